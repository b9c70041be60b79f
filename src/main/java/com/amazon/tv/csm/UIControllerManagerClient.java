/*
 * Wraps the UI controller manager's DirectiveClient and UIStateClient so the launcher can
 * acknowledge or cancel directives, report errors and report what is on screen. The constructor
 * creates both clients and starts a dedicated HandlerThread, whose Handler is handed to the
 * UIStateClient. UI state goes through reportUIStateUpdate, which turns an "Empty_Context" scene
 * into an app-dismissed report instead of a state update. Both kinds of report count a metric when
 * their callback fires. Error reports and state updates are gated by shouldSendEvent, which
 * returns true unconditionally, so those guards never return early.
 */
package com.amazon.tv.csm;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.amazon.alexa.uicontrollermanager.api.directive.model.ErrorType;
import com.amazon.alexa.uicontrollermanager.api.uistate.model.UIStateUpdateResult;
import com.amazon.alexa.uicontrollermanager.client.DirectiveClient;
import com.amazon.alexa.uicontrollermanager.client.UIStateClient;
import com.amazon.alexa.uicontrollermanager.client.callback.UIStateUpdateCallback;
import com.amazon.superbowltypes.context.alexauicontroller.UIElements;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.features.FarFieldFeature;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.util.csm.CsmUtils;
import com.amazon.tv.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class UIControllerManagerClient {
    private static final String TAG = Utils.safeTag(UIControllerManagerClient.class.getSimpleName());
    private final Context mContext;
    private final DirectiveClient mDirectiveClient;
    private final FarFieldFeature mFarFieldFeature;
    private final IMetricsReporter mMetricsReporter;
    private final HandlerThread mHandlerThread;
    private final Handler mHandler;
    private final UIStateClient mUIStateClient;

    public UIControllerManagerClient(Context context, FarFieldFeature farFieldFeature,
        IMetricsReporter metricsReporter) {
        this.mContext = context;
        this.mDirectiveClient = new DirectiveClient(context);
        this.mFarFieldFeature = farFieldFeature;
        this.mMetricsReporter = metricsReporter;
        // start() must run before getLooper(), because HandlerThread.getLooper() returns null for
        // a thread that has not been started, and the Handler would then have no looper.
        this.mHandlerThread = new HandlerThread(getClass().getName());
        this.mHandlerThread.start();
        this.mHandler = new Handler(this.mHandlerThread.getLooper());
        this.mUIStateClient = new UIStateClient(context, this.mHandler);
    }

    public void acknowledgeDirective(String directiveId) {
        Log.i(TAG, "Acknowledging directive ID " + directiveId);
        Map<String, String> outcome = new HashMap<>();
        // The outcome map carries a single entry: the acknowledgement time as epoch milliseconds
        // written as decimal text.
        outcome.put("directiveExecutionCompletedTimestamp", Long.toString(System.currentTimeMillis()));
        this.mDirectiveClient.acknowledgeDirective(directiveId, outcome);
    }

    public void cancelDirectiveSequence(String directiveId) {
        Log.w(TAG, "Canceling directive ID" + directiveId);
        this.mDirectiveClient.cancelDirectiveSequence(directiveId);
    }

    public boolean isServiceAvailable() {
        return UIStateClient.isServiceAvailable(this.mContext)
            && DirectiveClient.isServiceAvailable(this.mContext);
    }

    public void reportAppDismissed() {
        Log.i(TAG, "Reporting app dismissed");
        // The metric is counted whenever the callback fires. The result it carries is not
        // inspected.
        this.mUIStateClient.reportAppDismissed(new UIStateUpdateCallback() {
            @Override
            public void onReported(UIStateUpdateResult result) {
                UIControllerManagerClient.this.mMetricsReporter.recordCounterMetric(
                    LauncherMetrics.UICMCommunication.UICMAppDismissed);
            }
        });
    }

    public void reportError(ErrorType errorType, String errorMessage) {
        if (!shouldSendEvent()) {
            Log.i(TAG, "Ignoring error messages since we shouldn't be contacting Alexa");
            return;
        }

        this.mDirectiveClient.reportError(errorType, errorMessage);
    }

    /**
     * Converts the VizziniClient error type with CsmUtils and delegates to the other overload,
     * which checks shouldSendEvent a second time.
     */
    public void reportError(VizziniClient.ErrorType errorType, String errorMessage) {
        if (!shouldSendEvent()) {
            Log.i(TAG, "Ignoring error messages since we shouldn't be contacting Alexa");
            return;
        }

        this.reportError(CsmUtils.convertToUiControllerManagerErrorType(errorType), errorMessage);
    }

    /**
     * uiElements and its scene must be non-null, since getScene().getSceneId() is called without a
     * check. The "Empty_Context" id is matched exactly and is case-sensitive.
     */
    public void reportUIStateUpdate(UIElements uiElements) {
        if (!this.shouldSendEvent()) {
            Log.i(TAG, "Not reporting UI state update because weblab set to not send UIController events");
            return;
        }

        // An empty scene means the app is no longer shown
        if ("Empty_Context".equals(uiElements.getScene().getSceneId())) {
            this.reportAppDismissed();
            return;
        }

        Log.i(TAG, "Reporting UI state update");
        // Elements are converted by CsmUtils into the UI controller manager's model before
        // sending. As with a dismissal, the metric is recorded on callback regardless of the
        // result.
        this.mUIStateClient.reportUIStateUpdate(CsmUtils.convertToUiControllerManagerUiElements(uiElements),
            new UIStateUpdateCallback() {
            @Override
            public void onReported(UIStateUpdateResult result) {
                UIControllerManagerClient.this.mMetricsReporter.recordCounterMetric(
                    LauncherMetrics.UICMCommunication.UICMStateUpdate);
            }
        });
    }

    public boolean shouldSendEvent() {
        return true;
    }

}
