package oms.mmc.push.adapter;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import oms.mmc.fortunetelling.airong.yuezi.ui.MainActivity;
import oms.mmc.push.notify.PushIntentFactory;

/**
 * 艾茸月子的推送适配：点击通知(4)打开应用，页面通知(5)在应用内打开通知的地址
 */
public class MyPushAdapter extends PushIntentFactory {

    @Override
    public PendingIntent getClickIntent(Intent enterIntent, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.putExtras(enterIntent);
        return super.getClickIntent(intent, context);
    }

    @Override
    public PendingIntent getPageIntent(Intent enterIntent, Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtras(enterIntent);
        intent.putExtra("pushsign", enterIntent.getStringExtra("action_content"));
        return super.getPageIntent(intent, context);
    }
}
