/*
 * Handles the reply to the goods-info request from requestOrderInfo. When the parsed BaseData
 * succeeds, it copies name, num, price and original_price from the JSON content into the
 * fragment's product views. It then shows the detail block, which requestOrderInfo hid before
 * sending. The progress dialog passed in is closed in onFinish.
 */
package oms.mmc.pay;

import android.app.ProgressDialog;
import android.view.View;

import com.velviria.base.http.DefaultHttpListener;

import oms.mmc.pay.util.PayLog;

import org.json.JSONException;
import org.json.JSONObject;

class OrderInfoListener extends DefaultHttpListener<String> {
    final PayFragment fragment;
    final ProgressDialog dialog;

    OrderInfoListener(PayFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * 显示商品详情：名称、数量、价格、原价
     */
    @Override
    public void onSuccess(String result) {
        BaseData data = PayRequestManager.parseResponse(result);
        // If the reply is not a success, the detail block stays hidden and the views are left as
        // they were.
        if (!data.isSuccess()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(data.getContent());
            fragment.proNameView.setText(json.getString("name"));
            fragment.proNumView.setText(json.getString("num"));
            fragment.proMoneyView.setText(json.getString("price"));
            fragment.proOriginMoneyView.setText(json.getString("original_price"));
            fragment.proDetailLayout.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            PayLog.error(PayFragment.TAG, "商品详情解析出错", e);
        }
    }

    @Override
    public void onFinish() {
        fragment.dialogHelper.dismissProgress(dialog);
    }

}
