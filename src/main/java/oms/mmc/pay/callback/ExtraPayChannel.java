/*
 * Google Play in-app billing channel. It owns a BillingHelper and several listener objects that
 * call back into it through package-private fields. startSetup() connects the helper, then
 * SetupFinishedListener registers a PurchaseReceiver and starts an inventory query.
 * QueryInventoryListener reports owned subscriptions and one-time items, consumes owned
 * consumables through ConsumeMultiListener, and finally calls notifySetupFinished. dispose()
 * unregisters the receiver and disposes and nulls billing, which makes the setup, query and
 * consume listeners return early.
 */
package oms.mmc.pay.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import oms.mmc.R;
import oms.mmc.pay.PayUiCallback;
import oms.mmc.pay.util.AppUtils;
import oms.mmc.pay.util.PayLog;

/**
 * 谷歌应用内支付渠道。
 * <p>
 * 使用前请确保在AndroidManifest里面设置了&lt;meta-data android:name="GM_KEY" android:value="..."/&gt;。
 * 创建后调用startSetup()连接支付服务，连接完成后会查询已购买的商品；在Activity的onActivityResult中
 * 调用onActivityResult()转交结果；当Activity销毁时请调用dispose()来解绑支付服务。
 */
public class ExtraPayChannel implements BroadcastListener {


    /**
     * 日志Tag
     */
    public static final String TAG = ExtraPayChannel.class.getSimpleName();

    /**
     * 查询库存商品完成的回调。
     */
    ItemInfoCallback queryListener = new QueryInventoryListener(this);

    /**
     * 完成消耗过程中多个购买的回调。
     */
    ListCallback consumeListener = new ConsumeMultiListener(this);

    /**
     * 购买完成的回调
     */
    PairCallback purchaseFinishedListener = new PurchaseFinishedListener(this);

    /**
     * startSetup() creates a new SetupFinishedListener instead of reusing this instance.
     */
    ItemCallback setupListener = new SetupFinishedListener(this);

    // 支付界面回调
    private PayUiCallback callback;

    // GMH 对象实例
    BillingHelper billing;

    // Context
    Context context;

    // 商品的筛选器
    PurchaseFilter filter;

    // 订阅商品的ID
    final String[] subsSkus;

    // 一次性商品的ID
    final String[] inAppSkus;

    // 可消耗品的ID
    final String[] skus;

    /**
     * 构造一个ExtraPayChannel对象
     * NOTE: 如果商品不想在查询完成时被消耗，请设置filter过滤对象
     *
     * @param context   context
     * @param skus      可消耗商品ID
     * @param subsSkus  订阅商品ID
     * @param inAppSkus 一次性商品的ID
     * @param callback  PayUiCallback
     * @param filter    过滤器（决定查询到的商品是否被消耗）
     */
    public ExtraPayChannel(Context context, String[] skus, String[] subsSkus, String[] inAppSkus, PayUiCallback callback, PurchaseFilter filter) {
        // 验证谷歌支付公钥
        String base64EncodedPublicKey = AppUtils.getMetaDataValue(context, "GM_KEY");
        // Fails fast with IllegalArgumentException when the GM_KEY meta-data is missing or empty,
        // before any field is assigned.
        if (TextUtils.isEmpty(base64EncodedPublicKey)) {
            throw new IllegalArgumentException("请检查你的Manifest里是否设置了GM_KEY的mete-data!");
        }
        this.context = context;
        this.skus = skus;
        this.subsSkus = subsSkus;
        this.inAppSkus = inAppSkus;
        this.callback = callback;
        this.filter = filter;
        // The helper is only created here; it does not connect until startSetup() runs.
        billing = new BillingHelper(context, base64EncodedPublicKey);
    }

    void showToastRes(int id) {
        showToast(context.getString(id));
    }

    void logDebug(String s) {
        PayLog.info(TAG, s);
    }

    /**
     * 解析Error
     */
    void showBillingError(BillingResult result){
        // Maps a response code to a string resource. A null result is treated as -1. -1, or any
        // code without a case (e.g. -1005 or 1), leaves errorID at -1, so no toast is shown.
        int errorID = -1;
        switch (result != null ? result.response : -1) {
            case -1001:
                errorID = R.string.com_velviria_pay_gm_error_code_m1001;
                break;
            case -1002:
                errorID = R.string.com_velviria_pay_gm_error_code_m1002;
                break;
            case -1003:
                errorID = R.string.com_velviria_pay_gm_error_code_m1003;
                break;
            case -1004:
                errorID = R.string.com_velviria_pay_gm_error_code_m1004;
                break;
            case -1006:
                errorID = R.string.com_velviria_pay_gm_error_code_m1006;
                break;
            case -1007:
                errorID = R.string.com_velviria_pay_gm_error_code_m1007;
                break;
            case -1008:
                errorID = R.string.com_velviria_pay_gm_error_code_m1008;
                break;
            case -1009:
                errorID = R.string.com_velviria_pay_gm_error_code_m1009;
                break;
            case -1010:
                errorID = R.string.com_velviria_pay_gm_error_code_m1010;
                break;
            case 3:
                errorID = R.string.com_velviria_pay_gm_error_code_3;
                break;
            case 4:
                errorID = R.string.com_velviria_pay_gm_error_code_4;
                break;
            case 5:
                errorID = R.string.com_velviria_pay_gm_error_code_5;
                break;
            case 6:
                errorID = R.string.com_velviria_pay_gm_error_code_6;
                break;
            case 7:
                errorID = R.string.com_velviria_pay_gm_error_code_7;
                break;
            case 8:
                errorID = R.string.com_velviria_pay_gm_error_code_8;
                break;
        }
        if (errorID != -1) {
            showToastRes(errorID);
        }
    }

    void logError(String s) {
        PayLog.error(TAG, s);
    }

    private void showToast(String string) {
        // On the main thread the toast is shown directly. From any other thread, the text is
        // posted to a main-looper Handler through ToastRunnable.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Toast.makeText(context, string, Toast.LENGTH_LONG).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new ToastRunnable(this, string));
        }
    }

    /**
     * 支付更新的广播接收者
     */
    PurchaseReceiver receiver;

    /**
     * 执行所有的清理
     */
    public void dispose() {
        // receiver is only set after setup succeeded, so a channel disposed before then has
        // nothing to unregister.
        if (receiver != null) {
            //取消Google Play服务广播注册
            context.unregisterReceiver(receiver);
        }
        logDebug("Destroying helper.");
        if (billing != null) {
            billing.dispose();
            // Nulling billing is the signal the async listeners check to stop, and it also makes
            // startSetup() a no-op.
            billing = null;
        }
    }

    /**
     * Activity 回调
     *
     * @param requestCode : 请求码
     * @param resultCode  : 返回码
     * @param data        : Intent
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logDebug("[GMPay]onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Pass on the activity result to the helper for handling
        if (billing.handleActivityResult(requestCode, resultCode, data)) {
            logDebug("onActivityResult handled by IABUtil.");
        }
    }

    public void notifyPurchaseError(String orderId, BillingResult result) {
        if (callback != null) {
            // errorCode stays null when result is null, so showPayResult receives the order ID and
            // null.
            String errorCode = null;
            if (result != null) {
                errorCode = String.valueOf(result.getResponse());
            }
            callback.showPayResult(orderId, errorCode);
        }
    }

    public void notifyPurchaseSuccess(Purchase purchase) {
        if (callback != null) {
            // A GmPurchaseListener receives the developer payload, result code, info and data
            // fields. A plain PayUiCallback receives only getOrderId() through showText.
            if (callback instanceof GmPurchaseListener) {
                GmPurchaseListener listener = (GmPurchaseListener) callback;
                String orderId = purchase.developerPayload;
                String data = purchase.data;
                String oid = purchase.info;
                listener.onPurchaseFinished(orderId, purchase.resultCode, oid, data);
            } else {
                callback.showText(purchase.getOrderId());
            }

        }
    }

    /**
     * Launches an asynchronous setup. 发送一个非阻塞的setup
     */
    public void startSetup() {
        // Runs only while billing exists and its setup is not done. It is skipped after dispose()
        // and after a completed setup.
        if (billing != null && !billing.setupDone) {
            logDebug("Starting setup.");
            // 启动设置支付服务，当设置完成之后会调用SetupFinishedListener监听器。
            billing.startSetup(new SetupFinishedListener(this));
        }
    }

    /**
     * 发起购买，支付服务器的订单号随购买带回
     */
    public void purchase(Activity activity, String sku, String orderId) {
        // billing is used without a null check, so this must not be called after dispose(). 10001
        // is the request code given to the purchase flow.
        billing.launchPurchaseFlow(activity, sku, 10001, purchaseFinishedListener, orderId);
    }

    /**
     * 通知用户支付取消
     *
     * @param purchase : 该用户支付结果对象
     */
    public void notifyPurchaseCancelled(Purchase purchase) {
        if (callback != null) {
            // A null purchase is reported as showError(null).
            String orderId = purchase != null ? purchase.getOrderId() : null;
            callback.showError(orderId);
        }
    }

    @Override
    public void onQueryInventoryBroadcast() {
        logDebug("Received broadcast notification. Querying inventory.");
        try {
            // Reached through BroadcastListener when the registered receiver fires. A
            // BillingException is only logged, so that refresh is skipped.
            billing.queryInventoryAsync(queryListener);
        } catch (BillingException e) {
            logError("Error querying inventory. Another async operation in progress.");
        }
    }

    public void notifySetupFinished() {
        if (callback != null) {
            // Setup completion goes to onSetupFinished for a GmPurchaseListener; any other
            // callback gets showLoading.
            if (callback instanceof GmPurchaseListener) {
                GmPurchaseListener listener = (GmPurchaseListener) callback;
                listener.onSetupFinished();
            } else {
                callback.showLoading();
            }
        }
    }
}
