package com.amazon.tv.csm;

import amazon.speech.simclient.directive.DirectiveClient;
import amazon.speech.simclient.event.EventClient;
import amazon.speech.simclient.event.EventMetadata;
import amazon.speech.simclient.event.EventStatusCallback;

import android.util.Log;

import com.amazon.superbowltypes.JsonProcessor;
import com.amazon.tv.csm.events.ErrorEventPayload;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.features.FarFieldFeature;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.util.DirectiveIntentUtil;
import com.amazon.tv.util.Utils;

/**
 * Delivers error messages and events to the Alexa client app
 */
public class AlexaClient {
    private static final String TAG = Utils.safeTag(AlexaClient.class.getSimpleName());

    private final EventClient mEventClient;
    private final FarFieldFeature mFarFieldFeature;
    private final DirectiveClient mDirectiveClient;
    private final DirectiveIntentUtil mDirectiveIntentUtil;
    private final IMetricsReporter mMetricsReporter;

    /**
     * Instantiates an {@link AlexaClient}
     *
     * @param eventClient the {@link EventClient} to use to deliver events
     */
    public AlexaClient(final DirectiveIntentUtil directiveIntentUtil,
                       final EventClient eventClient, final DirectiveClient directiveClient,
                       final FarFieldFeature farFieldFeature, IMetricsReporter metricsReporter) {
        mEventClient = eventClient;
        mFarFieldFeature = farFieldFeature;
        mDirectiveClient = directiveClient;
        mDirectiveIntentUtil = directiveIntentUtil;
        mMetricsReporter = metricsReporter;
    }

    /**
     * Events go out only when the far-field state is exactly FAR_FIELD_SUPPORTED. Any other state
     * stops both sendError and sendEvent, and a null feature throws here.
     */
    private boolean shouldSendEvents() {
        return mFarFieldFeature.getState() == FarFieldFeature.FarFieldState.FAR_FIELD_SUPPORTED;
    }

    /**
     * Send an {@link ErrorEventPayload}
     *
     * @param type    This should provide some detail as to the categorization of this type of error
     * @param message A human-readable message that is a longer form of {@code type} that could be spoken in response to
     *                a failure in Alexa.
     */
    public void sendError(final ErrorType type, final String message) {
        // A null EventClient turns every error into a logged no-op. This check runs before the
        // far-field check, so in that case the feature is never consulted.
        if (mEventClient == null) {
            Log.w(TAG, "No EventClient to send errors to");
            return;
        }

        if (!shouldSendEvents()) {
            Log.i(TAG, "Ignoring error messages since we shouldn't be contacting CSM");
            return;
        }

        final ErrorEventPayload payload = new ErrorEventPayload(type, message);
        final EventMetadata meta = new EventMetadata(payload.provideNamespace(), payload.provideName(),
                true);

        // The payload's own namespace and name fill the metadata above, so the caller only picks
        // the type and message.
        final String body = JsonProcessor.serializeQuietly(payload);

        Log.i(TAG, "Sending error to Alexa");
        mEventClient.sendEvent(meta, body);
    }

    public void sendEvent(EventMetadata metadata, final String payload) {
        // Convenience overload that sends without a status callback.
        sendEvent(metadata, payload, null);
    }

    /**
     * Send a given payload.
     *
     * @param metadata The metadata that will be sent with the event. This should be pre-set with the proper namespace
     *                 and name
     * @param payload  The specific payload to be sent
     */
    public void sendEvent(final EventMetadata metadata, final String payload,
                          final EventStatusCallback callback) {
        if (mEventClient == null) {
            Log.w(TAG, "No EventClient to send events to");
            return;
        }

        if (!shouldSendEvents()) {
            Log.i(TAG, "Not sending event since we shouldn't contact CSM");
            return;
        }

        Log.i(TAG, "Sending new event");
        // The counter is CurrentViewUpdatedEvent for every event sent here, whatever its
        // namespace. It is recorded only after both guards pass and before the send, so it counts
        // attempts, not confirmed deliveries.
        mMetricsReporter.recordCounterMetric(
                LauncherMetrics.CsmCommunications.CurrentViewUpdatedEvent);

        mEventClient.sendEvent(metadata, payload, callback);
    }

    /**
     * Each constant's string equals its name, so toString() and name() agree. Renaming a constant
     * without touching its string keeps the text it produces.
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
