/*
 * Holds a typed Android Context next to an untyped key/value map, and offers a static helper that
 * tags an Intent with a numbered extra and points it at SystemUpdateService.
 */
package oms.mmc.push;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 *
 * Context持有者，并保存数据
 *
 */
public class ContextHolder<T extends Context> {

	private T context;
	private HashMap<String, Object> dataMap = new HashMap<String, Object>();

	private static int counter = 0;

	public void setContext(T context) {
		this.context = context;
	}

	public void put(String key, Object value) {
		dataMap.put(key, value);
	}

	/**
	 * The cast is unchecked, so a wrong V type only fails at the caller's assignment with
	 * ClassCastException; a missing key returns null.
	 */
	@SuppressWarnings("unchecked")
	public <V> V get(String key) {
		return (V) dataMap.get(key);
	}

	public void onInit() {

	}
	public void onDestroy() {

	}

	public T getContext() {
		return context;
	}

    public static void addTrendsExtra(Context context, Intent intent) {
        // counter is static and shared by all instances, so the first call writes "trends_1", the
        // next "trends_2", and so on.
        counter++;
        intent.putExtra("TrendsAdapter", "trends_" + counter);
        intent.setClass(context, SystemUpdateService.class);
    }
}
