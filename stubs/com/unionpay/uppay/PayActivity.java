// Stand-in for the UnionPay SDK's pay control activity com.unionpay.uppay.PayActivity: answers pay_result "cancel"
// unless a test sets another answer in PayActivity.answer ("success", "fail", "cancel").
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    public static volatile String answer = "cancel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", answer));
        finish();
    }
}
