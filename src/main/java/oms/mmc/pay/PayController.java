/*
 * Entry point for the pay flow: each payBy method builds an order for one channel, sends it
 * through the request manager and attaches a channel-specific PayAction that stores the order and
 * starts the channel's payment. The stored order is encoded and kept in a private preferences file
 * under the server order id. PayStateListener reads it back once when the channel reports success,
 * failure or cancel, and the outcome reaches the app's PayCallback through notifier runnables
 * posted to the main thread. payType records the last channel started so onActivityResult can
 * route results, and each channel object is created lazily and then reused.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oms.mmc.codec.DataCodec;
import oms.mmc.pay.alipay.AlipayChannel;
import oms.mmc.pay.alipay.AlipayOrderBuilder;
import oms.mmc.pay.callback.ExtraPayChannel;
import oms.mmc.pay.callback.PurchaseFilter;
import oms.mmc.pay.callback.GmOrderBuilder;
import oms.mmc.pay.util.PayLog;
import oms.mmc.pay.unionpay.UnionPayHandler;
import oms.mmc.pay.unionpay.UnionPayOrderBuilder;
import oms.mmc.pay.wxpay.WxPayHandler;
import oms.mmc.pay.wxpay.WxPayUtils;
import oms.mmc.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  支付入口  [UI线程]
 *  
 * 开发者需要使用此对象来获取相应的支付通道的实例，然后调用支付功能。
 * 
 * <strong>注意</strong>不要频繁的创建和销毁此类方法或类里面的方法
 * 
 */
public class PayController {

	/**
	 * TAG
	 */
	public static final String TAG = PayController.class.getSimpleName();

	/**
	 * 网络请求
	 */
	PayRequestManager payService;
	/**
	 * 支付宝支付
	 */
	private AlipayChannel aliPayHelper;
	/**
	 * 微信支付
	 */
	private WxPayHandler wechatPayHelper;
	/**
	 * 银联支付
	 */
	private UnionPayHandler unionPayHelper;
	/**
	 * GM支付
	 */
	ExtraPayChannel gmPayHelper;
	/**
	 * 支付状态监听
	 */
	private PayStateListener payStateListener;

	/**
	 * Bound to the main looper, so notify calls made from any thread reach the app callback on the
	 * UI thread.
	 */
	private Handler mHandler;
	/**
	 * 整套支付流程的Context
	 */
	Context context;

	/**
	 * Holds encoded order content under the server order id, from saveOrder until PayStateListener
	 * handles the result.
	 */
	private SharedPreferences mmcPrefs;
	private SharedPreferences wechatPrefs;
	/**
	 * Read by the notifier runnables; when it is an ExtendedPayCallback they also pass the order
	 * number.
	 */
	PayCallback mCallback;

	/**
	 * 应用key
	 */
	private String appKey;

	/**
	 * Actions added with addPayAction; each one receives the order id every time saveOrder stores
	 * an order.
	 */
	private List<PayAction> callbacks = new ArrayList<PayAction>();

	/**
	 * GM支付就绪后执行的待办任务
	 */
	PendingAction pendingAction;
	/**
	 * Set true by PayStateListener.onReady once the GM channel exists.
	 */
	boolean ready = false;

	/**
	 * 是否支付已经开始
	 */
	private boolean payInProgress = false;

	/**
	 * 当前支付的枚举（默认空）
	 */
	private PayType payType = PayType.NONE;

	/**
	 * Order id from the last payByGmPay call; when it is non-empty, onGmPaySuccess reports
	 * purchase data with a reply callback instead of reporting success at once.
	 */
	String gmExtra;

	/**
	 * 构造函数
	 * 
	 * @param context		上下文
	 * @param appkey		appkey
	 * @param callback		支付回调
	 */
	public PayController(Context context, String appkey, PayCallback callback) {
		PayLog.setEnabled(DebugLog.isDebug);
		this.context = context;
		appKey = appkey;
		this.mCallback = callback;

		payStateListener = new PayStateListener(this);

		// Request manager used by every payBy call, and by PayStateListener to send GM purchase
		// data.
		payService = PayRequestManager.getInstance(this.context);

		mmcPrefs = context.getSharedPreferences( "oms.mmc.mmcpaycontroller", Context.MODE_PRIVATE);
		wechatPrefs = context.getSharedPreferences( "oms.mmc.pay.wechat.save.new", Context.MODE_PRIVATE);
		mHandler = new Handler( Looper.getMainLooper());
	}

	/**
	 * 从本地获取保存的订单内容
	 */
	String getServiceContentFromLocal(String orderIdKey) {
		// Each stored order is read only once: a successful decode removes the entry, so a second
		// lookup for the same id returns null. A missing, empty or undecodable entry returns null,
		// and an undecodable one stays stored because removal comes after decoding.
		String contentString = mmcPrefs.getString(orderIdKey, null);
		if (TextUtils.isEmpty(contentString)) {
			PayLog.error(TAG, "getServiceContentFromLocal没有找到对应订单号码的内容:"	+ orderIdKey);
		} else {
			try {
				byte[] decode = DataCodec.decode(contentString);
				String orderContentResult = new String( decode, "UTF-8");
				PayLog.info(TAG, "支付完成之后从本地SP获取存放的订单信息 : " + orderContentResult);
				// 清除掉保存的订单信息
				mmcPrefs.edit().remove(orderIdKey).apply();
				return orderContentResult;
			} catch (Exception e) {
				PayLog.error(TAG, "getServiceContentFromLocal出错订单id:"+ orderIdKey, e);
			}
		}
		return null;
	}

	/**
	 * 下单成功后把订单内容保存到本地，支付完成之后取出；并通知添加的事件。返回下单结果
	 */
	JSONObject saveOrder(String content, String orderContent) throws JSONException {
		// Throws JSONException when content is not JSON or lacks orderid; then nothing is stored,
		// no action is told, and the callers turn it into a failure.
		JSONObject json = new JSONObject(content);
		String orderId = json.getString("orderid");
		mmcPrefs.edit().putString(orderId, DataCodec.encode(orderContent)).apply();
		// Actions get the order id, not the server reply, and run before the caller starts the
		// channel payment.
		for (PayAction action : callbacks) {
			action.onSuccess(orderId);
		}
		return json;
	}

	/**
	 * 获取离线数据
	 */
	public static Map<String, String> getOfflineData(Context context) {
		// Returns every entry of the offline preferences file, keyed by the ids that
		// saveOfflineData used.
		return (Map<String, String>) context.getSharedPreferences( "oms.mmc.off",	Context.MODE_PRIVATE).getAll();
	}

	/**
	 * 删除离线数据
	 */
	public static void removeOfflineData(Context context, String orderId) {
		if (!TextUtils.isEmpty(orderId)) {
			context.getSharedPreferences("oms.mmc.off",
					Context.MODE_PRIVATE).edit().remove(orderId).apply();
		}
	}
	/**
	 * 保存离线数据
	 */
	public static void saveOfflineData(Context context, String orderid, String offlineData) {
		// An empty id, empty data and the literal string "null" are not written.
		if (!TextUtils.isEmpty(orderid) && !TextUtils.isEmpty(offlineData)
				&& !"null".equals(offlineData)) {
			PayLog.info(TAG, "设置离线数据：" + offlineData);
			context.getSharedPreferences(
					"oms.mmc.off", Context.MODE_PRIVATE)
					.edit().putString(orderid, offlineData).apply();
		}
	}

	/**
	 * 根据orderId删除微信支付的内容
	 */
	void removeWechatOrder(String orderId) {
		if (!TextUtils.isEmpty(orderId)) {
			PayLog.info(TAG, "删除微信支付的信息订单号:" + orderId);
			// An absent or empty entry is left alone; only a non-empty one is removed.
			String contentString = wechatPrefs.getString(orderId, "");
			if (!TextUtils.isEmpty(contentString)) {
				wechatPrefs.edit().remove(orderId).apply();
			}
		}
	}

	/**
	 * 获取支付宝支付实例。这里使用单例而不是每次都去new，主要是减少new对象的次数<br>
	 * 
	 * <h3>警告</h3>
	 * 
	 * <ul>
	 * <li>请不要频繁的进行创建和销毁；</li>
	 * </ul>
	 */
	public AlipayChannel getAliPay(Activity activity) {
		// Created once with the first Activity given and reused afterwards, even when a later call
		// passes another Activity.
		if (aliPayHelper == null) {
			aliPayHelper = new AlipayChannel(activity, payStateListener);
		}
		return aliPayHelper;
	}

	/**
	 * 获取GM支付实例。此方法无监听
	 */
	public ExtraPayChannel getGmPay(Activity activity, String[] productIds, String[] nicknames, String[] productTypes) {
		return getGmPay(activity, productIds, nicknames, productTypes, null);
	}


	/**
	 * 获取GM支付实例。这里使用单例而不是每次都去new，主要是减少new对象的次数<br>
	 * 
	 * <h3>警告</h3>
	 * 
	 * <ul>
	 * <li>请不要频繁的进行创建和销毁；</li>
	 * </ul>
	 * 
	 * @param skus
	 * @param nicknames
	 * @param productTypes
	 */
	public ExtraPayChannel getGmPay(Activity activity, String[] skus, String[] nicknames, String[] productTypes, PurchaseFilter listener) {
		// Only the first call creates the channel and starts its setup; later calls return it
		// unchanged and ignore the new sku lists and filter.
		if (gmPayHelper == null) {
			gmPayHelper = new ExtraPayChannel(activity, skus, nicknames, productTypes, payStateListener, listener);
			gmPayHelper.startSetup();
		}
		return gmPayHelper;
	}

	/**
	 * 销毁支付的实例
	 */
	public void destroy() {

		// Only the WeChat and GM channels are released, and the fields stay set afterwards.
		if (wechatPayHelper != null) {
			wechatPayHelper.release();
		}

		if (gmPayHelper != null) {
			gmPayHelper.dispose();
		}

	}

	/**
	 * 在activity的生命周期内调用
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Routes only to the channel of the last payBy call, since payType stays at the last
		// channel started; after an Alipay payment, neither GM nor UnionPay sees results.
		if(gmPayHelper != null && payType == PayType.GMPAY) {
			gmPayHelper.onActivityResult(requestCode, resultCode, data);

		}
		if(unionPayHelper != null && payType == PayType.UNIONPAY) {
			unionPayHelper.onActivityResult2(requestCode, resultCode, data);
		}

	}

	/**
	 * 支付宝支付
	 */
	public void payByAliPay(Activity activity, AlipayChannel aliPayHelper, String productId, String serverId, ServiceContent serviceContent, float price, String productName, String productContent, String prizeId, String onLineOrderId, final int orderPlatformId) {

		payType = PayType.ALIPAY;

		String order = AlipayOrderBuilder.buildOrderContent(activity, this.appKey, productId, serverId, serviceContent, productName, productContent, prizeId, onLineOrderId, orderPlatformId);
		// serviceContent must not be null, because getContent is called here before the request is
		// sent.
		PayLog.info(TAG, "[AliPay] [Order] [Add] 支付第一步请求添加订单时候开发者生成的ServiceContent内容:\n"+ serviceContent.getContent());

		// Uses the Alipay channel passed in, not the one held by getAliPay; the callback stores
		// the order under the server's order id and then starts the payment.
		payService.requestOrder(activity, order, new AliPayCallback(this, activity, onLineOrderId, order, aliPayHelper, productId, serverId, serviceContent, price, productName, productContent));

	}
	/**
	 * GM支付
	 */
	public void payByGmPay(Activity activity, ExtraPayChannel gmPayHelper, String skuId, String serverId, ServiceContent serviceContent, String productType, String prizeId, String orderID, final int orderPlatformId) {

		payType = PayType.GMPAY;

		// Recorded for PayStateListener.onGmPaySuccess, which picks its reporting branch by
		// whether this value is empty.
		gmExtra=orderID;

		String order = GmOrderBuilder.buildOrderContent(activity, this.appKey, skuId, serverId, serviceContent, prizeId, orderID, orderPlatformId);
		PayLog.info(TAG, "[GMPay] [Order] [Add] 支付第一步请求添加订单时候开发者生成的ServiceContent内容:\n"	+ serviceContent.getContent());
		// productType is handed to the callback as its extra value.
		payService.requestOrder(activity, order, new GmPayCallback(this, activity, orderID, order, skuId, serverId, serviceContent, gmPayHelper, productType));

	}


	/**
	 * 银联支付
	 */
	public void payByUnionPay(Activity activity, UnionPayHandler unionPayHelper, String productId, String serverId, ServiceContent serviceContent, String productName, String productContent, String prizeId, String onLineOrderId, final int orderPlatformId) {

		payType = PayType.UNIONPAY;

		String order = UnionPayOrderBuilder.buildOrderJson(activity, this.appKey, productId, serverId, serviceContent, prizeId, onLineOrderId, orderPlatformId);
		PayLog.info(TAG, "[UnionPay] [Order] [Add] 支付第一步请求添加订单时候开发者生成的ServiceContent内容:\n"	+ serviceContent.getContent());
		// The UnionPay callback reads the trade number tn from the reply before starting the
		// payment.
		payService.requestOrder(activity, order, new UnionPayCallback(this, activity, order, productId, serverId, serviceContent, unionPayHelper));

	}
	/**
	 * 微信支付
	 */
	public void payByWechat(Activity activity, WxPayHandler wechatPayHelper,
							String productId, String serverId,
							ServiceContent serviceContent, String productName,
							String productContent, boolean isWxPayV3, String prizeId,
							String onLineOrderId, final int orderPlatformId) {

		payType = PayType.WECHAT;

		String order = WxPayUtils.buildOrderContent(activity, this.appKey, productId, serverId, serviceContent, productName, productContent, isWxPayV3, prizeId, onLineOrderId, orderPlatformId);
		PayLog.info(TAG, "[WXPay] [Order] [Add] 支付第一步请求添加订单时候开发者生成的ServiceContent内容:\n"	+ serviceContent.getContent());

		// isWxPayV3 shapes the order content here, and the callback keeps it as well.
		payService.requestOrder(activity, order, new WechatPayCallback(this, activity, order, productId, serverId, serviceContent, wechatPayHelper, isWxPayV3));

	}
	/**
	 * 在主线程运行
	 * 
	 * @param runnable
	 */
	public void postToMain(Runnable runnable) {
		// The runnable is always queued, even when called on the main thread, so the app callback
		// runs after the current call returns.
		mHandler.post(runnable);
	}
	/**
	 * 通知成功回调
	 * 
	 * @param skuCodeId
	 * @param nickname
	 * @param serviceContent
	 */
	public void notifySuccess(String orderNum, final String skuCodeId,
							  final String nickname, final ServiceContent serviceContent) {

		postToMain(new SuccessNotifier(this, orderNum, skuCodeId, nickname, serviceContent));
	}
	/**
	 * 通知失败回调
	 * 
	 * @param skuCodeId
	 * @param nickname
	 * @param serviceContent
	 */
	public void notifyFailure(String orderNum, final String skuCodeId,
							  final String nickname, final ServiceContent serviceContent, final String failureMsg) {
		// orderNum is null when an order request fails before any order id exists; the notifier
		// then passes null to an ExtendedPayCallback.
		postToMain(new FailureNotifier(this, orderNum, skuCodeId, nickname, serviceContent));
	}
	/**
	 * 通知取消回调
	 * 
	 * @param skuCodeId
	 * @param nickname
	 * @param serviceContent
	 */
	public void notifyCancel(String orderNum, final String skuCodeId,
							 final String nickname, final ServiceContent serviceContent) {
		postToMain(new CancelNotifier(this, orderNum, skuCodeId, nickname, serviceContent));
	}
	/**
	 * 获取微信支付的实例<br>
	 * 
	 * <h3>警告</h3>
	 * 
	 * <ul>
	 * <li>请不要频繁的进行创建和销毁；</li>
	 * </ul>
	 */
	public WxPayHandler getWechatPay(Activity activity) {
		// Same lazy reuse as getAliPay: the first Activity given is the one kept.
		if (wechatPayHelper == null) {
			wechatPayHelper = new WxPayHandler(activity, payStateListener);
		}
		return wechatPayHelper;
	}

	/**
	 * 获取银联支付的实例<br>
	 * 
	 * <h3>警告</h3>
	 * 
	 * <ul>
	 * <li>请不要频繁的进行创建和销毁；</li>
	 * </ul>
	 */
	public UnionPayHandler getUnionPay(Activity activity) {
		// Same lazy reuse as getAliPay: the first Activity given is the one kept.
		if (unionPayHelper == null) {
			unionPayHelper = new UnionPayHandler(activity, payStateListener);
		}
		return unionPayHelper;
	}
	/**
	 * 添加事件
	 * 
	 * @param action
	 */
	public void addPayAction(PayAction action) {
		// Null is ignored; adding the same action twice makes it run twice for each stored order.
		if (action != null) {
			callbacks.add(action);
		}
	}
}
