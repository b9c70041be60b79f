/*
 * Fetches the data for an off-device subscription offer on a background executor and hands it to a
 * view on the UI thread. loadData queues loadDataFromGalaxy, which builds the service URL from
 * endpoint config, marketplace and device values, POSTs a form-encoded benefit type, and parses a
 * button label, clickstream fields and an image URL from the JSON reply.
 * loadBackgroundImageFromServer then downloads and decodes that image. Both stages fill one shared
 * ViewModel, and a load ends with at most one post to the UI handler: updateView with the model,
 * or errorLoading. The mFinished flag, set by finish, is checked before each network stage and
 * again inside each posted runnable, so callbacks that run after finish are dropped.
 */
package com.amazon.tv.launcher.ui.purchase;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.mediabrowse.http.AuthenticatedHttpFactory;
import com.amazon.tv.mediabrowse.http.MediaBrowseHttpUtils;
import com.amazon.tv.util.ResourceMgr;
import com.amazon.tv.util.UserLocationManager;
import com.amazon.tv.utils.AmazonMarketplace;
import com.amazon.tv.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller class for the OffDeviceSubscriptionActivity.
 * This class extracts all functionality of the activity that is unrelated to the UI itself, ie
 * everything that handles fetching data from remote sources.
 */
class OffDeviceSubscriptionController {
    private static final String TAG = OffDeviceSubscriptionController.class.getSimpleName();

    /**
     * Receives the results; its methods are called only from runnables posted to mUiThreadHandler.
     */
    private final View mView;
    // Instance data
    private final String mBenefitType;
    private final DeviceInfo mDeviceInfo;
    private final UserAccountManager mUserAccountManager;
    private final UserLocationManager mUserLocationManager;
    private final ResourceMgr mResourceMgr;
    private final AuthenticatedHttpFactory mHttpFactory;
    private final Executor mBackgroundExecutor;
    private final Handler mUiThreadHandler;
    /**
     * Both timeouts apply to the offer request and to the image download.
     */
    private final int mConnectionTimeoutMs;
    private final int mReadTimeoutMs;
    /**
     * May be null; getServiceUrl then treats the VTR as unknown.
     */
    private IEndpointConfig mEndpointConfig;
    private final AmazonMarketplace mAmazonMarketplace;

    // State
    private final ViewModel mLoadedData;
    /**
     * Atomic because finish is called from the view side while the background stages read the
     * flag.
     */
    private final AtomicBoolean mFinished;

    OffDeviceSubscriptionController(View view, String benefitType, DeviceInfo deviceInfo, UserAccountManager
            userAccountManager, UserLocationManager userLocationManager, ResourceMgr resourceMgr,
                                    AuthenticatedHttpFactory httpFactory, Executor backgroundExecutor, Handler
                                            uiThreadHandler,int connectionTimeoutMs, int readTimeoutMs, IEndpointConfig
                                            endpointConfig, AmazonMarketplace amazonMarketplace) {
        this.mView = view;
        this.mBenefitType = benefitType;
        this.mDeviceInfo = deviceInfo;
        this.mUserAccountManager = userAccountManager;
        this.mUserLocationManager = userLocationManager;
        this.mResourceMgr = resourceMgr;
        this.mHttpFactory = httpFactory;
        this.mBackgroundExecutor = backgroundExecutor;
        this.mUiThreadHandler = uiThreadHandler;
        this.mConnectionTimeoutMs = connectionTimeoutMs;
        this.mReadTimeoutMs = readTimeoutMs;
        this.mEndpointConfig = endpointConfig;
        this.mAmazonMarketplace = amazonMarketplace;

        // Temp state initialization
        mFinished = new AtomicBoolean(false);
        // One model for the controller's lifetime. The background thread writes its fields, and
        // the same object is later handed to the view, so any later load overwrites it in place.
        mLoadedData = new ViewModel();
    }

    /**
     * Loads the offer data from the server, then the offer image
     */
    private void loadDataFromGalaxy() {
        // A finish that came before the executor ran this skips the request entirely.
        if (mFinished.get()) {
            return;
        }

        HttpURLConnection conn = null;
        String responseJson;

        try {
            // The request is authenticated with the current account through the injected
            // connection factory.
            conn = mHttpFactory.createHttpPostConnection(getServiceUrl(), mUserAccountManager.getAmazonAccount());
            // The body is encoded once so Content-Length matches the bytes written. For benefit
            // type "a b" the body is "benefitType=a+b&version=v2&client=eleven", which is 40
            // bytes.
            byte[] postDataBytes = getRequestData().getBytes(StandardCharsets.UTF_8);
            conn.setConnectTimeout(mConnectionTimeoutMs);
            conn.setReadTimeout(mReadTimeoutMs);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Content-Length", Integer.toString(postDataBytes.length));
            conn.setRequestProperty("Accept-Language", MediaBrowseHttpUtils.getLanguageHeaderValue(Locale.getDefault()));
            try (OutputStream out = conn.getOutputStream()) {
                out.write(postDataBytes);
            }

            // Any status other than 200, including other 2xx codes, is reported as an error and
            // stops the load.
            int httpResponseCode = conn.getResponseCode();
            if (httpResponseCode != 200) {
                returnError(new RuntimeException("Unable to load off device subscription information from server http " +
                        "response code:" + httpResponseCode));
                return;
            }
            try (final InputStream response = conn.getInputStream()) {
                responseJson = new String(IOUtils.toByteArray(response), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            returnError(e);
            return;
        } finally {
            // The connection is released on success, on a bad status and on I/O failure alike.
            if (conn != null) {
                conn.disconnect();
            }
        }

        String backgroundOfferImageUrl = null;
        // Parse the response json
        try {
            JSONObject serverResponse = new JSONObject(responseJson);
            // getString and getJSONArray throw JSONException when the key is missing, so a reply
            // without backgroundImageUrl or actions ends in errorLoading. The clickstream block is
            // optional.
            backgroundOfferImageUrl = serverResponse.getString("backgroundImageUrl");

            // Clickstream info
            JSONObject clickstream = serverResponse.optJSONObject("clickstream");
            if (clickstream != null) {
                mLoadedData.mCsPageType = clickstream.optString("pageType", null);
                mLoadedData.mCsSubPageType = clickstream.optString("subPageType", null);
            }

            JSONArray actions = serverResponse.getJSONArray("actions");
            // Only the first action is used; an empty actions array throws JSONException and ends
            // in errorLoading.
            JSONObject action = actions.getJSONObject(0);
            mLoadedData.mButtonText = action.getString("label");
            // Missing clickstream values and a missing ref marker stay null rather than failing
            // the load.
            mLoadedData.mCsButtonRefMarker = action.optString("refMarker", null);
        } catch (JSONException e) {
            returnError(e);
            return;
        }

        // The image download runs on the same background thread, right after parsing.
        loadBackgroundImageFromServer(backgroundOfferImageUrl);
    }

    private void loadBackgroundImageFromServer(String backgroundOfferImageUrl) {
        // Checked again because the offer request may have taken long enough for the view to be
        // stopped.
        if (mFinished.get()) {
            return;
        }
        HttpURLConnection conn = null;
        try {
            Log.i(TAG, "Loading offer image: " + backgroundOfferImageUrl);
            // A GET on the URL exactly as the server sent it. A malformed URL throws
            // MalformedURLException, which is an IOException, so it goes through returnError.
            conn = mHttpFactory.createHttpGetConnection(new URL(backgroundOfferImageUrl), mUserAccountManager.getAmazonAccount());
            conn.setConnectTimeout(mConnectionTimeoutMs);
            conn.setReadTimeout(mReadTimeoutMs);
            int httpResponseCode = conn.getResponseCode();
            if (httpResponseCode != 200) {
                returnError(new RuntimeException("Unable to load off device subscription background image url " +
                        backgroundOfferImageUrl + " response code:" + httpResponseCode));
                return;
            }
            // The bitmap is decoded straight from the response stream into the shared model.
            mLoadedData.mBackgroundOfferImage = BitmapFactory.decodeStream(conn.getInputStream());
        } catch (IOException e) {
            returnError(e);
            return;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        // The text is built on the background thread before posting, for the log line inside the
        // runnable.
        final String loadedData = mLoadedData.toString();
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // finish may run between the post and this runnable; in that case the view is left
                // untouched.
                if (mFinished.get()) {
                    return;
                }
                Log.i(TAG, "Displaying " + loadedData);
                mView.updateView(mLoadedData);
            }
        });
    }

    /**
     * Handle non-fatal errors
     */
    private void returnError(Exception e) {
        // Logs the cause when one is given, then posts errorLoading, which the runnable drops if
        // finish has run by then.
        if (e != null) {
            Log.e(TAG, "Unable to load off device subscription information", e);
        }
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mFinished.get()) {
                    return;
                }
                mView.errorLoading();
            }
        });
    }

    /**
     * Picks the marketplace and base endpoint from the VTR. A null config, a null VTR or "UNKNOWN"
     * falls back to the user's preferred marketplace and the default uri_aiv_cdp string. Any other
     * VTR maps through vtrToPfm and selects the uri_aiv_cdp string for that marketplace.
     */
    private URL getServiceUrl() {
        String vtr = null;
        if (mEndpointConfig != null) {
            vtr = mEndpointConfig.getVTR();
        }
        String deviceTypeId = mDeviceInfo.getEncryptedDeviceTypeId();
        // Computed even for an unknown VTR and then replaced just below.
        String marketplace = mAmazonMarketplace.vtrToPfm(vtr);
        if (vtr == null || vtr.equals("UNKNOWN")) {
            marketplace = mUserLocationManager.getUserLocation().getPreferredMarketplace();
        }
        String cdpUrl_endpoint;
        if (vtr == null || vtr.equals("UNKNOWN")) {
            cdpUrl_endpoint = mResourceMgr.getString("uri_aiv_cdp");
        } else {
            cdpUrl_endpoint = mResourceMgr.getStringForPfm("uri_aiv_cdp", marketplace);
        }
        // The device ID joins the device name and the serial with no separator.
        String deviceId = Build.DEVICE + Utils.getSerial();
        String firmware = Build.DISPLAY;

        // appendEncodedPath adds the path as given, while appendQueryParameter percent-encodes
        // each value.
        Uri.Builder uriBuilder = Uri.parse(cdpUrl_endpoint).buildUpon();
        uriBuilder.appendEncodedPath("cdp/accountsetup/v1/workflow/offer-subscription-fallback/step/start");
        uriBuilder.appendQueryParameter("deviceTypeID", deviceTypeId);
        uriBuilder.appendQueryParameter("marketplaceID", marketplace);
        uriBuilder.appendQueryParameter("deviceID", deviceId);
        uriBuilder.appendQueryParameter("firmware", firmware);

        try {
            return new URL(uriBuilder.build().toString());
        } catch (MalformedURLException e) {
            // Rethrown unchecked, so it does not pass through the IOException handling in the
            // caller.
            throw new RuntimeException(e);
        }
    }

    private static final String CLIENT = "eleven";
    private static final String VERSION = "v2";
    /**
     * Builds the form body with each value URL-encoded as UTF-8, so spaces become "+".
     * mBenefitType must be non-null; the activity only creates a controller when it has one.
     */
    private String getRequestData() {
        try {
            String charsetName = StandardCharsets.UTF_8.name();
            return String.format("benefitType=%1$s&version=%2$s&client=%3$s",
                    URLEncoder.encode(mBenefitType, charsetName),
                    URLEncoder.encode(VERSION, charsetName),
                    URLEncoder.encode(CLIENT, charsetName));
        } catch (UnsupportedEncodingException e) {
            // Should never happen as utf-8 is a standard encoding available on all java implementations
            throw new RuntimeException(e);
        }
    }

    // API for the Activity/View
    public void finish() {
        // Only sets the flag. Work already running carries on, but its results are dropped at the
        // next check.
        mFinished.set(true);
    }

    public void loadData() {
        // Returns immediately; all network work and parsing happen on the executor.
        mBackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                loadDataFromGalaxy();
            }
        });
    }

    /**
     * Injectable factory used to construct a Controller.
     */
    public static class OffDeviceSubscriptionControllerFactory {
        private final DeviceInfo mDeviceInfo;
        private final UserAccountManager mUserAccountManager;
        private final UserLocationManager mUserLocationManager;
        private final AuthenticatedHttpFactory mHttpFactory;
        private final Executor mBackgroundExecutor;
        private final Handler mUiThreadHandler;
        private final ResourceMgr mResourceMgr;
        private final int mConnectionTimeoutMs;
        private final int mReadTimeoutMs;
        private final IEndpointConfig mEndpointConfig;
        private final AmazonMarketplace mAmazonMarketplace;


        /**
         * Holds the shared dependencies, so the activity only has to supply itself as the view,
         * plus the benefit type, through create.
         */
        @Inject
        public OffDeviceSubscriptionControllerFactory(DeviceInfo deviceInfo, UserAccountManager userAccountManager,
                                                      UserLocationManager userLocationManager, ResourceMgr resourceMgr,
                                                      AuthenticatedHttpFactory httpFactory, Executor
                                                              backgroundExecutor, Handler uiThreadHandler, int
                                                              connectionTimeoutMs, int readTimeoutMs, IEndpointConfig
                                                              endpointConfig, AmazonMarketplace amazonMarketplace) {
            this.mDeviceInfo = deviceInfo;
            this.mUserAccountManager = userAccountManager;
            this.mUserLocationManager = userLocationManager;
            this.mResourceMgr = resourceMgr;
            this.mHttpFactory = httpFactory;
            this.mBackgroundExecutor = backgroundExecutor;
            this.mUiThreadHandler = uiThreadHandler;
            this.mConnectionTimeoutMs = connectionTimeoutMs;
            this.mReadTimeoutMs = readTimeoutMs;
            this.mEndpointConfig = endpointConfig;
            this.mAmazonMarketplace = amazonMarketplace;
        }

        /**
         * Each call builds a new controller with its own model and its own finished flag.
         */
        public OffDeviceSubscriptionController create(View view, String benefitType) {
            return new OffDeviceSubscriptionController(view, benefitType, mDeviceInfo, mUserAccountManager,
                    mUserLocationManager, mResourceMgr, mHttpFactory, mBackgroundExecutor, mUiThreadHandler,
                    mConnectionTimeoutMs, mReadTimeoutMs, mEndpointConfig, mAmazonMarketplace);
        }
    }

    /**
     * Implemented by the activity; both methods are called only through the UI-thread handler.
     */
    interface View {
        void updateView(ViewModel viewModel);
        void errorLoading();
    }

    /**
     * Plain result holder; the enclosing controller writes its fields directly.
     */
    static class ViewModel {
        private String mCsPageType;
        private String mCsSubPageType;
        private Bitmap mBackgroundOfferImage;
        private String mButtonText;
        private String mCsButtonRefMarker;

        /**
         * Private so that only the enclosing controller creates models.
         */
        private ViewModel() {
        }

        public Bitmap getBackgroundOfferImage() {
            return mBackgroundOfferImage;
        }
        public String getButtonText() {
            return mButtonText;
        }

        /**
         * Leaves out the bitmap, giving a compact log line.
         */
        @Override
        public String toString() {
            return "ViewModel{" +
                    "mButtonText='" + mButtonText + '\'' +
                    ", mCsPageType='" + mCsPageType + '\'' +
                    ", mCsSubPageType='" + mCsSubPageType + '\'' +
                    ", mCsButtonRefMarker='" + mCsButtonRefMarker + '\'' +
                    '}';
        }
    }
}
