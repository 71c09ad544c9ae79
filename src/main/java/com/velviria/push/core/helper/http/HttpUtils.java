/*
 * Provides blocking GET and POST over HttpURLConnection, plus async wrappers that run them through
 * HttpTask. Both blocking calls follow one path. They build the URL, apply headers and timeouts
 * with applyRequest, and set the method. readResponse then fills the HttpResponse with the body,
 * headers and status. Malformed-URL and IO errors are caught, leaving a default or partly filled
 * HttpResponse, and an opened connection is disconnected in finally. The blocking calls do network
 * work on the calling thread, while the async callbacks run on the main thread.
 */
package com.velviria.push.core.helper.http;

import android.text.TextUtils;

import com.velviria.core.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpUtils {

	public static HttpResponse get(HttpRequest httpRequest) {
		HttpResponse httpResponse = new HttpResponse();
		// A null request returns a new HttpResponse rather than null.
		if(httpRequest == null){
			return httpResponse;
		}
		HttpURLConnection conn = null;
		try {
			String requestUrl = httpRequest.url;
			String query = httpRequest.buildQuery();
			if(!TextUtils.isEmpty(query)){
				if(!requestUrl.endsWith("?")){
					requestUrl = requestUrl+"?"+query;
				}else{
					requestUrl = requestUrl+query;
				}
			}
			URL url = new URL(requestUrl);
			// The url field is set only after the URL parses, so a malformed URL leaves it unset.
			httpResponse.url = requestUrl;
			
			conn = (HttpURLConnection) url.openConnection();
			applyRequest(httpRequest, conn);
			
			//请求方式
			conn.setRequestMethod("GET");
			//获取流
			readResponse(conn, httpResponse);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// Failures such as openConnection errors are caught here. readResponse catches the IO
			// errors from its own reads.
			Logger.logError("PayHttpUtils", "没有网络", e);
		} finally{
			if (conn != null) {
				conn.disconnect();
			}
		}
		return httpResponse;
	}

	/*
	 * 	name1=value1&name2=value2
	 */
	public static String buildQuery(Map<String,String> param){
		// Keys are appended raw and only values are URL-encoded as UTF-8, in the map's iteration
		// order. For example, {q: "a b", n: "1"} gives "q=a+b&n=1".
		StringBuilder sb = new StringBuilder("");
		if(param == null || param.size()<=0){
			return sb.toString();
		}
		try {
			Iterator<Map.Entry<String, String>> it = param.entrySet().iterator();
			while(it.hasNext()){
				Map.Entry<String, String> entry = it.next();
				sb.append(entry.getKey())
					.append("=")
					.append(URLEncoder.encode(entry.getValue(),"UTF-8"));
				// The separator is added only when another entry follows, so there is no trailing
				// '&'.
				if(it.hasNext()){
					sb.append("&");
				}
			}
		} catch (Exception e) {
			// A null value makes URLEncoder.encode throw, and the text built up to that point is
			// returned.
			e.printStackTrace();
		}
		return sb.toString();
	}
	
	/**
	 * A null request still runs. HttpTask receives one null element and calls get(null), so the
	 * callback gets a new empty HttpResponse on the main thread.
	 */
	public static void getAsync(HttpRequest httpRequest,HttpCallback callback){
		new HttpTask(HttpTask.METHOD_GET, callback).execute(httpRequest);
	}
	

	private static void applyRequest(HttpRequest httpRequest,HttpURLConnection conn){
		if(httpRequest == null || conn == null){
			return;
		}
		//请求头
		applyHeaders(httpRequest.headers, conn);
		//设置超时
		if(httpRequest.connectTimeout >=0){
			// A negative timeout keeps the connection default, while zero is passed on and
			// HttpURLConnection treats it as no timeout.
			conn.setConnectTimeout(httpRequest.connectTimeout);
		}
		if(httpRequest.readTimeout >=0){
			conn.setReadTimeout(httpRequest.readTimeout);
		}
	}

	private static void readResponse(HttpURLConnection conn, HttpResponse httpResponse) {
		if(httpResponse == null || conn == null){
			return;
		}
		BufferedReader reader = null;
		InputStream responseStream = null;
		try {
			StringBuilder buf = new StringBuilder();
			// For error statuses such as 404, getInputStream throws. Such responses end in the
			// catch with status -1 and an empty message.
			responseStream = conn.getInputStream();
			String contentEncoding = conn.getHeaderField("Content-Encoding");
			// 如果是gzip就使用GZIPInputStream来封装读取
			if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.contains("gzip")) {
				reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(responseStream)));
			} else {
				reader = new BufferedReader(new InputStreamReader(responseStream));
			}
			String line = null;
			// readLine drops line breaks, so a multi-line body is joined without separators.
			while ((line = reader.readLine()) != null) {
				buf.append(line);
			}
			httpResponse.message = buf.toString();

			httpResponse.responseHeaders = conn.getHeaderFields();
			// Headers and status are stored only after the whole body has been read.
			httpResponse.status = conn.getResponseCode();
		} catch (IOException e) {
			httpResponse.message = "";
			httpResponse.status = -1;
		} finally {
			// Both the raw stream and the reader are closed, and errors from closing are ignored.
			if (responseStream != null) {
				try {
					responseStream.close();
				} catch (Exception e2) {
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e2) {
				}
			}
		}
	}
	
	public static void applyHeaders(Map<String, String> headers,HttpURLConnection conn) {
		if (headers == null || headers.size() <= 0 || conn == null) {
			return;
		}
		Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();
			// Entries with empty or null keys are skipped, and values are passed as they are.
			if(!TextUtils.isEmpty(entry.getKey())){
				conn.setRequestProperty(entry.getKey(), entry.getValue());
			}
		}
	}
	
	/**
	 * post请求的同步方式,内部方法调用不能放在主线程中
	 * 
	 * */
	public static HttpResponse post(HttpRequest httpRequest){
		HttpResponse httpResponse = new HttpResponse();
		if(httpRequest == null){
			return httpResponse;
		}
		HttpURLConnection conn = null;
		try {
			URL url = new URL(httpRequest.url);
			httpResponse.url = httpRequest.url;
			
			conn = (HttpURLConnection) url.openConnection();
			//通用配置
			applyRequest(httpRequest,conn);
			
			//请求方式
			conn.setRequestMethod("POST");
			//一定要设置为true,这样才能使用输出流
			conn.setDoOutput(true);
			// The body is the same encoded query that get appends to the URL, so POST sends the
			// form-style string name1=value1&name2=value2.
			String connBody = httpRequest.buildQuery();
			if (!TextUtils.isEmpty(connBody)) {
				// An empty body writes nothing, and readResponse still performs the request.
				conn.getOutputStream().write(connBody.getBytes());
			}
			readResponse(conn, httpResponse);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			Logger.logError("PayHttpUtils", "没有网络", e);
		}finally{
			if (conn != null) {
				conn.disconnect();
			}
		}
		return httpResponse;
	}
	
	/**
	 * post异步请求,在后台线程中运行
	 * 注意回调函数是在主线程调用的
	 * 
	 * */
	public static void postAsync(HttpRequest httpRequest,HttpCallback callback){
		// As with getAsync, the callback runs on the main thread with the response, or with a new
		// HttpResponse when the request is null.
		new HttpTask(HttpTask.METHOD_POST, callback).execute(httpRequest);
	}
}
