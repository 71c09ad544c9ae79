package oms.mmc.pay.callback;

/**
 * 收到购买更新广播的回调
 */
public interface BroadcastListener {
    void onQueryInventoryBroadcast();
}
