/*
 * Runs one HttpUtils request on an AsyncTask background thread and passes the response to an
 * optional HttpCallback on the main thread. Only the first request given to execute is used.
 * METHOD_POST selects post, and any other method value selects get.
 */
package com.velviria.push.core.helper.http;

import android.os.AsyncTask;

class HttpTask extends AsyncTask<HttpRequest, Void, HttpResponse> {

	public static final int METHOD_GET = 1;
	public static final int METHOD_POST = 2;

	private int method;
	private HttpCallback callback;
	
	public HttpTask(int method,HttpCallback callback) {
		this.method = method;
		this.callback = callback;
	}

	@Override
	protected HttpResponse doInBackground(HttpRequest... params) {
		return performRequest(params);
	}

	protected HttpResponse performRequest(HttpRequest... params) {
		// With no request, null reaches the callback, so callbacks must handle a null response.
		HttpResponse httpResponse = null;
		if (params != null && params.length > 0) {
			if (method == METHOD_POST) {
				httpResponse = HttpUtils.post(params[0]);
			} else {
				httpResponse = HttpUtils.get(params[0]);
			}
		}
		return httpResponse;
	}

	@Override
	protected void onPostExecute(HttpResponse result) {
		deliverResult(result);
	}

	/**
	 * 将服务器返回的数据传递给主线程的HttpCallback 执行的线程是主线程
	 * 
	 * */
	protected void deliverResult(HttpResponse result) {
		if(callback != null){
			callback.onResponse(result);
		}
	}
}
