package com.android.utilities.soap;

import com.android.utilities.http.WebResponse;

/**
 * The Interface ResponseHandler.
 */
public interface ResponseHandler<T extends WebResponse> {

	/**
	 * Parses the response.
	 * 
	 * @param requestCode
	 *            the request code
	 * @param response
	 *            the response
	 * @return the parsed response
	 */
	public T parseResponse(int requestCode, Object response);

}
