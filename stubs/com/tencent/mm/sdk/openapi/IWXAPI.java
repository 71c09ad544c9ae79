// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI (com.tencent:mmsdk): only the members the pay code calls.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** Hands the pay request to WeChat; the result is checked with the pay server when the user comes back. */
    boolean sendReq(PayReq req);
}
