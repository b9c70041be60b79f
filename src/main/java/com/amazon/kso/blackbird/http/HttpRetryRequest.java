/*
 * Wraps each HTTP attempt from HttpRequest in a retry loop whose retry limit and backoff delays
 * come from DTContext. A retryable result code leads to a sleep and another attempt; any other
 * code is returned at once, and a timeout also asks the owning NetworkTask to check connectivity.
 */
package com.amazon.kso.blackbird.http;

import android.net.Uri;
import android.util.Log;

import com.amazon.kso.blackbird.DTContext;

public abstract class HttpRetryRequest extends HttpRequest{

    private static final String TAG = HttpRetryRequest.class.getSimpleName();
    private final DTContext mDTContext;
    private final NetworkTaskScheduler.NetworkTask mTask;

    public HttpRetryRequest(DTContext context, NetworkTaskScheduler.NetworkTask task) {
        mTask = task;
        mDTContext = context;
    }

    @Override
    protected int makeRequest(Uri uri) {
        int retryCnt = 0;
        // With a limit of 2, retryCnt is 0, 1 and 2 before the attempts, so up to three attempts
        // are made.
        int maxRetryCnt = mDTContext.getMaxRetryCnt();
        int resultCode;
        do {
            resultCode = super.makeRequest(uri);
            if (isHttpRequestRetryable(resultCode) && retryCnt <= maxRetryCnt) {
                retryCnt ++;
                Log.i(TAG, "Retrying request coralId " + getCoralRequestId());
                // The delay is looked up by the retry number, which is 1 for the first retry.
                long waitTimeMs = mDTContext.getRetryPolicy().getDelayMs(retryCnt);
                try {
                    Thread.sleep(waitTimeMs);
                } catch (InterruptedException e) {
                    // After an interrupt the wait is cut short and no further attempt is made.
                    Log.w(TAG, "Interrupted while waiting for retry!", e);
                    Thread.currentThread().interrupt();
                    return resultCode;
                }
            } else {
                //Check for connectivity, but don't bother if we were successful
                if (resultCode != CODE_SUCCEEDED) {
                    Log.w(TAG, "Got bad resultCode from http " + getFailureMetricNameForCode(resultCode));
                    if (HttpRequest.isPossiblyConnectionIssue(resultCode)) {
                        mTask.checkConnectivity();
                    }
                }
                return resultCode;
            }

        } while(retryCnt <= maxRetryCnt);

        return resultCode;
    }
}
