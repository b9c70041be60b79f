package com.amazon.tv.launcher.mediabrowse.callbacks;

import com.amazon.tv.mediabrowse.callbacks.BaseCallback;
import android.util.Log;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * This base callback collects refs that failed with a retryable result code.
 *
 * Such refs are handed to {@link #onRetry(List)} once the request completes, until the remotely
 * configured maximum retry count has been reached. After that, failures are passed on as usual.
 */
public abstract class RetryableCallback<T extends CacheableObject> extends BaseCallback<T> {
    private static final String TAG = "RetryableCallback";

    /**
     * Read once when the class is initialized. Later changes to the remote setting do not affect
     * this value while the process lives.
     */
    private static final int MAX_RETRY_COUNT = RemoteSettings.RETRYABLE_CALLBACK_MAX_RETRY_COUNT.getValue();

    private boolean mRetryRequest = false;
    private int mRetryCount = 0;
    private List<String> mRetryRefs = new ArrayList<String>();

    public RetryableCallback(ServiceController controller) {
        super(controller);
    }

    @Override
    public void onFailure(MediaBrowseResultCode resultCode, String ref) {
        // The count is per callback, not per ref. With a maximum of 2, retryable failures in the
        // first request and the first retry are collected, and failures in the second retry are
        // reported. A maximum of 0 or less means nothing is ever retried.
        if (mRetryCount < MAX_RETRY_COUNT && resultCode.isRetryable()) {
            mRetryRequest = true;
            mRetryRefs.add(ref);

            // the ref will be retried, so mark it as finished without reporting the failure
            onRefFinished(ref);
        } else {
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onFailure() called and unable to retry. code: " + resultCode);
            }
            // we are done retrying so finish the ref as a failure
            super.onFailure(resultCode, ref);
        }
    }

    @Override
    protected final void onRequestComplete() {
        if (mRetryRequest) {
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Request finished with " + mRetryRefs.size() + " ref(s) to retry");
            }

            // hand the collected refs to the subclass and start a fresh list
            mRetryCount++;
            mRetryRequest = false;
            onRetry(mRetryRefs);
            // A new list is created instead of clearing the old one, because onRetry may keep the
            // list it was given.
            mRetryRefs = new ArrayList<String>();
        }

        // This runs after onRetry, so the subclass sees the retry refs before the base completion
        // handling.
        super.onRequestComplete();
    }

    public abstract void onRetry(List<String> retryRefs);
}
