/*
 * Process-wide singleton that fans push setup calls out to a list of PushManager handlers and
 * holds the current MessageHandler. The list starts with one PushManagerImpl, which
 * getDefaultHandler also exposes. init and register call each handler in list order with the same
 * arguments.
 */
package com.velviria.push.core;

import android.content.Context;

import com.velviria.core.action.messagehandle.DefaultMessageHandler;
import com.velviria.core.action.messagehandle.MessageHandler;
import com.velviria.push.core.bizs.control.PushManager;
import com.velviria.push.core.bizs.control.PushManagerImpl;

import java.util.ArrayList;
import java.util.List;

public class PushDispatcher {


    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile PushDispatcher instance;
    private static final int[] LOCK = new int[]{};

    private MessageHandler messageHandler = new DefaultMessageHandler(); // 消息事件监听器

    private PushManager defaultHandler = new PushManagerImpl();

    private List<PushManager> handlers = new ArrayList<>();

    private PushDispatcher() {
        handlers.add(defaultHandler);
    }

    public static PushDispatcher getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new PushDispatcher();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String resourcePackName) {
        for (PushManager h : handlers) {
            h.init(context, resourcePackName);
        }
    }

    public void register(Context context, boolean forced) {
        for (PushManager h : handlers) {
            h.register(context, forced);
        }
    }

    /**
     * A null argument is ignored, so getMessageHandler keeps returning the previous handler, which
     * starts as a DefaultMessageHandler.
     */
    public void setMessageHandler(MessageHandler handler) {
        if (handler != null)
            this.messageHandler = handler;
    }

    public PushManager getDefaultHandler() {
        return defaultHandler;
    }

    public MessageHandler getMessageHandler() {
        return messageHandler;
    }
}
