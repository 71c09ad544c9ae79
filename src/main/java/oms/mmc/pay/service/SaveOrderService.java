/*
 * Runs as a background intent service that first retries pending orders through PendingOrderStore
 * and then uploads the offline orders kept by PayController. Each offline entry maps an order id
 * to a JSON request body. A body with a "gmcontent" key goes through saveGmOrder and any other
 * body goes through saveOrder. Uploading stops at the first response that is not a success, and
 * only the ids that succeeded before it are removed from offline storage, so the rest are tried
 * again on a later start.
 */
package oms.mmc.pay.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oms.mmc.pay.BaseData;
import oms.mmc.pay.PayController;
import oms.mmc.pay.PayRequestManager;
import oms.mmc.pay.PendingOrderStore;
import oms.mmc.pay.util.PayLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 后台保存订单服务
 * 
 * 
 */
public class SaveOrderService extends IntentService {
    private static final String TAG = SaveOrderService.class.getSimpleName();

    /**
     * The intent is explicit. IntentService queues repeated starts and handles them one at a time
     * on its worker thread.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SaveOrderService.class);
        context.startService(intent);
    }

    public SaveOrderService() {
        super(TAG);
    }

    private String submitOrder(PayRequestManager manager, String param) {
        return manager.saveOrder(param);
    }

    private String submitGmOrder(PayRequestManager manager, String param) {
        return manager.saveGmOrder(param);
    }

    private void saveOfflineOrders(Context context) {
        PayLog.info(TAG, "[order] [save] start save offline order to server...");
        PayRequestManager manager = PayRequestManager.getInstance(context);
        Map<String, String> datas = PayController.getOfflineData(context);
        if (datas == null || datas.size() == 0) {
            PayLog.info(TAG, "[order] [save] none offline orders...");
            return;
        }
        String param;
        BaseData results;
        List<String> orderids = new ArrayList<String>();
        for (String orderid : datas.keySet()) {
            param = datas.get(orderid);
            // Empty bodies and the literal text "null" are skipped, but they are not removed from
            // storage either.
            if (TextUtils.isEmpty(param) || "null".equals(param)) {
                continue;
            }

            JSONObject json;
            try {
                json = new JSONObject(param);
            } catch (JSONException e) {
                json = new JSONObject();
            }
            if (json.has("gmcontent")) {
                results = PayRequestManager.parseResponse(submitGmOrder(manager, param));
            } else {
                results = PayRequestManager.parseResponse(submitOrder(manager, param));
            }
            if (results.isSuccess()) {
                orderids.add(orderid);
            } else {
                PayLog.info(TAG, "[order] [save] save offline order failed,results=" + results);
                // Stopping here leaves this order and every order not yet visited in offline
                // storage.
                break;
            }
        }

        // Only ids whose upload reported success reach this loop, and they are removed only after
        // all uploads have been attempted.
        String key;
        for (int i = 0, size = orderids.size(); i < size; i++) {
            key = orderids.get(i);
            PayLog.info(TAG, "[order] [save] already saved offline order, key=" + key);
            PayController.removeOfflineData(context, key);
        }
        PayLog.info(TAG, "[order] [save] end save offline order to server...");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Pending retries run before offline uploads. Both run on the IntentService worker thread,
        // so their network calls do not block the main thread.
        Context context = getApplicationContext();
        new PendingOrderStore(context).retryPending();
        saveOfflineOrders(context);
    }
}
