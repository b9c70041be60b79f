/*
 * Refreshes the ad cache as a network task. On the background thread, the strategy supplies ad
 * requests, which are wrapped in AdRequestData. If the wrapped ads are non-null, they are posted
 * to the GetAds URI chosen from the account's pfm. The inner request opens an authenticated JSON
 * POST tagged with a fresh request id, writes the serialized request data, and stores the
 * deserialized response ads in the cache. mRequestData is set in performInBackground and read
 * later by the inner request, so that step must come first. Both completion and cancellation
 * notify the optional listener.
 */
package com.amazon.kso.blackbird.http;

import android.net.Uri;
import android.util.Log;

import com.amazon.kso.blackbird.DTContext;
import com.amazon.kso.blackbird.account.AmazonAccountInfo;
import com.amazon.kso.blackbird.cache.AdCacheContext;
import com.amazon.kso.blackbird.json.BlackbirdJsonProcessor;
import com.amazon.kso.blackbird.service.AdRequestData;
import com.amazon.kso.blackbird.service.BlackbirdAd;
import com.amazon.kso.blackbird.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A task to refresh the ads cache with an action delegated to an {@link IAdRefreshStrategy}.
 */
public class AdRefreshTask extends NetworkTaskScheduler.NetworkTask{

    private static final String TAG = AdRefreshTask.class.getSimpleName();

    /**
     * An interface to store a strategy that, when called upon, will populate the
     * request data object.
     */
    public interface IAdRefreshStrategy {

        /**
         * Required to return a list of {@link AdRequestData.AdRequest}
         * that is then used download ads
         *
         *
         * @return a list of {@link AdRequestData.AdRequest}
         */
        List<AdRequestData.AdRequest> populateRequestData();
    }

    /**
     * An interface to notify about the completion of the {@link AdRefreshTask}.
     */
    public interface IAdRefreshStatusListener {

        void onCompleted();
    }


    private final DTContext mContext;
    private final AdCacheContext mCacheContext;
    private AdRequestData mRequestData;
    private final IAdRefreshStrategy mAdRefreshStrategy;
    private final IAdRefreshStatusListener mListener;


    public AdRefreshTask(NetworkTaskScheduler taskScheduler,
                         Executor executor,
                         DTContext appContext,
                         AdCacheContext cacheContext,
                         IAdRefreshStatusListener listener,
                         IAdRefreshStrategy adRefreshStrategy) {
        // No completion callback is passed to the base task; completion is reported through
        // mListener in onPostExecute and onCancelled instead.
        super(taskScheduler, executor, null /* onComplete callback */);
        mContext = appContext;
        mCacheContext = cacheContext;
        mListener = listener;
        mAdRefreshStrategy = adRefreshStrategy;
    }

    @Override
    protected Void performInBackground(AmazonAccountInfo accountInfo) {
        // The strategy is asked for fresh requests on every run, and the result replaces any
        // earlier request data.
        mRequestData = new AdRequestData(mAdRefreshStrategy.populateRequestData());
        // When there are no ads to request, no network call is made and the method just returns
        // null.
        if (mRequestData.getAds() != null) {
            fetchFromServer(accountInfo);
        }
        return null;
    }


    private void fetchFromServer(AmazonAccountInfo accountInfo) {
        Log.i(TAG, "Running Ad Refresh Task");
        HttpRetryRequest request = new DTHttpRequest(accountInfo, mContext, this);
        request.makeRequest(HttpManager.getDtAdUri(accountInfo));
    }

    @Override
    protected void onCancelled(Void result) {
        super.onCancelled(result);
        Log.i(TAG, "Ad refresh cancelled");
        // The listener is optional, and it is called whether the refresh was cancelled or
        // finished.
        if (mListener != null) {
            mListener.onCompleted();
        }

    }

    @Override
    protected void onPostExecute(Void v) {
        super.onPostExecute(v);
        Log.i(TAG, "Ad refresh completed");
        if (mListener != null) {
            mListener.onCompleted();
        }

    }

    private class DTHttpRequest extends HttpRetryRequest {

        private final AmazonAccountInfo mAccountInfo;

        public DTHttpRequest(AmazonAccountInfo accountInfo, DTContext appContext, NetworkTaskScheduler.NetworkTask task) {
            super(appContext, task);
            mAccountInfo = accountInfo;
        }

        @Override
        protected HttpURLConnection connect(Uri url) throws IOException {
            HttpURLConnection conn = HttpManager.createHttpPostConnection(url, mAccountInfo);
            // Each call to connect attaches a new random request id header and keeps that id in
            // the inherited mCoralRequestId field.
            mCoralRequestId = DadetTransponderHttpUtils.assignCoralId(conn);

            return conn;
        }

        @Override
        protected void sendOutput(URLConnection conn) throws IOException {
            OutputStream stream = null;
            try {
                stream = conn.getOutputStream();
                // This writes the request data that performInBackground built, serialized to JSON,
                // as the POST body.
                stream.write(BlackbirdJsonProcessor.writeJson(mRequestData));
            } finally {
                // The stream is closed in finally, so it is released even if the write throws.
                closeStream(stream);
            }
        }

        @Override
        protected void processResponse(InputStream inputStream) {
            // Don't load something to cache if the task is already cancelled.
            synchronized (AdRefreshTask.this) {
                // The check and the cache write happen under the task's monitor. Any code that
                // also locks the task therefore sees both together, and a cancelled task never
                // writes ads into the cache.
                if (!AdRefreshTask.this.isCancelled()) {
                    List<BlackbirdAd> ads = BlackbirdJsonProcessor.deserializeResponse(inputStream);
                    // Each received ad is logged only on builds that are not user builds.
                    if (!Utils.isUserBuild()) {
                        for (int i = 0, sz = ads.size(); i < sz; ++i) {
                            Log.i(TAG, "received ad " + ads.get(i));
                        }
                    }
                    mCacheContext.putAds(ads);
                }
            }
        }
    }

}
