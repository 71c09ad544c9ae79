// Stand-in for the Umeng push SDK (com.umeng.message): keeps the device's tags in memory for the registered device.
package com.umeng.message.tag;

import android.text.TextUtils;

import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TagManager {

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public interface TagListCallBack {
        void onMessage(boolean isSuccess, List<String> result);
    }

    private final PushAgent agent;
    private final List<String> tags = new ArrayList<String>();

    public TagManager(PushAgent agent) {
        this.agent = agent;
    }

    /** Replaces all tags of the device with the given ones. */
    public synchronized void update(TCallBack callBack, String... newTags) {
        ITagManager.Result result = new ITagManager.Result();
        boolean registered = !TextUtils.isEmpty(agent.getRegistrationId());
        if (registered) {
            tags.clear();
            tags.addAll(Arrays.asList(newTags));
        }
        result.status = registered ? "ok" : "fail";
        callBack.onMessage(registered, result);
    }

    public synchronized void list(TagListCallBack callBack) {
        boolean registered = !TextUtils.isEmpty(agent.getRegistrationId());
        callBack.onMessage(registered, registered ? new ArrayList<String>(tags) : null);
    }
}
