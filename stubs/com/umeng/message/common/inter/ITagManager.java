// Stand-in for the Umeng push SDK (com.umeng.message): the result of a tag operation; status "ok" means success.
package com.umeng.message.common.inter;

public interface ITagManager {

    class Result {
        public String status;
    }
}
