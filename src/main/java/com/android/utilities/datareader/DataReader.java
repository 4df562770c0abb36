package com.android.utilities.datareader;

/**
 * <p>
 * This abstract class represents a generic data reader object that read input
 * streams
 * from an object like file or socket.
 * </p>
 * 
 * 
 */
public abstract class DataReader {

	/**
	 * <p>
	 * {@link DataClient} Notification interface. ARGS:
	 * request type : int<br>
	 * {@code Object}
	 */
	public interface DataClient {

		/**
		 * <p>
		 * Callback method when there is no data returned or an error occors.
		 * </p>
		 * 
		 * @param requestType
		 *            Request Type identifier for this request.
		 */
		public abstract void onDataEmpty(int requestType);

		/**
		 * <p>
		 * Callback method when an operation succeeded and data returned form
		 * request.
		 * </p>
		 * 
		 * @param requestType
		 *            Request Type identifier for this request.
		 * @param result
		 *            An object resulting from this request.
		 */
		public abstract void onDataReceived(int requestType, Object result);

		/**
		 * <p>
		 * Callback method when an error occured on this request.
		 * </p>
		 * 
		 * @param requestType
		 *            Request Type identifier for this request.
		 * @param result
		 *            An object resulting from the error.
		 */
		public abstract void onError(int requestType, Object result);
		
		/**
		 * Need to notify client
		 */
		public boolean needResponse();
	}

	/**
	 * Client object of this reader.
	 */
	protected DataClient mDataClient;

	/**
	 * The client is stored as given. Every notify method dereferences it, so a null client makes
	 * them throw NullPointerException.
	 */
	protected DataReader(DataClient client) {
		mDataClient = client;
	}

	/**
	 * <p>
	 * Initializes this reader.
	 * </p>
	 * 
	 */
	public abstract void init();

	/**
	 * <p>
	 * Perform a read operation to get data from stream.
	 * </p>
	 * 
	 */
	public abstract void read(int requestType);
	
	
	
	/**
	 * <p>
	 * Notifies the client that the request has been completed, hence there is
	 * data to be returned. This method is only called when an operation is
	 * successful.
	 * </p>
	 * 
	 * 
	 * @param requestType
	 *            The request type identifier.
	 * @param data
	 *            Data
	 */
	protected final void notifyClientData(int requestType, Object data) {
		// Every notification is dropped when needResponse() returns false, so the client can opt
		// out of callbacks without the reader knowing.
		if(mDataClient.needResponse())
		mDataClient.onDataReceived(requestType, data);
	}

	/**
	 * <p>
	 * Notifies the client that the request has been completed with no data to
	 * return due to an unsuccessful operation.
	 * </p>
	 * 
	 * 
	 * @param requestType
	 *            The request type identifier.
	 */
	protected final void notifyClientEmpty(int requestType) {
		// Gated by needResponse() like notifyClientData, so an empty result can also go
		// unreported.
		if(mDataClient.needResponse())
		mDataClient.onDataEmpty(requestType);
	}

	/**
	 * <p>
	 * Notifies the client that an error has occured.
	 * </p>
	 * 
	 * 
	 * @param requestType
	 *            The request type identifier.
	 * @param errorObject
	 *            An object referencing the error.
	 */
	protected final void notifyClientError(int requestType, Object errorObject) {
		// An error is also silently dropped when the client declines responses.
		if(mDataClient.needResponse())
		mDataClient.onError(requestType, errorObject);
	}
	
	
}
