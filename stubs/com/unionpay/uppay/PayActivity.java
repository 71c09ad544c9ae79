// Stand-in for the UnionPay SDK's pay control activity com.unionpay.uppay.PayActivity: answers pay_result "cancel"
// (the user left without paying): nothing is paid here.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}
