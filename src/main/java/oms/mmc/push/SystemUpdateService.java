/*
 * Hosts ContextHolder objects named by a "class_name" intent extra. Each class is loaded by name
 * and built with its no-argument constructor, then given this service, the intent and the start id
 * before onInit runs. runningCount counts accepted start requests. finishRequest decrements it and
 * stops the service when it drops below one, so each holder is expected to call finishRequest when
 * it finishes. Only the most recently created holder is kept and receives onDestroy, and the
 * attributes map gives holders shared key-value storage.
 */
package oms.mmc.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;

public class SystemUpdateService extends Service {

  	// 公共数据存储
  	private HashMap<String, Object> attributes = new HashMap<String, Object>();
  	private int runningCount = 0;

  	private ContextHolder<SystemUpdateService> holder;

  	/**
  	 * The cast is unchecked, so a mismatched type fails with ClassCastException at the caller's
  	 * assignment.
  	 */
  	@SuppressWarnings("unchecked")
  	public <T> T getAttribute(String key) {
	  	return (T) attributes.get(key);
  	}

  	public void finishRequest() {
	  	this.runningCount--;
	  	if (this.runningCount < 1) {
		    super.stopSelf();
	  	}
  	}

  	public void handleStart(Intent intent, int startId) {
  		super.onStart(intent, startId);
  	}

  	public void setAttribute(String key, Object value) {
	  	this.attributes.put(key, value);
  	}

  	@Override
  	public IBinder onBind(Intent intent) {
	  	return null;
  	}

  	@Override
  	public void onDestroy() {
	  	if (this.holder != null) {
		    this.holder.onDestroy();
	  	}
	  	super.onDestroy();
  	}

  	@Override
  	public void onStart(Intent intent, int startId) {
	  	// A null intent is ignored and does not count as a request.
	  	if (intent != null) {
		    this.runningCount++;
		    ContextHolder<SystemUpdateService> h = null;
		    String className = intent.getStringExtra("class_name");
		    if (className != null) {
		      	try {
		        	Class<?> loaded = getClassLoader().loadClass(className);
		        	if (ContextHolder.class.isAssignableFrom(loaded)) {
		        		@SuppressWarnings("unchecked")
		        		Class<ContextHolder<SystemUpdateService>> holderClass = (Class<ContextHolder<SystemUpdateService>>) loaded;
		        		h = holderClass.newInstance();
		        		this.holder = h;
		        	}
		      	} catch (Exception e) {
		        	e.printStackTrace();
		      	}
		    }

		    // A missing class, one that cannot be loaded, or one that is not a ContextHolder
		    // finishes the request at once, which can stop the service.
		    if (h == null) {
		      	finishRequest();
		    } else {
		      	h.setContext(this);
		      	h.put("intent", intent);
		      	h.put("startId", startId);
		      	h.onInit();
		    }
	  	}
  	}
}
