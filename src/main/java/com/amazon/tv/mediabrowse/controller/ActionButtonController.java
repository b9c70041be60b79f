/*
 * Sends an action-button write payload to the media browse service and records counter metrics
 * about the outcome. makeActionButtonRequest first checks, through the inherited base class,
 * whether a request context exists; without one it queues a PendingRequest that replays the same
 * call later. With a context it wraps the payload, builds a task through the factory with a
 * handler that only logs and counts failure, success, empty and non-empty responses, and runs it
 * on this controller's network-aware executor. The response content is not handed back to any
 * caller.
 */
package com.amazon.tv.mediabrowse.controller;

import android.os.Handler;
import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBRequestContextManager;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseResponseHandler;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTask;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;
import com.amazon.tv.mediabrowse.model.ActionButtonRequestData;
import com.amazon.tv.mediabrowse.model.ActionButtonResponse;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;

import java.util.List;

/**
 * This class is in charge of creating the Request object and calling the network task to send the request out.
 * The request needs a valid request context; until one is set, requests are held back.
 */
public class ActionButtonController extends MBRequestContextAwareController {
    private static final String TAG = ActionButtonController.class.getSimpleName();

    private final NetworkAwareExecutorController mActionButtonThreadPool;
    private final SimpleMediaBrowseTaskFactory mSimpleMBTaskFactory;
    private final IMetricsReporter mMetricsReporter;

    public ActionButtonController(MBRequestContextManager requestContextManager,
                                  MBContext mbContext, SimpleMediaBrowseTaskFactory simpleMBTaskFactory,
                                  NetworkMonitor networkMonitor, IMetricsReporter metricsReporter) {
        // The handler uses the main looper, so the base class's fail-safe timeout runs on the main
        // thread.
        super(requestContextManager, new Handler(mbContext.getApplicationContext().getMainLooper()));
        // The executor is created here rather than passed in, so each controller instance owns its
        // own.
        mActionButtonThreadPool = new NetworkAwareExecutorController(mbContext.getApplicationContext(), networkMonitor);
        mSimpleMBTaskFactory = simpleMBTaskFactory;
        mMetricsReporter = metricsReporter;
    }

    public void makeActionButtonRequest(final String mbWritePayload) {
        // PendingRequest.process calls this method again, so readiness is re-checked on replay; if
        // the context is missing at that point the payload is queued once more.
        if (!isReadyForRequests()) {
            waitForRequestContext(new PendingRequest(mbWritePayload));
            return;
        }

        SimpleMediaBrowseResponseHandler simpleMBResponseHandler =
                new SimpleMediaBrowseResponseHandler<ActionButtonRequestData, ActionButtonResponse>() {
            @Override
            public void onFailure(MediaBrowseResultCode resultCode, ActionButtonRequestData reqObject,
                                  String url) {
                Log.i(TAG, "The ActionButton request to core service failed");
                mMetricsReporter.recordCounterMetric(LauncherMetrics.ActionButton.ActionButtonRequestFailed);
            }

            @Override
            public void onSuccess(ActionButtonRequestData reqObject, ActionButtonResponse responseObject, String url) {
                // checking for an empty or non-empty response
                List actionButtonObject = responseObject.getObjectsToInsert();
                List refToInvalidate = responseObject.getRefsToInvalidate();
                Log.i(TAG, "The ActionButton call get a success response from core service");
                mMetricsReporter.recordCounterMetric(LauncherMetrics.ActionButton.ActionButtonRequestSucceed);

                // A response counts as empty only when both lists are empty; either one holding
                // items makes it non-empty. Both getters are expected to return non-null lists.
                if(actionButtonObject.isEmpty() && refToInvalidate.isEmpty()) {
                    Log.i(TAG, "The ActionButton response is empty");
                    mMetricsReporter.recordCounterMetric(
                            LauncherMetrics.ActionButton.ActionButtonRequestEmptyResponse
                    );
                } else {
                    Log.i(TAG, "The ActionButton response is non-empty");
                    mMetricsReporter.recordCounterMetric(
                            LauncherMetrics.ActionButton.ActionButtonRequestNonEmptyResponse
                    );
                }
            }
        };

        ActionButtonRequestData payload = new ActionButtonRequestData(mbWritePayload);

        SimpleMediaBrowseTask networkTask = mSimpleMBTaskFactory.newActionButtonTask(payload, simpleMBResponseHandler);
        // Returns without waiting; the handler above runs when the task finishes.
        mActionButtonThreadPool.executeTask(networkTask);
        Log.i(TAG, "ActionButton Request with mbWritePayload is made");
    }

    /**
     * Holds the payload so a queued request can be replayed through makeActionButtonRequest. error
     * does nothing, so a request that times out waiting for a context is dropped with no metric
     * recorded.
     */
    private class PendingRequest implements IPendingRequest {
        private final String mMbWritePayload;
        public PendingRequest(String mbWritePayload) {
            mMbWritePayload = mbWritePayload;
        }
        @Override
        public void process() {
            makeActionButtonRequest(mMbWritePayload);
        }

        @Override
        public void error() {
            // do nothing
        }
    }
}
