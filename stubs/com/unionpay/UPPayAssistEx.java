// Stand-in for the UnionPay SDK's com.unionpay.UPPayAssistEx: startPay opens the pay control
// (com.unionpay.uppay.PayActivity, request code 10), which answers pay_result as the real one does.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("tn", orderInfo);
        ((Activity) context).startActivityForResult(intent, 10);
        return 0;
    }
}
