// Stand-in for the Umeng online config SDK (com.umeng.onlineconfig): the listener of an update; the app sets none.
package com.umeng.onlineconfig;

public interface UmengOnlineConfigureListener {
}
