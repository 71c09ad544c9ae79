/*
 * Reports one notification click away from the calling thread. It reads the push id and plugin id
 * from the enter intent, posts them with the device's mobile id through PushUploader, logs the
 * reply, and then ends the service request.
 */
package oms.mmc.push.notify;

import android.content.Intent;

import oms.mmc.push.data.PushUploader;
import oms.mmc.util.DebugLog;
import oms.mmc.util.MobileIdHelper;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class ClickReportTask implements Runnable {
	final ClickReportService service;
	private Intent enterIntent;

	ClickReportTask(ClickReportService service ) {
		super();
		this.service=service;
		}
	@Override
	public void run() {
					enterIntent = service.getEnterIntent();
					String mobileid = MobileIdHelper.getMobileId(service.getContext(), true);
						try {
							PushUploader pu = new PushUploader();
							JSONObject jo = new JSONObject();
							// If the push_id extra is missing, -1 is sent.
							jo.put("id", enterIntent.getIntExtra("push_id", -1));
							jo.put("pluginId", enterIntent.getStringExtra("pluginId"));
							jo.put("mobileid", mobileid);
							String result = pu.upload(
									new BasicNameValuePair("secretKey",
											"AndroidNotice_tjClick"),
									new BasicNameValuePair("data", jo
											.toString()),
									new BasicNameValuePair("action",
											"AndroidNotice_tjClick"));
							// A reply that is not JSON, or that has no status field, throws into
							// the catch below. That catch only prints the trace, so the request is
							// still finished.
							JSONObject json = new JSONObject(result);
							DebugLog.debug("[push][AndroidNotice_tjClick]result="
									+ result);

							if (json.getInt("status") == 1) {
								DebugLog.debug("[push][AndroidNotice_tjClick] tongji suceess!");
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						// This pairs with the handleStart call made in onInit, and it runs after
						// the try block whether the upload succeeded or threw.
						service.getContext().finishRequest();
					}

}
