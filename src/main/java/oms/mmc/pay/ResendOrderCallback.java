/*
 * Receives the server reply to purchase data resent with developerPayload patched to the order
 * number, and holds the listener and that order number.
 */
package oms.mmc.pay;

import org.json.JSONObject;

class ResendOrderCallback implements GooglePayCallback {
	
	final PayStateListener listener;
	final String orderContent;
	
	
	ResendOrderCallback(PayStateListener listener, String orderContent) {
		this.listener = listener;
		this.orderContent = orderContent;
	}
	
	@Override
	public void callback(JSONObject json) {
	}
}
