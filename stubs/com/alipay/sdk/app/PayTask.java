// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (com.alipay:msp): pay() answers "cancelled by the user"
// (6001) unless a test sets another answer in PayTask.answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

    /** What pay() answers; tests may set it, and set it back to CANCELLED. */
    public static volatile String answer = CANCELLED;
    /** The last order info pay() was given. */
    public static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** Blocking, as the real one: call it off the main thread. */
    public String pay(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        return answer;
    }
}
