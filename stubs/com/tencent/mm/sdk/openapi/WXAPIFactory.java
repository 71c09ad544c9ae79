// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory: an api that registers and takes pay requests,
// which pay nothing (the order stays unpaid on the pay server).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    /** Every pay request sent to "WeChat", in order. */
    public static final List<PayReq> sent = new ArrayList<PayReq>();

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return id != null;
            }

            @Override
            public boolean sendReq(PayReq req) {
                sent.add(req);
                return true;
            }
        };
    }
}
