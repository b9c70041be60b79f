package com.amazon.tv.mediabrowse.http;

import android.net.Uri;
import android.util.Log;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseLogger;
import com.amazon.tv.mediabrowse.MediaBrowseRequestContext;
import com.amazon.tv.mediabrowse.json.IResponseDeserializerFactory;
import com.amazon.tv.mediabrowse.json.JsonContext;
import com.amazon.tv.mediabrowse.json.ResponseDeserializer;
import com.amazon.tv.mediabrowse.model.RequestData;
import com.amazon.tv.mediabrowse.model.Response;
import com.amazon.tv.util.Utils;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

/**
 * Sends one media browse data request for a list of refs. It hands the Callback a parsed response,
 * a request context change, or a parse failure. Per-call state lives in fields, so an instance
 * serves one request at a time.
 */
public class MBHttpRequest {

  private static final String TAG = MBHttpRequest.class.getSimpleName();
  private final HttpRequestImpl mInnerHttpRequest;

  // This is the request context yet to be sent to the server.
  private MediaBrowseRequestContext mNextRequestContext;

  // Callback instance to be called once the response has been handled
  private Callback mCallback;
  // The context to which this request corresponds. This may be different from
  // mNextRequestContext because we may have updated the request context after this
  // request was made.
  private MediaBrowseRequestContext mRequestContext;
  private ArrayList mRefsToLoadFromServer;
  private int mBundleUniqueId;
  private final MBSystem mSystem;

  private final RemoteSettings mRemoteSettings;

  private MBRequestPriority mPriority;

  private final IResponseDeserializerFactory mResponseDeserializerFactory;

  private final JsonFactory mJsonFactory;

  /**
   * Inner HTTP request whose hooks read the outer request's fields. makeRequest must set those
   * fields before the inner request starts.
   */
  private class HttpRequestImpl extends HttpRequest {

    private MBContext mContext;
    private IEndpointConfig mEndpointConfig;

    public HttpRequestImpl(NetworkMonitor networkMonitor, MBContext mbContext, IEndpointConfig endpointConfig) {
      super(mbContext.getApplicationContext());
      this.mEndpointConfig = endpointConfig;
      mContext = mbContext;
    }

    @Override
    protected HttpURLConnection connect(Uri uri) throws MalformedURLException, ProtocolException {
      URL url = new URL(uri.toString());
      // Uses mRequestContext, the context fixed in makeRequest, not mNextRequestContext. A later
      // setNextRequestContext therefore does not affect a request already under way.
      HttpURLConnection conn = mSystem.getHttpFactory().createHttpPostConnection(url, mRequestContext.getAmazonAccount());
      MediaBrowseHttpUtils.addMediaBrowseHeaders(conn,
              mRequestContext,
              mPriority,
              mRemoteSettings
      );
      // The assigned ID is kept so the callbacks and the error log below can report it.
      mCoralRequestId = MediaBrowseHttpUtils.assignCoralId(conn);
      return conn;
    }


    @Override
    public int makeRequest(Uri uri) {
      // This check only logs, with a stack trace, when the endpoint is not full experience; the
      // request is still sent.
      if (!mEndpointConfig.isFullExperience()) {
        Log.wtf(TAG, "*** ROW Mode Violation *** Trying to hit FireTV backend where is not available: " + BuellerSettings.getInstance().getCountryOfResidence(), new Throwable());
      }
      return super.makeRequest(uri);
    }

    @Override
    protected void processResponse(InputStream in) {
      // If the context changed since this request was made, the body is not parsed and only
      // onRequestContextChanged is called.
      if (mSystem.getRequestContextManager().hasRequestContextChanged(mRequestContext)) {
        mCallback.onRequestContextChanged(mRequestContext);
      } else {
        Response response;
        if (mContext.isPerRefLoggingEnabled()) {
          MediaBrowseLogger.markPerRefEvents(mRefsToLoadFromServer, MediaBrowseLogger.MetricType.START_RECEIVE_RESPONSE_FROM_MEDIA_BROWSE);
        }
        if (mContext.isBundleLoggingEnabled()) {
          MediaBrowseLogger.markPerBundleEvent(mBundleUniqueId, MediaBrowseLogger.MetricType.START_RECEIVE_RESPONSE_FROM_MEDIA_BROWSE);
        }
        try {
          // Reads the whole body into memory before parsing, so the JSON parsing marks time the
          // parsing alone. The streaming branch records no parsing marks.
          if (mContext.isJsonStreamProcessingDisabled()) {
            byte[] responseBytes = IOUtils.toByteArray(in);
            if (mContext.isPerRefLoggingEnabled()) {
              MediaBrowseLogger.markPerRefEvents(mRefsToLoadFromServer, MediaBrowseLogger.MetricType.START_JSON_PARSING);
            }
            if (mContext.isBundleLoggingEnabled()) {
              MediaBrowseLogger.markPerBundleEvent(mBundleUniqueId, MediaBrowseLogger.MetricType.START_JSON_PARSING);
            }
            ResponseDeserializer deserializer = mResponseDeserializerFactory.createResponseDeserializer(responseBytes, null, null, mJsonFactory);
            deserializer.process();
            response = deserializer.getResponseObject();
            if (mContext.isPerRefLoggingEnabled()) {
              MediaBrowseLogger.markPerRefEvents(mRefsToLoadFromServer, MediaBrowseLogger.MetricType.END_JSON_PARSING);
            }
            if (mContext.isBundleLoggingEnabled()) {
              MediaBrowseLogger.markPerBundleEvent(mBundleUniqueId, MediaBrowseLogger.MetricType.END_JSON_PARSING);
            }
          } else {
            ResponseDeserializer deserializer = new ResponseDeserializer(in, null, null, mJsonFactory);
            deserializer.process();
            response = deserializer.getResponseObject();
          }
        } catch (IOException e) {
          Log.e(TAG, String.format("Error processing JSON: %s. coralId: %s",
                  e.getMessage(),
                  getCoralRequestId()), e);
          // On an IOException the failure callback gets the same refs that were requested, and
          // processResponse is not called.
          mCallback.onResponseDeserializationFailure(mRefsToLoadFromServer, getCoralRequestId());
          return;
        } finally {
          // Runs after both success and IOException, so the bundle always gets its end-of-receive
          // mark once parsing was attempted.
          if (mContext.isBundleLoggingEnabled()) {
            MediaBrowseLogger.markPerBundleEvent(mBundleUniqueId, MediaBrowseLogger.MetricType.END_RECEIVE_RESPONSE_FROM_MEDIA_BROWSE);
          }
        }
        mCallback.processResponse(response, getCoralRequestId());
      }
    }

    @Override
    protected void sendOutput(URLConnection connection) throws IOException {
      OutputStream os = null;
      try {
        os = connection.getOutputStream();
        RequestData requestData = new RequestData(mRefsToLoadFromServer);

        try (JsonGenerator g = mJsonFactory.createGenerator(os)) {
        RequestData.Serializer.getInstance().serialize(requestData,
                                                       g,
                                                       JsonContext.getSerializationContext()
                                                      );
        }
      } finally {
        // Closes the output stream even when creating the generator or serializing throws.
        Utils.closeStream(os);
      }
    }
  }

  public interface Callback {
    void processResponse(Response response, String coralRequestId);

    void onRequestContextChanged(MediaBrowseRequestContext requestContext);

    void onResponseDeserializationFailure(ArrayList mRefsToLoadFromServer, String coralRequestId);
  }

  public String getCoralRequestId() {
    return mInnerHttpRequest.getCoralRequestId();
  }

  public MediaBrowseRequestContext getRequestContext() {
    return mRequestContext;
  }

  public MBHttpRequest(MBSystem system,
                       IEndpointConfig endpointConfig,
                       IResponseDeserializerFactory responseDeserializerFactory,
                       NetworkMonitor networkMonitor,
                       RemoteSettings remoteSettings) {
    mSystem = system;
    // Snapshot of the manager's current context. Later changes reach this request only through
    // setNextRequestContext.
    mNextRequestContext = system.getRequestContextManager().getRequestContext();
    mJsonFactory = system.getJsonFactory();

    mInnerHttpRequest = new HttpRequestImpl(networkMonitor, system.getMBContext(), endpointConfig);
    mResponseDeserializerFactory = responseDeserializerFactory;
    mRemoteSettings = remoteSettings;
  }

  /**
   * Make a data request to media browse and call the method callback#processResponse() to process
   * the response corresponding to the given request context. Each data request request will only
   * have one response, use multiple MBHttpRequests for multiple media browse requests
   *
   * @param cb            callback interface that will receive the result
   * @param refsToLoad    list of refs that will be loaded in this call
   * @param uniqueId      unique ID associated with this request. Used for measuring the request
   *                      chain (bundle).
   * @param priority      priority of the request
   * @return the result of the underlying HTTP request
   */
  public int makeRequest(final Callback cb,
                         final ArrayList refsToLoad,
                         int uniqueId,
                         MBRequestPriority priority) {
    // Stored before the inner call because connect, sendOutput and processResponse read these
    // fields.
    mCallback = cb;
    mRefsToLoadFromServer = refsToLoad;
    mBundleUniqueId = uniqueId;
    mPriority = priority;

    // Fixes the context for this request; processResponse compares against this value to detect a
    // change.
    mRequestContext = mNextRequestContext;
    Uri mediabrowseUri = MBUrlLibrary.getMediaBrowseUri(mRequestContext.getMediaBrowseServerUrl());
    return mInnerHttpRequest.makeRequest(mediabrowseUri);
  }

  /**
   * Set the request context that should be sent in the request to media browse.
   * There is no protection against setting the request context when a request
   * is in progress.
   *
   * @param requestContext The request context to set.
   */
  public void setNextRequestContext(MediaBrowseRequestContext requestContext) {
    mNextRequestContext = requestContext;
  }
}
