/*
 * Background step of RemindService. After a random delay of 0.1 to 10.1 s, it loads the adapter
 * class named in the pushAdapter extra, falling back to the base PushIntentFactory on any failure.
 * It then runs the reminder check and ends the request.
 */
package oms.mmc.push.notify;

import android.os.SystemClock;

import oms.mmc.util.DebugLog;
import oms.mmc.util.RandomUtils;

class RemindAdapterLoader implements Runnable {
	final RemindService service;

	RemindAdapterLoader(RemindService service) {
		super();
		this.service = service;
		}

	@Override
	public void run() {
		//休眠100毫秒加上最多10秒的随机时间
				SystemClock.sleep(100 + RandomUtils.nextInt(10000));
				// Holding the shared context's monitor stops two loader threads from setting
				// adapter and running the check at the same time.
				synchronized(service.getContext()){
				try {
							String adapter = service.intent.getStringExtra("pushAdapter");
							DebugLog.log("[push] RemindAdapter",
											"[push] pushAdapter为" + adapter);
							ClassLoader classLoader = service.getContext().getClassLoader();
							Class<?> adapterClass = classLoader
									.loadClass(adapter);
							service.adapter = (PushIntentFactory) adapterClass.newInstance();
						} catch (Exception e) {
							service.adapter = new PushIntentFactory();
							e.printStackTrace();
						}
						service.checkAndRemind(service.getContext());
						service.getContext().finishRequest();
		}
	}
}
