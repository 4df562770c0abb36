/*
 * Builds and runs HTTP GET or POST requests and hands the parsed response to a DataClient. A
 * Request is filled in through its Builder: URL, type, headers, parameters, timeouts and either a
 * single or an array response class. doRequest folds the timeouts into the parameters and calls
 * the get or post overloads here, which delegate to RestClient. execute runs the request on the
 * calling thread. executeAsync runs it on a new thread and parses on the caller's Looper thread.
 * Both report through the base class's notifyClient methods, which only call the client when
 * needResponse returns true.
 */
package com.android.utilities.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.utilities.datareader.DataReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * This class is a helper for making HTTP requests whose responses are parsed
 * into {@link WebResponse} objects and sent back through the client callbacks.
 * 
 */
public class HttpDataReader extends DataReader {

	public enum RequestType {
		GET, POST
	}

	public enum DataType {
		XML, JSON
	}

	/**
	 * Stays null until Builder.addHeader creates it, and RestClient skips headers when it is null.
	 */
	Map<String, String> headers = null;
	private DataType mDataType;
	private RequestType mReqType;

	protected HttpDataReader(DataClient client) {
		super(client);
	}

	@Override
	public void init() {
	}

	@Override
	public void read(int requestType) {
	}

	public static final class Request<T extends WebResponse<T>> extends HttpDataReader {
		Class<T> objType;
		Class<T[]> arrayType;
		/**
		 * Picks parseArray over parseObject; whichever of ofResponseArrayType or ofResponseType
		 * was called last decides.
		 */
		boolean isJsonArray = false;

		int mCode;
		String mUrl;
		AbstractHttpEntity entity;
		HttpParams parameters;
		long connectionTimeout;
		long socketTimeout;
		RequestType type;
		GsonParser<T> parser;

		public static class Builder<T extends WebResponse<T>> {

			Request<T> mRequest;

			/**
			 * The Request is created here and build returns this same instance, so builder calls
			 * made after build still change it.
			 */
			public Builder(DataClient client) {
				mRequest = new Request<T>(client);
			}

			public Builder<T> addHeader(String header, String value) {
				if (mRequest.headers == null)
					mRequest.headers = new HashMap<String, String>();
				// A second value for the same header name replaces the first.
				mRequest.headers.put(header, value);
				return this;
			}

			/**
			 * parameters stays null until a parameter is added or a timeout is applied in
			 * doRequest, and RestClient skips setParams
			 * when it is null.
			 */
			public Builder<T> addParameter(String key, Object param) {

				if (mRequest.parameters == null)
					mRequest.parameters = new BasicHttpParams();

				// A List<NameValuePair> stored under the key "" becomes the GET query string in
				// RestClient; for example pairs a=1 and b=2 on url u request u?a=1&b=2.
				mRequest.parameters.setParameter(key, param);
				return this;
			}

			public Request<T> build() {
				return mRequest;
			}

			public Builder<T> ofResponseArrayType(Class<T[]> cls) {
				mRequest.arrayType = cls;
				mRequest.isJsonArray = true;
				return this;
			}

			public Builder<T> ofResponseType(Class<T> cls) {
				mRequest.objType = cls;
				mRequest.isJsonArray = false;
				return this;
			}

			public Builder<T> ofType(RequestType type) {
				mRequest.type = type;
				return this;
			}

			public Builder<T> onUrl(String url) {
				mRequest.mUrl = url;
				return this;
			}

			/**
			 * Only a value above zero takes effect, and only when doRequest runs.
			 */
			public Builder<T> setConnectionTimeout(long time) {
				mRequest.setConnectionTimeout(time);
				return this;
			}

			public Builder<T> setPostEntity(AbstractHttpEntity entity) {
				mRequest.entity = entity;
				return this;
			}

			public Builder<T> setRequestCode(int code) {
				mRequest.mCode = code;
				return this;
			}

			public Builder<T> setSocketTimeout(long time) {
				mRequest.setSocketTimeout(time);
				return this;
			}
		}

		private Request(DataClient client) {
			super(client);
			parser = new GsonParser<T>();
		}

		public String doRequest() throws IOException {
			String strResponseC = "";
			// Timeouts ride inside parameters, in milliseconds after an int cast;
			// connectionTimeout 5000 with socketTimeout 0 sets only the connection timeout.
			if (connectionTimeout > 0 || socketTimeout > 0) {
				if (parameters == null)
					parameters = new BasicHttpParams();
				if (connectionTimeout > 0)
					HttpConnectionParams.setConnectionTimeout(parameters, (int) connectionTimeout);
				if (socketTimeout > 0)
					HttpConnectionParams.setSoTimeout(parameters, (int) socketTimeout);
			}
			// type must be set with ofType first; switching on a null enum throws
			// NullPointerException.
			switch (type) {
			case GET:
				strResponseC = get(mUrl, parameters, mCode, headers);
				Log.e("get response", "" + strResponseC);
				break;
			case POST:
				strResponseC = post(mUrl, parameters, entity, mCode, headers);
				Log.e("strinf response", "" + strResponseC);
				break;
			}
			// Can be null when RestClient received no response body.
			return strResponseC;
		}

		/**
		 * Blocks the calling thread for the whole request. Any exception, including a parse
		 * failure or a missing type, reaches the client as onError with e.toString().
		 */
		public void execute() {
			try {
				if (isJsonArray)
					notifyClientData(mCode, parseArray(doRequest()));
				else
					notifyClientData(mCode, parseObject(doRequest()));
			} catch (Exception e) {
				e.printStackTrace();
				Log.w("UTILITIES WEB ERROR:", e.toString());
				notifyClientError(mCode, e.toString());
			}
		}

		public void executeAsync() {

			// new Handler() binds to the Looper of the thread calling executeAsync, so parsing and
			// callbacks run there; a thread without a Looper makes this constructor throw.
			final Handler handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// what 1 carries the response body, and 0 marks an IOException in the worker
					// thread, reported as onError with "Error".
					if (msg.what != 0) {
						// Concatenation turns a null body into the text "null" before it is
						// parsed.
						String strResponseC = "" + msg.obj;

						try {
							if (isJsonArray) {
								T[] results = parseArray(strResponseC);
								notifyClientData(mCode, results);
							} else
								notifyClientData(mCode, parseObject(strResponseC));
						} catch (Exception e) {
							e.printStackTrace();
							Log.w("UTILITIES WEB ERROR:", e.toString());
							notifyClientError(mCode, e.toString());
						}

					} else
						notifyClientError(mCode, "Error");
				}
			};

			// Both catch blocks send 0; ClientProtocolException is itself an IOException.
			new Thread() {
				public void run() {
					try {
						String strResponseC = doRequest();

						Message msg = new Message();
						msg.what = 1;
						msg.obj = strResponseC;
						handler.sendMessage(msg);

					} catch (ClientProtocolException e) {
						handler.sendEmptyMessage(0);
						e.printStackTrace();
					} catch (IOException e) {
						handler.sendEmptyMessage(0);
						e.printStackTrace();
					}
				}
			}.start();

		}

		public long getConnectionTimeout() {
			return connectionTimeout;
		}

		public AbstractHttpEntity getEntity() {
			return entity;
		}

		public long getSocketTimeout() {
			return socketTimeout;
		}

		/**
		 * Needs arrayType, which only ofResponseArrayType sets.
		 */
		public T[] parseArray(String json) {
			return parser.parseWebServiceResponseAsArray(json, arrayType);
		}

		public T parseObject(String json) {
			return parser.parseWebServiceResponse(json, objType);
		}

		public void setConnectionTimeout(long connectionTimeout) {
			this.connectionTimeout = connectionTimeout;
		}

		public void setEntity(AbstractHttpEntity entity) {
			this.entity = entity;
		}

		public void setSocketTimeout(long socketTimeout) {
			this.socketTimeout = socketTimeout;
		}
	}

	/**
	 * The RestClient overload used here sends the url unchanged and builds no query string.
	 */
	public String get(String url, HttpParams params, int requestCode) throws ClientProtocolException, IOException {
		return RestClient.get(url, params);
	}

	/**
	 * doRequest uses this overload for GET, so the "" parameter list and headers both apply.
	 */
	public String get(String url, HttpParams params, int requestCode, Map<String, String> headers)
			throws ClientProtocolException, IOException {
		return RestClient.get(url, params, headers);
	}

	public String get(String url, HttpParams params, int requestCode, Map<String, String> headers, long connectionTimeOut,
			long socketTimeout) throws IOException {
		return RestClient.get(url, params, headers);
	}

	public String post(String url, HttpParams params, AbstractHttpEntity entity, int requestCode)
			throws ClientProtocolException, IOException {
		return RestClient.post(url, params, entity);
	}

	/**
	 * doRequest uses this overload for POST; headers are applied with setHeader.
	 */
	public String post(String url, HttpParams params, AbstractHttpEntity entity, int requestCode, Map<String, String> headers)
			throws ClientProtocolException, IOException {
		return RestClient.post(url, params, entity, headers);
	}

}
