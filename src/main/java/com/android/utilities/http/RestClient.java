/*
 * Sends one HTTP request per call and returns the response body as a string. Each public method
 * builds an HttpGet or HttpPost, attaches optional params, headers and entity, and passes it to
 * execute. The GET variant with headers also turns a NameValuePair list stored under the empty
 * parameter name into a URL query string.
 */
package com.android.utilities.http;

import android.net.http.AndroidHttpClient;
import android.util.Log;

import com.android.utilities.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class RestClient {

	/**
	 * Creates a fresh AndroidHttpClient with user agent "Android" for every request and returns
	 * null when the response has no readable body.
	 */
	private static String execute(HttpUriRequest request) throws IOException {
		AndroidHttpClient client;
		client = AndroidHttpClient.newInstance("Android");
		HttpParams httpParameters = client.getParams();
		// Zero is the no-timeout value for both settings in HttpConnectionParams; this applies to
		// the client's own params.
		int timeoutSocket = 0;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		int timeoutConnection = 0;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);

		try {
			HttpEntity entity = client.execute(request).getEntity();
			// A response such as 204 No Content can have no entity, which leads to the null
			// return.
			InputStream inputStream = entity != null ? entity.getContent() : null;

			if (inputStream != null) {
				String strResponseC = IoUtils.getStringFromInputStream(inputStream);
				inputStream.close();
				return strResponseC;

			} else {
				return null;
			}
		} finally {
			// The client is closed on every path, including exceptions thrown while executing or
			// reading.
			client.close();
		}

	}

	/**
	 * params are attached to the request but never added to the url.
	 */
	public static String get(String url, HttpParams params) throws ClientProtocolException, IOException {
		HttpGet request = new HttpGet(url);
		if (params != null)
			request.setParams(params);

		return execute(request);
	}

	@SuppressWarnings("unchecked")
	public static String get(String url, HttpParams params, Map<String, String> extraHeaders)
			throws ClientProtocolException, IOException {
		// Pairs are appended URL-encoded as name=value& and the last character is then cut off.
		// That drops either the final "&" or a lone "?". Example: url u with pairs a=1 and b=2
		// gives u?a=1&b=2; with no pairs it gives just u.
		String finalURL = url + "?";
		// Query pairs are stored as a list under the empty parameter name
		if (params != null && params.getParameter("") != null)
			for (Object obj : (List<NameValuePair>) params.getParameter("")) {
				// URLEncoder encodes both name and value in UTF-8, so a value "a b" becomes "a+b".
				finalURL += URLEncoder.encode(((NameValuePair) obj).getName(), "UTF-8") + "="
						+ URLEncoder.encode(((NameValuePair) obj).getValue(), "UTF-8") + "&";
			}
		HttpGet request = new HttpGet(finalURL.substring(0, finalURL.length() - 1));
		if (extraHeaders != null)
			for (String key : extraHeaders.keySet())
				request.addHeader(key, extraHeaders.get(key));
		// The whole params object, including the "" list and any timeouts set in doRequest, is
		// attached as well.
		if (params != null)
			request.setParams(params);

		return execute(request);
	}

	public static String post(String url, HttpParams params, AbstractHttpEntity entity) throws ClientProtocolException,
			IOException {
		HttpPost request = new HttpPost(url);
		if (params != null)
			request.setParams(params);

		// Without an entity the POST is sent with no body.
		if (entity != null)
			request.setEntity(entity);
		return execute(request);
	}

	public static String post(String url, HttpParams params, AbstractHttpEntity entity, Map<String, String> extraHeaders)
			throws ClientProtocolException, IOException {
		HttpPost request = new HttpPost(url);
		if (params != null)
			request.setParams(params);
		if (extraHeaders != null)
			for (java.util.Map.Entry<String, String> entrySet : extraHeaders.entrySet()) {
				// setHeader replaces any header of the same name already on the request, unlike
				// addHeader in the GET variant.
				request.setHeader(entrySet.getKey(), entrySet.getValue());
				Log.e("REST client", entrySet.getKey());
			}
		if (entity != null)
			request.setEntity(entity);
		return execute(request);
	}

}
