package oms.mmc.pay.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收谷歌支付的购买更新广播(com.android.vending.billing.PURCHASES_UPDATED)
 */
public class PurchaseReceiver extends BroadcastReceiver {
    final BroadcastListener listener;

    public PurchaseReceiver(BroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onQueryInventoryBroadcast();
    }
}
