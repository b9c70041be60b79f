/*
 * Runs the Prime free-trial signup calls against the AIV service and hands each parsed reply to a
 * listener. Each call builds a POST URL on a background task. The query holds fixed parameters,
 * the caller's action parameters, the device type id and the last interaction state.
 * PrimeHttpRequest sends it with ADP authentication, parses the reply, and stores its interaction
 * state and flow state for the next call. createFreeTrialOffer sets the listener and should come
 * first, since acceptFreeTrialOffer sends nothing until a reply has supplied an interaction state.
 * Both state fields are written on the worker thread and read from callers' threads.
 */
package com.amazon.tv.launcher.primefreetrial;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.amazon.identity.auth.device.api.AuthenticatedURLConnection;
import com.amazon.identity.auth.device.api.AuthenticationMethod;
import com.amazon.identity.auth.device.api.AuthenticationMethodFactory;
import com.amazon.identity.auth.device.api.AuthenticationType;
import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.http.HttpRequest;
import com.amazon.tv.mediabrowse.http.MediaBrowseHttpUtils;
import com.amazon.tv.util.ResourceMgr;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class PrimeAIVManager {
    private static final String TAG = PrimeAIVManager.class.getSimpleName();

    private static final String AMAZON_PRIME_POST_INTERACTION_STATE_KEY = "interactionState";
    private static final String AMAZON_PRIME_ACTION_CREATE_VALUE = "create";
    private static final String AMAZON_PRIME_GET_ACTION_KEY = "action";
    private static final String AMAZON_PRIME_GET_ASIN_KEY = "offerAsin";
    private static final String AMAZON_PRIME_GET_OFFER_TOKEN_KEY = "offerToken";

    private static final String AMAZON_PRIME_GET_CLIENT_KEY = "client";
    private static final String AMAZON_PRIME_GET_FORMAT_KEY = "format";
    private static final String AMAZON_PRIME_GET_VERSION_KEY = "version";
    private static final String AMAZON_PRIME_GET_METHOD_VERSION_KEY = "methodVersion";
    private static final String AMAZON_PRIME_GET_DEVICE_TYPE_ID_KEY = "deviceTypeID";

    private static final String AMAZON_PRIME_GET_FORMAT_VALUE = "json";
    private static final String AMAZON_PRIME_GET_VERSION_VALUE = "2";
    private static final String AMAZON_PRIME_GET_METHOD_VERSION_VALUE = "PrimeSignup.2";
    private static final String AMAZON_PRIME_GET_CLIENT_VALUE = "eleven";

    private final Context mContext;
    private final Handler mHandler;


    /**
     * Fixed query parameters sent ahead of the action parameters on every request.
     */
    private final BasicNameValuePair[] mGetParameters;
    /**
     * Token from the last parsed reply, echoed back on each later request; it stays null until a
     * reply sets it, and while null acceptFreeTrialOffer does nothing.
     */
    private String mInteractionState = null;

    private PrimeAIVManagerListener mListener = null;
    /**
     * Fed into each PrimeAIVResponseObject and replaced by its state after a successful parse.
     */
    private int mFlowState = 0;

    public PrimeAIVManager(final Context context) {
        mContext = context.getApplicationContext();
        // A no-argument Handler binds to the constructing thread's Looper, so listener callbacks
        // run on that thread and the manager must be built on a thread that has one.
        mHandler = new Handler();

        mGetParameters = new BasicNameValuePair[] {
            new BasicNameValuePair(AMAZON_PRIME_GET_METHOD_VERSION_KEY,
                    AMAZON_PRIME_GET_METHOD_VERSION_VALUE),
            new BasicNameValuePair(AMAZON_PRIME_GET_CLIENT_KEY, AMAZON_PRIME_GET_CLIENT_VALUE),
            new BasicNameValuePair(AMAZON_PRIME_GET_FORMAT_KEY, AMAZON_PRIME_GET_FORMAT_VALUE),
            new BasicNameValuePair(AMAZON_PRIME_GET_VERSION_KEY, AMAZON_PRIME_GET_VERSION_VALUE),
        };
    }

    /**
     * @return the current PrimeAIV flow state
     */
    public int getState() {
        return this.mFlowState;
    }

    /**
     * send response back to listener
     */
    private void sendResponseToListener(final PrimeAIVResponseObject response) {
        // With no listener set, the reply is dropped; only createFreeTrialOffer sets it.
        if (mListener != null) {
            // Posting moves the callback off the background worker onto the Handler's thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.responseReceived(response);
                }
            });
        }
    }

    /**
     * The basic method to post AIV requests to given url
     * @param action the parameter value that specifies the action
     */
    private void postActionToAIV(final String action) {
        postActionToAIV(new BasicNameValuePair[] {
                new BasicNameValuePair(AMAZON_PRIME_GET_ACTION_KEY, action)
        });
    }

    /**
     * The basic method to post AIV requests to given url
     * @param actionsPlusParameters the action and extra query parameters to append
     */
    private void postActionToAIV(final BasicNameValuePair[] actionsPlusParameters) {
        // Network work runs off the caller's thread; the method returns at once and results arrive
        // only through the listener.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Context context = mContext;
                    // The base endpoint comes from ResourceMgr's AIV Prime resource, so the host
                    // is set by resources, not in this class.
                    Uri.Builder builder = Uri.parse(ResourceMgr.getInstance(context).getString(
                            ResourceMgr.Resource.URI_AIV_PRIME.getBaseResourceName()))
                            .buildUpon();
                    // The order is fixed parameters, then action parameters, then device type,
                    // then state. A create call yields
                    // ?methodVersion=PrimeSignup.2&client=eleven&format=json&version=2&action=create&deviceTypeID=...,
                    // with no interactionState on the first call.
                    for (BasicNameValuePair param : mGetParameters) {
                        builder.appendQueryParameter(param.getName(), param.getValue());
                    }
                    for (BasicNameValuePair actionAndParam : actionsPlusParameters) {
                        builder.appendQueryParameter(actionAndParam.getName(),
                                actionAndParam.getValue());
                    }
                    builder.appendQueryParameter(AMAZON_PRIME_GET_DEVICE_TYPE_ID_KEY,
                            DeviceInfo.getInstance().getEncryptedDeviceTypeId());
                    // Read on the worker thread at build time, so it carries whatever the latest
                    // reply stored.
                    if (mInteractionState != null) {
                        builder.appendQueryParameter(AMAZON_PRIME_POST_INTERACTION_STATE_KEY,
                                mInteractionState);
                    }

                    Uri url = builder.build();

                    HttpRequest request = new PrimeHttpRequest(context);
                    int result = request.makeRequest(url);
                    // Any non-zero result counts as failure: the listener gets null and the code
                    // is logged.
                    if (result != 0) {

                        sendResponseToListener(null);

                        switch (result) {
                            case -3:
                                Log.e(TAG, "The request failed to connect to the server");
                                break;
                            case -2:
                                Log.e(TAG, "A connection was made to the server, but retrieving " +
                                        "the data failed");
                                break;
                            case -6:
                                Log.e(TAG, "HTTP timeout occurred");
                                break;
                            case -4:
                                Log.e(TAG, "The request failed while writing output data");
                                break;
                            default:
                                Log.e(TAG, "Request failed with unknown return code: " + result);
                        }
                    }
                } catch (Throwable t) {
                    // Any throwable from building or sending lands here; if it comes before a
                    // reply is delivered, the listener hears nothing.
                    UnhandledException.onException(TAG, t);
                }
            }
        });
    }

    /**
     * calls the AIV :create method, which will notify the listener
     */
    public void createFreeTrialOffer(final PrimeAIVManagerListener listener) {
        // The listener is replaced but the interaction and flow state are not reset, so a second
        // create carries the previous state.
        this.mListener = listener;
        postActionToAIV(AMAZON_PRIME_ACTION_CREATE_VALUE);
    }

    /**
     * posts the given action with the offer parameters to AIV
     * @param action the action parameter value
     * @param offerAsin the offerAsin of the prime offer
     * @param offerToken the offerToken of the prime offer
     */
    public void acceptFreeTrialOffer(final String action, final String offerAsin,
            final String offerToken) {
        // Without a token from an earlier reply the call is dropped silently, with no callback to
        // the listener.
        if (mInteractionState != null) {
            postActionToAIV(new BasicNameValuePair[] {
                    new BasicNameValuePair(AMAZON_PRIME_GET_ACTION_KEY, action),
                    new BasicNameValuePair(AMAZON_PRIME_GET_ASIN_KEY, offerAsin),
                    new BasicNameValuePair(AMAZON_PRIME_GET_OFFER_TOKEN_KEY, offerToken),
            });
        }
    }

    /**
     * HTTP request that posts to AIV with ADP authentication.
     */
    private class PrimeHttpRequest extends HttpRequest {
        /**
         * Constructor.
         *
         * @param context application context
         */
        public PrimeHttpRequest(final Context context) {
            super(context);
        }

        /**
         * Opens an ADP-authenticated connection for the current Amazon account and sets its
         * timeouts from the media-browse context. It uses POST with JSON accept and content-type
         * headers plus the language header and a coral id.
         */
        @Override
        protected HttpURLConnection connect(final Uri uri) throws IOException {
            URL url = new URL(uri.toString());
            AuthenticationMethodFactory factory = LauncherLibrarySettings.getInstance()
                    .getAuthenticationFactory(UserAccountManager.getInstance()
                            .getAmazonAccount());
            AuthenticationMethod authenticationMethod = factory
                    .newAuthenticationMethod(AuthenticationType.ADPAuthenticator);

            HttpURLConnection connection =
                    AuthenticatedURLConnection.openConnection(url, authenticationMethod);
            connection.setConnectTimeout(MBSystem.getInstance().getMBContext()
                    .getHttpConnectionTimeoutMs());
            connection.setReadTimeout(MBSystem.getInstance().getMBContext().getHttpReadTimeoutMs());
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.addRequestProperty("Accept-Language", MediaBrowseHttpUtils
                    .getLanguageHeaderValue());
            MediaBrowseHttpUtils.assignCoralId(connection);
            return connection;
        }

        /**
         * The body stays empty; everything the service needs travels in the query string.
         */
        @Override
        protected void sendOutput(final URLConnection connection) throws IOException {
            // No output to send with the request.
        }

        /**
         * Parses the reply using the previous flow state. When parsing throws IOException or
         * JSONException, respObj stays null and both state fields keep their old values. The
         * finally block still delivers respObj, so the listener gets null on a parse failure.
         */
        @Override
        protected void processResponse(final InputStream is) {
            PrimeAIVResponseObject respObj = null;
            try {
                respObj = new PrimeAIVResponseObject(is, mFlowState);
                mInteractionState = respObj.getInteractionState();
                mFlowState = respObj.getState();
            } catch (IOException e) {
                Log.e(TAG, "Exception", e);
            } catch (JSONException e) {
                Log.e(TAG, "Exception", e);
            } finally {
                sendResponseToListener(respObj);
            }
        }

    }

}
