/*
 * Receives the parsed server reply to a Google Pay submission, or null.
 */
package oms.mmc.pay;

import org.json.JSONObject;

public interface GooglePayCallback {

	void callback(JSONObject json);
}
