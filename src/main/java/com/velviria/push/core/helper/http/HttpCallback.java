/*
 * Subclasses override onResponse to receive HttpTask results, and the default ignores them.
 */
package com.velviria.push.core.helper.http;

public abstract class HttpCallback {

	protected void onResponse(HttpResponse httpResponse){}
	
}
