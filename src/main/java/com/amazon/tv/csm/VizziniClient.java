/*
 * Connects the launcher to the speech client's directive, context and event clients. Directives
 * that arrive as Intents are decoded with getDirectiveFor, then acknowledged (blocking ones only)
 * or cancelled through the DirectiveClient. UI context is pushed through addDeviceContext, and
 * errors through sendError. Methods that use the directive, context or event client first check it
 * for null, then log and return instead of throwing, so those three clients may be absent. Sending
 * context and errors is also gated by shouldSendEvent, which returns true unconditionally.
 */
package com.amazon.tv.csm;

import amazon.speech.simclient.context.ContextClient;
import amazon.speech.simclient.context.DeviceContextAddCallback;
import amazon.speech.simclient.directive.Directive;
import amazon.speech.simclient.directive.DirectiveClient;
import amazon.speech.simclient.event.EventClient;
import amazon.speech.simclient.event.EventMetadata;

import android.content.Intent;
import android.util.Log;

import com.amazon.superbowltypes.JsonProcessor;
import com.amazon.tv.csm.events.VizziniErrorEventPayload;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.features.FarFieldFeature;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.util.DirectiveIntentUtil;
import com.amazon.tv.util.Utils;

/**
 * Maintains the context for this launcher by delivering error messages and notifying the Alexa client app of the
 * current state of the launcher
 */
public class VizziniClient {
    private static final String TAG = Utils.safeTag(VizziniClient.class.getSimpleName());

    private final EventClient mEventClient;
    private final ContextClient mContextClient;
    private final DirectiveClient mDirectiveClient;
    private final DirectiveIntentUtil mDirectiveIntentUtil;
    private final FarFieldFeature mFarFieldFeature;
    private final IMetricsReporter mMetricsReporter;

    /**
     * Instantiates an {@link VizziniClient}
     *
     * @param eventClient the {@link EventClient} to use to deliver events
     */
    public VizziniClient(final FarFieldFeature farFieldFeature, ContextClient contextClient,
                         final EventClient eventClient,
                         final DirectiveClient directiveClient,
                         final DirectiveIntentUtil directiveIntentUtil,
                         final IMetricsReporter metricsReporter) {
        mEventClient = eventClient;
        mContextClient = contextClient;
        mDirectiveClient = directiveClient;
        mDirectiveIntentUtil = directiveIntentUtil;
        mFarFieldFeature = farFieldFeature;
        mMetricsReporter = metricsReporter;
    }

    private boolean shouldSendEvent() {
        // Events are always sent
        return true;
    }

    /**
     * Acknowledges the directive if it is marked as blocking
     */
    public void acknowledgeDirective(Directive directive) {

        if (mDirectiveClient == null) {
            Log.w(TAG, "No DirectiveClient to send directive status to");
            return;
        }

        // A directive with null keys, or with keys that are not blocking, is left unacknowledged
        // without a log. The directive itself must be non-null, since getKeys() is called on it
        // directly.
        if (directive.getKeys() != null && directive.getKeys().isBlocking()) {
            Log.i(TAG, "Acknowledging directive");
            mDirectiveClient.acknowledgeDirective(directive);
        }
    }

    public boolean addDeviceContext(String body) {
        // Shortcut for UI controller context. It uses namespace "Alexa.UIController", name
        // "uiElements", alwaysUpdate false and no callback, and returns whatever the full overload
        // returns.
        return addDeviceContext("Alexa.UIController", "uiElements",
                body, false, null);
    }

    public boolean addDeviceContext(final String namespace, final String name,
                                    final String payload, final boolean alwaysUpdate,
                                    final DeviceContextAddCallback callback) {
        // Returns false without contacting anything when there is no ContextClient or the gate is
        // closed. Otherwise the result is the ContextClient's own return value.
        if (mContextClient == null) {
            Log.w(TAG, "No ContextClient to send context to");
            return false;
        }

        if (!shouldSendEvent()) {
            Log.i(TAG, "Not sending context because weblab set to not send UIController events");
            return false;
        }

        Log.i(TAG, "Sending device context");
        // The metric is counted before the call, so a context add that returns false is still
        // counted.
        mMetricsReporter.recordCounterMetric(
                LauncherMetrics.VizziniCommunication.UIControllerContext);
        return mContextClient.addDeviceContext(namespace, name, payload, alwaysUpdate, callback);
    }

    /**
     * Cancels the directive sequence of the given directive
     */
    public void cancelDirectiveSequence(Directive directive) {
        if (mDirectiveClient == null) {
            Log.w(TAG, "No DirectiveClient to send directive cancellation to");
            return;
        }

        Log.i(TAG, "Canceling directive");
        // Unlike acknowledgeDirective, cancellation is not filtered on the blocking flag, so every
        // directive passed in is forwarded.
        mDirectiveClient.cancelDirectiveSequence(directive);
    }

    public Directive getDirectiveFor(Intent intent) {
        // Delegates directly to DirectiveIntentUtil with no null check on the util, so a non-null
        // util is required at construction.
        return mDirectiveIntentUtil.fromIntent(intent);
    }

    /**
     * Send an {@link VizziniErrorEventPayload}
     *
     * @param type    This should provide some detail as to the categorization of this type of error
     * @param message A human-readable message that is a longer form of {@code type} that could be spoken in response to
     *                a failure in Alexa.
     */
    public void sendError(final ErrorType type, final String message) {
        if (mEventClient == null) {
            Log.w(TAG, "No EventClient to send errors to");
            return;
        }

        if (!shouldSendEvent()) {
            Log.i(TAG, "Ignoring error messages since we shouldn't be contacting CSM");
            return;
        }

        // The payload supplies both the event namespace and the name for the metadata, and,
        // serialized to JSON, the event body. The metadata and the body therefore describe the
        // same error.
        final VizziniErrorEventPayload payload = new VizziniErrorEventPayload(type, message);
        final EventMetadata meta = new EventMetadata(payload.provideNamespace(), payload.provideName(),
                true);

        final String body = JsonProcessor.serializeQuietly(payload);

        Log.i(TAG, "Sending error to Alexa");
        mEventClient.sendEvent(meta, body);
    }

    /**
     * Each constant's toString() returns the same text as its name(). UIControllerManagerClient
     * maps these through CsmUtils to the UI controller manager's ErrorType.
     */
    public enum ErrorType {
        INVALID_VALUE("INVALID_VALUE"),
        INVALID_DIRECTIVE("INVALID_DIRECTIVE"),
        INTERNAL_ERROR("INTERNAL_ERROR"),
        VALUE_OUT_OF_RANGE("VALUE_OUT_OF_RANGE"),;
        private final String mErrorType;

        ErrorType(final String errorType) {
            mErrorType = errorType;
        }

        @Override
        public String toString() {
            return mErrorType;
        }
    }
}
