package oms.mmc.pay.wxpay;

import android.app.Activity;

import com.tencent.mm.sdk.openapi.IWXAPI;

import oms.mmc.app.BaseApplication;
import oms.mmc.pay.BaseData;
import oms.mmc.pay.PayUiCallback;
import oms.mmc.pay.ResultCallback;

public class WxPayHandler {
    ResultCallback<BaseData> listener = new ListenerAdapter(this);
    private PayUiCallback payCallback;
    private Activity activity;

    private IWXAPI api;

    public WxPayHandler(Activity context,
                        PayUiCallback payCallback) {
        this.activity = context;
        this.payCallback = payCallback;
        String appID = WxPayConfig.getAppId(activity);
        this.api = WxPayUtils.createApi(activity, appID);
    }

    public void release() {
        BaseApplication.clearPayTarget();
    }

}
