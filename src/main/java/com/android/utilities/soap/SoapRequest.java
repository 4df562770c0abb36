package com.android.utilities.soap;

import android.os.AsyncTask;
import android.util.Log;

import com.android.utilities.datareader.DataReader;

import java.io.IOException;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Runs one SOAP call on an AsyncTask and reports the outcome to the DataClient as data, error or
 * empty, always with the request code given to read.
 */
public class SoapRequest extends DataReader {

  // //////////////////////////////////////////////////////////////////////////////////////////////
  // Private member declarations
  // //////////////////////////////////////////////////////////////////////////////////////////////

  private int requestCode;

  private String mRequestUrl;

  private String mActoionUrl;

  private SoapSerializationEnvelope requestEnvelope;

  private ResponseHandler responseHandler;

  private int requestTimeout;

  // //////////////////////////////////////////////////////////////////////////////////////////////
  //
  // Constructors
  //
  // //////////////////////////////////////////////////////////////////////////////////////////////

  protected SoapRequest(DataReader.DataClient dataClient) {
    super(dataClient);
  }

  public static class Builder {

    SoapRequest request;

    /**
     * Instantiates a new builder.
     * 
     * @param dataClient
     *            the data client
     * @param responseHandler
     *            the response handler
     */
    public Builder(DataClient dataClient, ResponseHandler responseHandler) {
      // The builder fills a single SoapRequest, so build returns that same instance each time and
      // later setter calls still change it.
      request = new SoapRequest(dataClient);
      request.setResponseHandler(responseHandler);
    }

    /**
     * Builds the request.
     * 
     * @return the soap request
     */
    public SoapRequest build() {
      return request;
    }

    /**
     * Sets the action name.
     * 
     * @param actionName
     *            the action name
     * @return the builder
     */
    public Builder setActionName(String actionName) {
      request.setmActoionUrl(actionName);
      return this;
    }

    /**
     * Sets the base url.
     * 
     * @param baseUrl
     *            the base url
     * @return the builder
     */
    public Builder setBaseUrl(String baseUrl) {
      request.setmRequestUrl(baseUrl);
      return this;
    }

    /**
     * Sets the request envelope.
     * 
     * @param envelope
     *            the envelope
     * @return the builder
     */
    public Builder setRequestEnvelope(SoapSerializationEnvelope envelope) {
      request.setRequestObject(envelope);
      return this;
    }

    /**
     * Sets time out.
     * 
     * @param timeOut
     *            the time out
     * @return the builder
     */
    public Builder setTimeOut(int timeOut) {
      request.setRequestTimeout(timeOut);
      return this;
    }

  }

  /**
   * The Class EnvelopeBuilder.
   */
  public static class EnvelopeBuilder {
    SoapSerializationEnvelope envelope;

    /**
     * Instantiates a new builder.
     * 
     * @param soapVersion
     *            the SOAP version
     * @param soapObject
     *            the output soap object
     */
    public EnvelopeBuilder(int soapVersion, SoapObject soapObject) {
      envelope = new SoapSerializationEnvelope(soapVersion);
      envelope.setOutputSoapObject(soapObject);
    }

    public SoapSerializationEnvelope build() {
      return envelope;
    }

    /**
     * Sets the implicit types.
     * 
     * @param implicitTypes
     *            the new implicit types
     */
    public EnvelopeBuilder setImplicitTypes(boolean implicitTypes) {
      envelope.implicitTypes = implicitTypes;
      return this;
    }

    /**
     * Sets whether the body out is empty.
     * 
     * @param isBodyOutEmpty
     *            whether the body out is empty
     */
    public EnvelopeBuilder setIsBodyOutEmpty(boolean isBodyOutEmpty) {
      envelope.setBodyOutEmpty(isBodyOutEmpty);
      return this;
    }

    /**
     * Sets whether the service is .NET.
     * 
     * @param isDotNet
     *            whether the service is .NET
     */
    public EnvelopeBuilder setIsDotNet(boolean isDotNet) {
      envelope.dotNet = isDotNet;
      return this;
    }

    /**
     * Sets whether null properties are skipped.
     * 
     * @param skipNullProperties
     *            the skip null properties
     */
    public EnvelopeBuilder skipNullProperTies(boolean skipNullProperties) {
      envelope.skipNullProperties = skipNullProperties;
      return this;
    }
  }

  // //////////////////////////////////////////////////////////////////////////////////////////////
  //
  // Publicly accessible methods
  //
  // //////////////////////////////////////////////////////////////////////////////////////////////

  public void abort() {
    // A cancelled AsyncTask never reaches onPostExecute, so the client gets its one empty notice
    // here. Clearing the field makes a second abort do nothing.
    if (requestTask != null && !requestTask.isCancelled()
        && requestTask.getStatus() != AsyncTask.Status.FINISHED) {
      requestTask.cancel(true);
      notifyClientEmpty(requestCode);
      requestTask = null;
    }
  }

  public SoapSerializationEnvelope getRequestObject() {
    return requestEnvelope;
  }

  public int getRequestTimeout() {
    return requestTimeout;
  }

  public ResponseHandler getResponseHandler() {
    return responseHandler;
  }

  public String getmActoionUrl() {
    return mActoionUrl;
  }

  public String getmRequestUrl() {
    return mRequestUrl;
  }

  @Override
  public void init() {

  }

  private AsyncTask requestTask;

  /**
   * Reads the data.
   */
  @Override
  public void read(final int requestCode) {
    // Kept in a field so abort can report it. onPostExecute uses the code passed to this call, so
    // each task's result goes out under its own code.
    this.requestCode = requestCode;
    requestTask = new AsyncTask() {

      @Override
      protected Object doInBackground(Object... params) {
        HttpTransportSE httpTransportSE = getHttpTransportSE();
        try {

          Log.e("SoapRequest", "URL: " + mRequestUrl + mActoionUrl);
          // The transport posts to mRequestUrl alone. mActoionUrl is sent only as the SOAP action,
          // even though the log line above joins the two.
          httpTransportSE.call(mActoionUrl, requestEnvelope);
          if (Log.isLoggable("SoapRequest", Log.VERBOSE)) {
            Log.v("SoapRequest", "request: " + httpTransportSE.requestDump);
            Log.v("SoapRequest", "response: " + httpTransportSE.responseDump);
          }

          // A SoapFault is returned as the result so the client sees an error. Any other
          // IOException or XmlPullParserException ends in a null result, which the client sees
          // as empty, not as an error.
          return requestEnvelope.getResponse();
        } catch (SoapFault e) {
          return e;
        } catch (IOException e) {
          e.printStackTrace();
        } catch (XmlPullParserException e) {
          e.printStackTrace();
        }
        return null;
      }

      @Override
      protected void onPostExecute(Object result) {
        // This runs on the main thread, so parseResponse and the client callbacks run there too.
        super.onPostExecute(result);
        // A null result means empty, a SoapFault means error, and anything else goes through the
        // response handler before it reaches the client.
        if (result != null) {
          if (result instanceof SoapFault) {
            notifyClientError(requestCode, result);
          } else {
            notifyClientData(requestCode,
                responseHandler.parseResponse(requestCode, result));
          }
        } else {
          notifyClientEmpty(requestCode);
        }
      }

    }.execute();
  }

  /**
   * Sets the request object.
   * 
   * @param requestObject
   *          the new request object
   */
  public void setRequestObject(SoapSerializationEnvelope requestObject) {
    this.requestEnvelope = requestObject;
  }

  /**
   * Sets the request timeout.
   * 
   * @param requestTimeout
   *          the new request timeout
   */
  public void setRequestTimeout(int requestTimeout) {
    this.requestTimeout = requestTimeout;
  }

  /**
   * Sets the response handler.
   * 
   * @param responseHandler
   *          the new response handler
   */
  public void setResponseHandler(ResponseHandler responseHandler) {
    this.responseHandler = responseHandler;
  }

  /**
   * Sets the mActoionUrl.
   * 
   * @param mActoionUrl
   *          the new mActoionUrl
   */
  public void setmActoionUrl(String mActoionUrl) {
    this.mActoionUrl = mActoionUrl;
  }

  /**
   * Sets the mRequestUrl.
   * 
   * @param mRequestUrl
   *          the new mRequestUrl
   */
  public void setmRequestUrl(String mRequestUrl) {
    this.mRequestUrl = mRequestUrl;
  }

  /**
   * Get a http transport se.
   *
   * @return the http transport se
   */
  private final HttpTransportSE getHttpTransportSE()  {
    // A timeout of 0, the default when setTimeOut is never called, becomes 60 * 1000 = 60000 ms.
    // Any other value, even a negative one, is passed on unchanged.
    HttpTransportSE httpTransportSE = new HttpTransportSE(mRequestUrl, requestTimeout == 0 ? 60 * 1000 : requestTimeout);
    // Without debug, ksoap2 leaves requestDump and responseDump unset, and the log lines in read
    // would print null.
    httpTransportSE.debug = true;
    return httpTransportSE;
  }
}
