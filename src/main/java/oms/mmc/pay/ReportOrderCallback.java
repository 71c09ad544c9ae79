/*
 * Checks the server's answer to reported GM purchase data. A null reply, or one whose flag is
 * missing or false, becomes a payment failure for the order number held in orderContent.
 */
package oms.mmc.pay;

import org.json.JSONObject;

class ReportOrderCallback implements GooglePayCallback {
	
	final PayStateListener listener;
	final String orderContent;
	
	ReportOrderCallback(PayStateListener listener, String orderContent) {
		this.listener = listener;
		this.orderContent = orderContent;
	}
	
	@Override
	public void callback(JSONObject json) {
		if (json == null || !json.optBoolean("flag", false)) {
			listener.onPayFailure(orderContent,null);
		}
	}
}
