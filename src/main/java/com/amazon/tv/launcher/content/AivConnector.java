package com.amazon.tv.launcher.content;

import android.os.AsyncTask;
import android.util.Log;

import com.amazon.avod.sdk.CacheLevel;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.util.BoundedPool;
import com.amazon.tv.util.IPool;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.Releasable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Simple wrapper class around the AiV SDK. Shared between Prime and Non-Prime.
 */
public class AivConnector {
    public static String TAG =  AivConnector.class.getSimpleName();

    private static final boolean ENABLE_INTERCHANGE_LOGGING_FOR_AIV = true;

    private static final String TRAILER_VIDEO_MATERIAL_TYPE = "Trailer";

    private final IPlaybackDelegate mPlaybackDelegate;
    private final RemoteSettings mRemoteSettings;
    private final UserIdentityManager mUserIdentityManager;
    private final ExecutorService mShortLivedSerialExecutorService;
    private final ExecutorService mShortLivedParallelExecutorService;
    private final IPool mCacheTaskPool;

    /**
     * Construct a new AivConnector.  Note that in general a consumer should use the
     * AivConnector instance from the UserAccountManager to ensure correctness
     * @param playbackDelegate The playback app's connection, as AivConnectorFactory builds it.
     */
    public AivConnector(IPlaybackDelegate playbackDelegate, RemoteSettings remoteSettings,
                        UserIdentityManager userIdentityManager,
                        ExecutorService shortLivedSerialExecutorService,
                        ExecutorService shortLivedParallelExecutorService) {
        mPlaybackDelegate = playbackDelegate;
        mRemoteSettings = remoteSettings;
        mUserIdentityManager = userIdentityManager;
        mShortLivedSerialExecutorService = shortLivedSerialExecutorService;
        mShortLivedParallelExecutorService = shortLivedParallelExecutorService;
        mPlaybackDelegate.connect();

        // Tasks are reused through this pool. Each one returns itself in notifyCallbackAndRelease
        // once the SDK answers or throws, and release() then clears its state.
        mCacheTaskPool = new BoundedPool(4, 4) {
            @Override protected CacheTask create() {
                return new CacheTask();
            }
        };
    }

    /**
     * Asks if the given item has a trailer.
     * @param mbItem Item to check for a trailer.
     * @return true if we believe this item has a trailer ASIN. */
    public boolean hasTrailer(VideoItem mbItem) {
        String trailerAsin = ContentUtil.getTrailerId(mbItem);
        return trailerAsin != null;
    }

    /**
     * Plays the given trailer.
     * @param mbItem Item to play the AiV trailer for.
     * @param refMarker Reference marker for this request.
     * @return true if a trailer was started.
     */
    public boolean playTrailer(VideoItem mbItem, String refMarker) {
        boolean success = false;
        String trailerAsin = ContentUtil.getTrailerId(mbItem);

        if (trailerAsin != null) {
            playTrailer(trailerAsin, refMarker, System.currentTimeMillis());
            success = true;
        }
        return success;
    }

    /**
     * Plays the trailer with the given title id for the active profile.
     */
    public void playTrailer(String trailerId, String refMarker, long launchTimeMillis) {
        mPlaybackDelegate.play(trailerId, TRAILER_VIDEO_MATERIAL_TYPE, refMarker, false, null, null,
                launchTimeMillis, mUserIdentityManager.getActiveProfileID(), null);
    }

    public boolean isConnected() {
        return mPlaybackDelegate.isConnected();
    }

    /**
     * Disconnects from the playback app; the connector is not used afterwards.
     */
    public void cleanUp() {
        mPlaybackDelegate.cleanup();
    }

    /**
     * Kicks off a content cache request for the given video IDs.
     *
     * The AIV SDK maintains a cache to make video playbacks more responsive. This
     * notification lets the AIV SDK know there is likely to be items to play content for.
     *
     * @param videoItems List of video items to cache assets for
     * @param source Source of the cache request, which determines the cache level
     */

    public void triggerContentCache(List<VideoItem> videoItems,
            ContentCacheSource source, ObjectCallback<Boolean> callback) {
        if (RemoteSettings.AIV_CONTENT_CACHE_ENABLED.getValue()) {
            // The list is sized for every item, but items with no AIV SDK id are skipped, so it
            // can end up shorter.
            List<String> aivSdkIds = new ArrayList<String>(videoItems.size());
            for (VideoItem videoItem : videoItems) {
                // The AIV SDK id may be null if we don't know the AIV ASIN yet.
                String aivSdkAsin = videoItem.getAivSdkId();
                if (aivSdkAsin != null) {
                    aivSdkIds.add(aivSdkAsin);
                }
            }

            // When no item has an id, or the remote setting is off, no task runs and the callback
            // is never invoked.
            if (!aivSdkIds.isEmpty()) {
                // A new task is created for each request because an AsyncTask can only be executed
                // once.
                WhisperCacheTask cacheTask = new WhisperCacheTask(source, callback);
                cacheTask.executeOnExecutor(mShortLivedParallelExecutorService, aivSdkIds);
            }
        }
    }

    /**
     * This method will request the AIV SDK to "precache" resources for the provided item.
     * @param item VideoItem to acquire AIV local resources for.  Caller MUST guarantee this
     *             is non-null.
     * @param onPrecache Callback to notify of completion of the precache action.  Not invoked
     *                   if the item has no AIV SDK id.
     */
    void startPreCaching(VideoItem item, ObjectCallback<Boolean> onPrecache) {
        String aivSdkAsin = item.getAivSdkId();

        if (aivSdkAsin != null) {
            // The task stays out of the pool until the SDK response handler or the exception path
            // releases it.
            CacheTask task = (CacheTask) mCacheTaskPool.acquire();
            task.setForPrecache(aivSdkAsin, onPrecache);
            mShortLivedSerialExecutorService.execute(task);
        }
    }

    /**
     * This method will teardown all previously precached resources.
     * @param onComplete Callback that will be notified with the result on completion.
     */
    void tearDownPreCaching(ObjectCallback<Boolean> onComplete) {
        // Teardown carries no ASIN; run() accepts a null ASIN only for TEARDOWN.
        CacheTask task = (CacheTask) mCacheTaskPool.acquire();
        task.setForTeardown(onComplete);
        mShortLivedSerialExecutorService.execute(task);
    }

    private final class WhisperCacheTask extends AsyncTask<List<String>, Void, Boolean> {

        private final ContentCacheSource mSource;
        private final ObjectCallback<Boolean> mCallback;

        public WhisperCacheTask(ContentCacheSource source, ObjectCallback<Boolean> callback) {
            mSource = source;
            mCallback = callback;
        }

        @Override
        protected Boolean doInBackground(List<String>... aivSdkIds) {
            // Only the first list of the varargs is used. Any exception from the SDK is reported
            // to the callback as false.
            try {
                Log.i(TAG, "AIV ContentCache: " + mSource.getLevel() + " {" +
                    aivSdkIds[0].toString() + "}");
                mPlaybackDelegate.cacheContent(aivSdkIds[0], mSource.getLevel().name(),
                        mUserIdentityManager.getActiveProfileID());
            } catch (Exception e) {
                Log.e(TAG, "Error tiggering AIV whisperCacheContent", e);
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean cacheSuccessResult) {
            // onPostExecute runs on the main thread, so the callback is delivered there.
            super.onPostExecute(cacheSuccessResult);

            if (mCallback != null) {
                mCallback.onCallback(cacheSuccessResult);
            }
        }
    }

    /**
     * Represents a source for content cache requests to AIV, mapped to a cache level
     */
    public enum ContentCacheSource {
        /**
         * Only the one-D list asks for L1. Every other source asks for L2.
         */
        ONE_D_LIST(CacheLevel.L1),
        VIDEO_LIBRARY(CacheLevel.L2),
        WATCHLIST(CacheLevel.L2),
        HOME(CacheLevel.L2),
        AUTOPLAYBACK(CacheLevel.L1);

        private final CacheLevel mLevel;

        private ContentCacheSource(CacheLevel level) {
            mLevel = level;
        }

        private CacheLevel getLevel() {
            return mLevel;
        }
    }

    private static enum CacheAction {
        PRECACHE, TEARDOWN;
    }

    private final class CacheTask implements Runnable, Releasable {

        private static final String PRECACHE_LOG_VERB = "precache";
        private static final String TEARDOWN_LOG_VERB = "teardown";

        private CacheAction mAction;
        private String mCacheAsin;
        private ObjectCallback<Boolean> mCallback;

        public void setForPrecache(String cacheAsin, ObjectCallback<Boolean> callback) {
            mAction = CacheAction.PRECACHE;
            mCacheAsin = cacheAsin;
            mCallback = callback;
        }

        public void setForTeardown(ObjectCallback<Boolean> callback) {
            mAction = CacheAction.TEARDOWN;
            mCacheAsin = null;
            mCallback = callback;
        }

        @Override
        public void run() {
            // Runs only when an action is set and, for PRECACHE, an ASIN is set. A released task
            // has a null action and falls to the else branch.
            if (mAction != null && (mAction != CacheAction.PRECACHE || mCacheAsin != null)) {
                // The verb is captured as final because the handler may run later, possibly on
                // another thread.
                final String actionVerb = mAction == CacheAction.TEARDOWN ? TEARDOWN_LOG_VERB
                        : PRECACHE_LOG_VERB;
                try {
                    IPlaybackDelegate.ResponseHandler responseHandler = new IPlaybackDelegate.ResponseHandler() {
                        @Override public void handleResponse(PlaybackResponse response) {

                            // This must be computed before notifyCallbackAndRelease, because
                            // release() clears mAction and mCacheAsin.
                            final String extraLogDetail = mAction == CacheAction.PRECACHE
                                    ? " on " + mCacheAsin : "";

                            if (response.getResponseType() == PlaybackResponse.ResponseType.FAILURE) {
                                Log.i(TAG, actionVerb + " failed" + extraLogDetail);
                                notifyCallbackAndRelease(false);
                            } else {
                                Log.i(TAG, actionVerb + " success" + extraLogDetail);
                                notifyCallbackAndRelease(true);
                            }
                        }
                    };

                    switch (mAction) {
                        case TEARDOWN:
                            mPlaybackDelegate.teardownPreparedVideo(responseHandler);
                            break;
                        case PRECACHE:
                            Log.i(TAG, "Starting PreCache on ASIN " + mCacheAsin);
                            mPlaybackDelegate.prepareVideo(mCacheAsin, responseHandler,
                                    mUserIdentityManager.getActiveProfileID());
                            break;
                        default:
                            break;
                    }
                } catch (RuntimeException exp) {
                    // If the SDK throws an exception here, just drop the work item.
                    Log.e(TAG, "Unable to " + actionVerb + " content.", exp);

                    // The exception path also reports false and returns the task to the pool, just
                    // as a FAILURE response does.
                    notifyCallbackAndRelease(false);
                }
            } else {
                Log.w(TAG, "CacheTask in invalid state, doing nothing.");
            }
        }

        /**
         * The callback runs before release() because release() nulls mCallback. The task must not
         * be touched after this returns, since the pool may hand it out again.
         */
        private void notifyCallbackAndRelease(boolean callbackResult) {
            if (mCallback != null) {
                mCallback.onCallback(callbackResult);
            }

            mCacheTaskPool.release(this);
        }

        /**
         * Clearing every field leaves a pooled task in the state that run() rejects.
         */
        @Override public void release() {
            mAction = null;
            mCacheAsin = null;
            mCallback = null;
        }
    };

}
