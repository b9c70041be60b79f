/*
 * Sends one unauthenticated GET to a stored URL as a queued NetworkTask. It uses the retrying
 * request, so failures are retried and timeouts prompt a connectivity check through this task's
 * scheduler. The response body and the final result code are both ignored.
 */
package com.amazon.kso.blackbird.http;

import android.net.Uri;
import android.util.Log;

import com.amazon.kso.blackbird.DTContext;
import com.amazon.kso.blackbird.account.AmazonAccountInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.concurrent.Executor;

/**
 * Reports the given URL to DT and returns after checking the return status.
 *
 */
public class ReportUrlTask extends NetworkTaskScheduler.NetworkTask {

    private static final String TAG = ReportUrlTask.class.getSimpleName();

    private final String mUrl;
    private final DTContext mDtContext;

    /**
     * Creates a task to report the given url.
     *
     * @param urlStringToReport The url to report to DT.
     */
    public ReportUrlTask (String urlStringToReport, final NetworkTaskScheduler scheduler,
            final Executor executor, final AmazonAccountInfo accountInfo,
            final DTContext dtContext) {
        super(scheduler, executor, accountInfo);
        mUrl = urlStringToReport;
        mDtContext = dtContext;
    }

    private class DTHttpRequest extends HttpRetryRequest {

        public DTHttpRequest(DTContext context, NetworkTaskScheduler.NetworkTask task) {
            super(context, task);
        }

        @Override
        protected HttpURLConnection connect(Uri uri) throws IOException {
            HttpURLConnection conn = HttpManager.createNonAuthenticatedHttpGetConnection(uri);
            // The id stored here stays in place for logging if the response never arrives; once a
            // status code is read, HttpRequest replaces it with the response header value.
            mCoralRequestId = DadetTransponderHttpUtils.assignCoralId(conn);
            return conn;
        }

        /**
         * A GET carries no body, so nothing is written.
         */
        @Override
        protected void sendOutput(URLConnection conn) throws IOException {
        }

        @Override
        protected void processResponse(InputStream in) {
            //Do nothing
        }
    }

    @Override
    protected Void performInBackground(AmazonAccountInfo accountInfo) {
        if (mUrl != null) {
            Uri uri = Uri.parse(mUrl);
            // Passing this task lets the retry wrapper reach the scheduler's connectivity check;
            // the accountInfo argument is not used.
            HttpRetryRequest req = new DTHttpRequest(mDtContext, this);
            req.makeRequest(uri);
        } else {
            Log.e(TAG, "Url passed into doInBackground was null");
        }
        return null;
    }
}
