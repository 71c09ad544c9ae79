/*
 * Opens the intent wrapped in a push notification's enter_intent extra, then ends the service
 * request. onInit registers the start and calls finish(). Subclasses override finish() to change
 * what happens after the launch.
 */
package oms.mmc.push.notify;

import android.app.Service;
import android.content.Intent;

import oms.mmc.push.ContextHolder;
import oms.mmc.push.SystemUpdateService;

public class PushActivityService extends ContextHolder<SystemUpdateService> {

	/**
	 * If the component names a loadable class that extends Service, the intent is started as a
	 * service. In every other case it is started as an activity: no component, a null class name,
	 * or a class that cannot be found. FLAG_ACTIVITY_NEW_TASK is added because the launch does not
	 * come from an activity.
	 */
	private void launchTarget(Intent enterIntent) {
		if(enterIntent.getComponent()!=null) {
            String serviceClass= enterIntent.getComponent().getClassName();
            if(serviceClass!=null){
                try {
                    Class<?> cls = Class.forName(serviceClass);
                    if (Service.class.isAssignableFrom(cls)) {
                        getContext().startService(enterIntent);
                        return;
                    }
                } catch (ClassNotFoundException e) {
                   e.printStackTrace();
                }
            }
        }

        enterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(enterIntent);
	}

	@Override
	public void onInit() {
		Intent intent = getIntent();
		getContext().handleStart(intent, (Integer) get("startId"));
		finish();
	}

	protected void finish() {
		launchEnterIntent();
		getContext().finishRequest();
	}

	protected void launchEnterIntent() {
		launchTarget(getEnterIntent());
	}

	protected Intent getEnterIntent() {
		return getIntent().getParcelableExtra("enter_intent");
	}

	protected Intent getIntent() {
		return (Intent) get("intent");
	}

	
}
