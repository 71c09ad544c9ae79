/*
 * Payment screen fragment. onCreate checks the launch arguments, probes the classpath for each
 * payment SDK and builds its handler; onViewCreated then binds views, loads the channel list and
 * removes channels that have no handler. A tap stores the row in selectedIndex, and doPay routes
 * that row's paymodeId to a payWith method, which sets resultCode to 1004 and hands off to
 * PayController. The three-argument result callbacks set resultCode to 1001, 1002 or 1003 and
 * switch the layout. finishWithResult returns that code and params to the host activity.
 */
package oms.mmc.pay;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.base.http.HttpRequest;
import com.velviria.base.http.MMCHttpClient;

import java.util.Collections;
import java.util.List;

import oms.mmc.R;
import oms.mmc.app.BaseApplication;
import oms.mmc.app.support.PayResultCallback;
import oms.mmc.app.ui.BaseFragment;
import oms.mmc.pay.alipay.AlipayChannel;
import oms.mmc.pay.dialog.PayDialogHelper;
import oms.mmc.pay.callback.ExtraPayChannel;
import oms.mmc.pay.order.OrderRequest;
import oms.mmc.pay.unionpay.UnionPayHandler;
import oms.mmc.pay.util.PayLog;
import oms.mmc.pay.wxpay.WxPayHandler;
import oms.mmc.util.OnlineConfigHelper;
import oms.mmc.util.StringDecoder;
import oms.mmc.util.UrlBuilder;

/**
 * 支付页面工程
 */
public class PayFragment extends BaseFragment implements PayResultCallback,
        PayCallback {

    /**
     * Log tag, also used by the listener classes in this package.
     */
    public static final String TAG = PayFragment.class.getSimpleName();
    /**
     * Request code for the READ_PHONE_STATE prompt raised before a UnionPay payment. It is a
     * mutable static, so every instance shares one value.
     */
    public static int permissionRequestCode = 7000;

    protected PayIntentParams params;

    /**
     * 支付渠道SDK
     */
    protected AlipayChannel alipayChannel;
    /**
     * Each channel handler stays null when its channel is disabled or its SDK class is missing.
     * loadPayChannels and doPay treat null as unavailable.
     */
    protected WxPayHandler wechatChannel;
    protected UnionPayHandler unionPayChannel;
    protected ExtraPayChannel extraPayChannel;

    /**
     * Assigned only after every onCreate check passes. A null value tells onViewCreated and
     * onDestroy that setup was skipped.
     */
    protected PayController payManager;
    /**
     * Sorted and filtered list that backs the adapter, so adapter positions and selectedIndex
     * index into it directly.
     */
    protected List<PayModeParams> payChannels;
    protected ListView channelListView;
    protected PayModeAdapter channelAdapter;

    /**
     * Starts at 0, so the first channel after sorting, a recommended one when any exists, is used
     * if the user never taps a row.
     */
    protected int selectedIndex = 0;

    /**
     * When true, the online channel config goes through StringDecoder before JSON parsing.
     * onCreate sets it from UrlBuilder.getEncryptMode returning non-zero.
     */
    protected boolean encrypted = false;

    protected View proDetailLayout;
    protected View loadingLayout;
    protected View successLayout;
    private View priceLayout;

    protected TextView proNameView;
    protected TextView proNumView;
    protected TextView proMoneyView;
    protected TextView proOriginMoneyView;

    protected TextView sucProNameView;

    protected Button payButton;
    protected Button prizeButton;

    protected PayDialogHelper dialogHelper;
    /**
     * Assigned only in payWithExtraChannel. The result callbacks hand it to dismissProgress.
     */
    protected ProgressDialog progressDialog;

    /**
     * Result code sent to the host activity: 1000 at start, 1004 while a payment is in progress,
     * then 1001 on success, 1002 on failure or 1003 on cancel.
     */
    protected int resultCode = 1000;

    /**
     * Set by setCheckPending and cleared by resumeCheck on the next onResume.
     */
    protected boolean checkPending = false;

    /**
     * Stores the caller's Intent under the key that onCreate reads. With a null Intent no
     * arguments are set, and onCreate then finishes the activity.
     */
    public static PayFragment newInstance(Intent params) {
        PayFragment payFragment = new PayFragment();
        Bundle bundle = new Bundle();
        if (params != null) {
            bundle.putParcelable("com_velviria_pay_intent_params", params);
            payFragment.setArguments(bundle);
        }
        return payFragment;
    }

    /**
     * 初始化支付方式
     */
    protected void initPayChannels() {
        // 支付宝SDK
        if (params.enableAliPay) {
            // Class.forName probes for the SDK class. If the class is missing, only this channel
            // is disabled and the dependency it needs is logged; nothing fails later.
            try {
                // 检验支付宝SDK
                Class.forName("com.alipay.sdk.app.PayTask");
                alipayChannel = payManager.getAliPay(getActivity());
            } catch (ClassNotFoundException e) {
                alipayChannel = null;
                PayLog.error(TAG, "没有引入支付宝支付的SDK" + "\n" + "compile 'com.alipay:msp:15.1.3:sdk'"
                        + "\n" + "compile 'com.taobao:utdid:1.0.0'");
            }
        }

        // 微信SDK
        if (params.enableWxPay) {
            try {
                // 检验微信支付SDK
                Class.forName("com.tencent.mm.sdk.openapi.IWXAPI");
                wechatChannel = payManager.getWechatPay(getActivity());

                // Passes a callback bound to this fragment to the application object, so the
                // WeChat payment result can be routed back here.
                BaseApplication.setPayTarget(getActivity(),
                        new FragmentWxPayCallback(this));
            } catch (ClassNotFoundException e) {
                wechatChannel = null;
                PayLog.error(TAG, "没有引入微信支付的SDK" + "\n" + "compile 'com.tencent:mmsdk:1.8'");
            }
        }

        // 银联SDK
        if (params.enableUnionPay) {
            try {
                // 检验银联支付SDK
                Class.forName("com.unionpay.UPPayAssistEx");
                unionPayChannel = payManager.getUnionPay(getActivity());
            } catch (ClassNotFoundException e) {
                PayLog.error(TAG, "没有引入银联支付的SDK" + "\n"
                        + "compile 'com.union:biiiling:3.3.5'");
                unionPayChannel = null;
            }
        }

        // GM SDK
        if (UrlBuilder.isGooglePlayAvailable(getActivity()) && params.enableGmPay) {
            extraPayChannel = payManager.getGmPay(getActivity(), params.consumableSkus,
                    params.nonConsumableSkus, params.subscribedSkus);
        }

        // 有可用的支付渠道时才设置回调
        if (alipayChannel != null || wechatChannel != null || unionPayChannel != null
                || extraPayChannel != null) {
            // FragmentPayAction is registered only when at least one channel handler was built.
            payManager.addPayAction(new FragmentPayAction(this));
        }
    }

    /**
     * Fires the goods-info request, then reads the online config under onLineParamsKey, or
     * "payment" when that key is blank. It falls back to PayModeParams.loadDefault when the config
     * is empty or parses to null or an empty list. Needs initPayChannels to have run and the views
     * to be bound.
     */
    protected void loadPayChannels() {
        // 请求商品详情
        requestOrderInfo();
        // 获取渠道配置信息
        String key = params.onLineParamsKey;
        if (TextUtils.isEmpty(key)) {
            key = "payment";
        }
        String onLineConfig = OnlineConfigHelper.getConfigParam(getActivity(), key);
        if (TextUtils.isEmpty(onLineConfig)) {
            payChannels = PayModeParams.loadDefault(getActivity(), params.enableGmPay);
        } else {
            // 解析json
            String jsonStr = onLineConfig;
            if (encrypted) {
                jsonStr = StringDecoder.decode(onLineConfig);
            }
            payChannels = PayModeParams.parseJson(jsonStr);
            if (payChannels == null || payChannels.size() <= 0) {
                payChannels = PayModeParams.loadDefault(getActivity(), params.enableGmPay);
            }
        }
        // The list is sorted before filtering, so the channels that remain keep their
        // recommended-first order.
        Collections.sort(payChannels, new PayChannelComparator(this));
        // 移除当前环境不支持的渠道
        for (int i = 0; i < payChannels.size(); i++) {
            PayModeParams caChannel = payChannels.get(i);
            if (caChannel.paymodeId.equals("1")) {
                if (alipayChannel == null) {
                    // After remove(i), the next element shifts into slot i, and i-- makes the loop
                    // read it. For example, in [1,2,3] with no WeChat handler, "2" is removed at
                    // i=1, i drops to 0, and the next pass reads "3" at i=1.
                    payChannels.remove(i);
                    i--;
                    continue;
                }
            } else if (caChannel.paymodeId.equals("2")) {
                if (wechatChannel == null) {
                    payChannels.remove(i);
                    i--;
                    continue;
                }
            } else if (caChannel.paymodeId.equals("3")) {
                if (unionPayChannel == null) {
                    payChannels.remove(i);
                    i--;
                    continue;
                }
            } else if (caChannel.paymodeId.equals("4")) {
                if (extraPayChannel == null) {
                    payChannels.remove(i);
                    i--;
                    continue;
                }
            } else {
                // Any paymodeId other than "1" to "4" is always removed.
                payChannels.remove(i);
                i--;
                continue;
            }
        }
    }

    /**
     * Hides the detail block, shows a progress dialog, and posts the signed order JSON built from
     * params. OrderInfoListener fills in and shows the details, and closes the dialog. The request
     * is tagged with this fragment, so onDestroy can cancel it.
     */
    protected void requestOrderInfo() {
        final ProgressDialog dialog = dialogHelper.showProgress(R.string.com_velviria_pay_order_info_request);

        proDetailLayout.setVisibility(View.GONE);

        OrderRequest initRequest = OrderRequest.fromPayInfo(params);
        String orderInfo = OrderRequest.buildJson(getActivity(), initRequest);

        String url = RsaSigner.getGoodsInfoUrl();
        // The online goods URL is used only when an online order id is present and orderPlatformId
        // is 1. In every other case the default goods URL is kept.
        if (!TextUtils.isEmpty(params.onLineOrderId)) {
            if (params.orderPlatformId == 1) {
                url = RsaSigner.getOnlineGoodsInfoUrl();
            }
        }
        final HttpRequest httpRequest = PayRequestManager.createSignedRequest(orderInfo, url,
                7000, 0);

        MMCHttpClient.getInstance(getActivity()).request(httpRequest, new OrderInfoListener(this, dialog), this);
    }

    /**
     * Needs payChannels from loadPayChannels. The adapter serves as the list's item-click listener
     * and reports each selection through ChannelSelectListener.
     */
    protected void initChannelList() {
        // 初始化支付方式列表
        channelAdapter = new PayModeAdapter(getActivity(), payChannels);
        channelAdapter.setOnPayModeSelectedListener(new ChannelSelectListener(this));
        channelListView.setOnItemClickListener(channelAdapter);
        channelListView.setAdapter(channelAdapter);
        payButton.setOnClickListener(new PayButtonClickListener(this));
        // 中奖按钮
        prizeButton.setOnClickListener(new PayButtonClickListener(this));
    }

    protected void doPay() {
        // Expects a non-empty payChannels with selectedIndex in range, because get throws
        // otherwise.
        final PayModeParams curPayMode = payChannels.get(selectedIndex);
        if (PayLog.enabled) {
            Toast.makeText(getActivity(), curPayMode.paymodeName, Toast.LENGTH_SHORT).show();
        }

        // Any paymodeId other than "2", "3" or "4" falls through to the Alipay branch.
        if (curPayMode.paymodeId.equals("2")) {
            if (wechatChannel != null) {
                payWithWechat();
            }
        } else if (curPayMode.paymodeId.equals("3")) {
            if (unionPayChannel != null) {
                try {
                    // On API 23 and above with useAndroidM set, a missing READ_PHONE_STATE grant
                    // raises the prompt and returns. That path neither pays nor shows the loading
                    // state.
                    if (Build.VERSION.SDK_INT >= 23 && params.useAndroidM) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, permissionRequestCode);
                            return;
                        }
                    }
                } catch (Exception e) {

                }

                payWithUnionPay();
            }
        } else if (curPayMode.paymodeId.equals("4")) {
            if (extraPayChannel != null) {
                payWithExtraChannel();
            }
        } else {
            if (alipayChannel != null) {
                payWithAlipay();
            }
        }

        // Switches to the loading layout after the selected channel has been handed off.
        showLoadingState();
    }

    protected void payWithAlipay() {
        // A resultCode of 1004 marks a payment in progress. While it holds, handleBackPressed
        // blocks leaving, and resumeCheck may query a WeChat order.
        resultCode = 1004;
        payManager.payByAliPay(getActivity(), alipayChannel, params.productId,
                params.serverId, params.serviceContent, params.productPrice,
                params.productName, params.productContent, params.prizeId, params.onLineOrderId, params.orderPlatformId);
    }

    protected void payWithWechat() {
        resultCode = 1004;
        payManager.payByWechat(getActivity(), wechatChannel, params.productId,
                params.serverId, params.serviceContent, params.productName,
                params.productContent, params.isWxPayV3, params.prizeId,
                params.onLineOrderId, params.orderPlatformId);
    }

    protected void payWithUnionPay() {
        resultCode = 1004;
        payManager.payByUnionPay(getActivity(), unionPayChannel, params.productId,
                params.serverId, params.serviceContent, params.productName,
                params.productContent, params.prizeId, params.onLineOrderId, params.orderPlatformId);
    }

    protected void payWithExtraChannel() {
        resultCode = 1004;
        // Only this channel opens a progress dialog here. It is kept in progressDialog so the
        // result callbacks can close it.
        progressDialog = dialogHelper.showProgress(R.string.com_velviria_pay_order_paying);
        payManager.payByGmPay(getActivity(), extraPayChannel, params.productId,
                params.serverId, params.serviceContent, params.serverId, params.prizeId,
                params.onLineOrderId, params.orderPlatformId);
    }

    /**
     * Returns params and resultCode to the host activity but does not finish it; callers do that.
     * The activity check covers a fragment that is already detached.
     */
    protected void finishWithResult() {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com_velviria_pay_intent_params", params);
        data.putExtras(bundle);

        if (getActivity() != null) {
            getActivity().setResult(resultCode, data);
        }
    }

    public boolean handleBackPressed() {
        // While a payment is in progress, back is consumed and a toast is shown. Otherwise the
        // result is set and false is returned, so default back handling goes on.
        if (resultCode == 1004) {
            Toast.makeText(getActivity(), R.string.com_velviria_pay_act_confirm_loading, Toast.LENGTH_SHORT).show();
            return true;
        } else {
            finishWithResult();
        }

        return false;
    }

    /**
     * Requests one order-status check on the next onResume.
     */
    public void setCheckPending() {
        this.checkPending = true;
    }

    protected void resumeCheck() {
        // The flag is cleared first, so each setCheckPending call leads to at most one check.
        this.checkPending = false;
        if (payChannels != null && payChannels.size() > 0) {
            final PayModeParams curPayMode = payChannels.get(selectedIndex);
            // Queries only when the selected row is WeChat and no callback has yet replaced 1004
            // with a final result.
            if ("2"
                    .equals(curPayMode.paymodeId)
                    && resultCode == 1004) {
                queryWechatOrder();
            }
        }
    }

    /**
     * 验证微信订单
     */
    protected void queryWechatOrder() {
        String orderId = params.orderId;
        // A blank orderId returns before any dialog or request is made.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        final ProgressDialog dialog = dialogHelper.showProgress(R.string.com_velviria_pay_order_check);
        String checkUrl = RsaSigner.getWxCheckOrderUrl(params.isWxPayV3);
        PayLog.info(TAG, "[WXPay] [Check] 微信支付校验订单URL : " + checkUrl);

        // Sends the app key, order number, product id and service id. OrderCheckListener forwards
        // the reply to the WeChat handler's listener and closes the dialog.
        HttpRequest httpRequest = new HttpRequest.Builder(checkUrl)
                .setRetryPolicy(7000, 2,
                        1.0F)
                .setMethod(1).addParam("appkey", RsaSigner.getAppKey())
                .addParam("ordersn", orderId)
                .addParam("product_id", params.productId)
                .addParam("service_id", params.serverId)
                .build();

        PayLog.info(TAG, "订单号 : " + orderId);

        MMCHttpClient.getInstance(getActivity()).request(httpRequest, new OrderCheckListener(this, dialog), this);
    }

    /**
     * 显示加载状态。
     */
    protected void showLoadingState() {
        proDetailLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        channelListView.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
        // The prize button is changed only when prizes are enabled, since bindViews shows it only
        // in that case.
        if (params.enablePrize) {
            prizeButton.setVisibility(View.GONE);
        }
    }

    /**
     * 显示支付成功状态。
     */
    protected void showPaySuccess() {
        // With an online order id, the success screen is skipped: the result is set and the
        // activity closes.
        if (!TextUtils.isEmpty(params.onLineOrderId)) {
            finishWithResult();
            getActivity().finish();
        } else {
            proDetailLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
            channelListView.setVisibility(View.GONE);
            // The pay button stays visible but gets the view-result label in the success state.
            payButton.setVisibility(View.VISIBLE);
            // 结果展示区
            sucProNameView.setText(params.productName);
            // 设置按钮
            payButton.setText(R.string.com_velviria_pay_act_pay_confirm_suc_see);
            if (params.enablePrize) {
                prizeButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_ attributes on the XML root are not
        // applied against the container.
        return inflater.inflate(R.layout.com_velviria_pay_activity_main, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 88888 carries a prize id in the "prize" extra. params is updated first,
        // so the goods request sent again is built with that prize. Every other result goes to
        // payManager.
        if (resultCode == 88888) {
            params.prizeId = data.getStringExtra("prize");
            // 重新获取产品详情
            requestOrderInfo();
        } else {
            // 支付
            payManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void bindViews(View rootView) {
        proDetailLayout = rootView.findViewById(R.id.com_velviria_pay_pro_detail);
        loadingLayout = rootView.findViewById(R.id.com_velviria_pay_load_layout);
        successLayout = rootView.findViewById(R.id.com_velviria_pay_suc_layout);
        priceLayout = rootView.findViewById(R.id.com_velviria_pay_price_layout);

        proNameView = (TextView) rootView.findViewById(R.id.com_velviria_pay_pro_name);
        proNumView = (TextView) rootView.findViewById(R.id.com_velviria_pay_pro_num);
        proMoneyView = (TextView) rootView.findViewById(R.id.com_velviria_pay_pro_money);
        proOriginMoneyView = (TextView) rootView.findViewById(R.id.com_velviria_pay_pro_origin_money);

        sucProNameView = (TextView) rootView.findViewById(R.id.com_velviria_pay_suc_pro_name);

        channelListView = (ListView) rootView.findViewById(R.id.com_velviria_pay_choice_listview);

        payButton = (Button) rootView.findViewById(R.id.com_velviria_pay_button);

        prizeButton = (Button) rootView.findViewById(R.id.com_velviria_prize_button);
        // The prize button is shown only when prizes are enabled and userId, channel and productId
        // are all non-null.
        if (params.enablePrize && params.userId != null && params.channel != null && params.productId != null) {
            prizeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null payManager means onCreate rejected the arguments and has already called finish.
        if (payManager == null) {
            // 参数错误，界面已关闭
            return;
        }
        bindViews(view);
        loadPayChannels();
        initChannelList();
    }

    @Override
    public void onPaySuccess(String orderId, String productId,
                             ServiceContent service) {
        // 1001 is set before showPaySuccess, because that method may call finishWithResult right
        // away for online orders.
        resultCode = 1001;

        dialogHelper.dismissFailDialog();
        dialogHelper.dismissProgress(progressDialog);

        showPaySuccess();
    }

    /**
     * 网页支付结果：支付界面自己显示结果，这里不再处理
     */
    @Override
    public void onPaySuccess(String resultId) {
    }

    /**
     * The no-argument failure and cancel callbacks do nothing; the three-argument versions below
     * handle those outcomes.
     */
    @Override
    public void onPayFailed() {
    }

    @Override
    public void onPayCancel() {
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return super.handleKeyDown(keyCode, event);
    }

    /**
     * 显示支付页面
     */
    protected void showPayForm() {
        if (!TextUtils.isEmpty(params.onLineOrderId)) {
            finishWithResult();
            getActivity().finish();
        } else {
            proDetailLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.GONE);
            channelListView.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.VISIBLE);
            payButton.setText(R.string.com_velviria_pay_act_confirm_pay);
            if (params.enablePrize) {
                prizeButton.setVisibility(View.VISIBLE);
            }
            dialogHelper.dismissFailDialog();
        }
    }

    @Override
    public void onPayFailure(String orderId, String productId,
                             ServiceContent service) {
        // 1002 is recorded before showPayForm, because online orders finish the activity at once
        // with this code.
        resultCode = 1002;
        dialogHelper.dismissProgress(progressDialog);
        showPayForm();
    }

    @Override
    public void onPayCancel(String orderId, String productId,
                            ServiceContent service) {
        // Same as failure, but with 1003.
        resultCode = 1003;
        dialogHelper.dismissProgress(progressDialog);
        showPayForm();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each check logs and finishes the activity, leaving payManager null. The checks run in
        // order: arguments bundle, wrapped Intent, PayIntentParams extra, then a non-empty
        // productId. initPayChannels runs last because it needs payManager.
        final Bundle argsBundle = getArguments();
        if (argsBundle == null) {
            PayLog.info(TAG, "getArguments参数不能为空");
            getActivity().finish();
        } else {
            Intent intent = argsBundle.getParcelable("com_velviria_pay_intent_params");
            if (intent == null) {
                PayLog.info(TAG, "Intent 参数数据不能为空");
                getActivity().finish();
            } else {
                params = intent.getParcelableExtra("com_velviria_pay_intent_params");
                if (params == null) {
                    PayLog.info(TAG, "PayIntentParams 必须不能为空");
                    getActivity().finish();
                } else {
                    if (TextUtils.isEmpty(params.productId)) {
                        PayLog.info(TAG, "ProductID不能为空");
                        getActivity().finish();
                    } else {
                        // 更新配置
                        OnlineConfigHelper.updateConfig(getActivity());
                        // 原始版本是否加密版本
                        encrypted = UrlBuilder.getEncryptMode(getActivity()) != 0;
                        // 支付管理器
                        payManager = new PayController(getActivity(), params.username, this);
                        // 对话框助手
                        dialogHelper = new PayDialogHelper(getActivity());

                        // 初始化支付渠道信息
                        initPayChannels();
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves params directly under the argument key, not wrapped in an Intent.
        outState.putParcelable("com_velviria_pay_intent_params", params);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A check requested by setCheckPending runs here.
        if (checkPending) {
            resumeCheck();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // payManager is null when onCreate skipped setup.
        if (payManager != null) {
            payManager.destroy();
        }
        
        // Cancels the requests that requestOrderInfo and queryWechatOrder tagged with this
        // fragment.
        if (getActivity() != null) {
            // 取消所有的请求
        	MMCHttpClient.getInstance(getActivity()).cancelRequest(this);
        }
    }
}
