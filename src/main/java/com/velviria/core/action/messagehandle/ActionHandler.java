package com.velviria.core.action.messagehandle;

import android.content.Context;
import android.graphics.Bitmap;

import com.velviria.core.action.image.IconLoader;
import com.velviria.core.action.model.PushAppInfo;
import com.velviria.core.action.util.AppUtils;

public class ActionHandler {

    /**
     * 下载应用时传给处理器的开关
     */
    private boolean clickAction = true;

    private MessageHandler handler;

    private static ActionHandler instance;

    public static ActionHandler getInstance(){
        if (instance == null){
            instance = new ActionHandler();
        }
        return instance;
    }

    public Bitmap loadBitmap(Context context, String iconUrl) {
        return new IconLoader(context).load(iconUrl);
    }

    public void handle(final Context context, String type, final String data) {
        if (handler == null) {
            handler = new DefaultMessageHandler();
        }
        try {
            switch (Integer.parseInt(type)){
                case 106:
                    if (isValid(data)){
                        if (!(clickAction && configured) || installOrLaunch(context, data)) {
                            handler.downloadApp(context,data,clickAction);
                        }
                    }
                    break;
                case 102:
                    handler.openWebPage(context,data);
                    break;
                case 103:
                    handler.openUrl(context,data);
                    break;
                case 101:
                    handler.launchApp(context);
                    break;
                case 104:
                    handler.openLibrary(context,data);
                    break;
                case 105:
                    handler.openMarket(context,data);
                    break;
                case 107:
                    handler.showTipDialog(context,data);
                    break;
                case 108:
                    handler.openComponent(context,data);
                    break;
                case 110:
                    handler.handleCustomEvent(context,data);
                    break;
                default:
                    break;
            }
        } catch (NumberFormatException ignored) {
        }
    }

    private boolean isValid(String data) {
        return PushAppInfo.parse(data) != null;
    }

    /**
     * 需要下载或更新应用时返回true，否则直接启动已安装的应用
     */
    private boolean installOrLaunch(Context context, String data) {
        PushAppInfo appInfo = PushAppInfo.parse(data);
        if (appInfo != null) {
            boolean needed = AppUtils.isUpdateNeeded(context, appInfo);
            if (needed) {
                return true;
            } else {
                AppUtils.launchApp(context,appInfo);
            }
        }
        return false;
    }

    public void setHandler(MessageHandler handler){
        this.handler = handler;
    }


    private boolean configured = false;
    public void setClickAction(boolean clickAction) {
        this.clickAction = clickAction;
        configured = true;
    }
}
