package com.amazon.superbowltypes.directives.speechrecognizer;

import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The <code>RequestProcessingStartedDirective</code> indicates that handling of the speech
 * request has started.
 */
public class RequestProcessingStartedDirective implements IDirective {

    /** Namespace for this directive. */
    public static final String NAMESPACE = "SpeechRecognizer";
    /** Name for this directive. */
    public static final String NAME = "RequestProcessingStarted";

    /** Property name for the name of the intent. */
    private static final String PROP_INTENT_NAME = "intentName";
    /** Property name for the utterance. */
    private static final String PROP_UTTERANCE = "utterance";
    /** Property name for the processed utterance ID. */
    private static final String PROP_UTTERANCE_ID = "utteranceId";
    /** Property name for user request metrics for the processed utterance. */
    private static final String PROP_REQUEST_METRICS = "requestMetrics";

    /** Field for the name of the intent. */
    private final String mIntentName;
    /** Field for the utterance. */
    private final String mUtterance;
    /** Field for the processed utterance ID. */
    private final String mUtteranceId;
    /** Field for metrics of the user request for the processed utterance. */
    private final RequestMetrics mRequestMetrics;

    /**
     * Construct a new <code>RequestProcessingStartedDirective</code> object.
     *
     * @param utteranceId The processed utterance ID.
     * @param utterance The utterance.
     * @param intentName The name of the intent.
     * @param requestMetrics The user request metrics for the processed utterance.
     */
    public RequestProcessingStartedDirective(@JsonProperty(PROP_UTTERANCE_ID) final String utteranceId,
        @JsonProperty(PROP_UTTERANCE) final String utterance,
        @JsonProperty(PROP_INTENT_NAME) final String intentName,
        @JsonProperty(PROP_REQUEST_METRICS) final RequestMetrics requestMetrics) {
        // The parameter order (ID, utterance, intent, metrics) differs from the field order. JSON
        // binds by property name, but direct callers must follow this order. Nothing is checked,
        // so any value may be null, and Jackson passes null for properties the JSON omits.
        mUtteranceId = utteranceId;
        mUtterance = utterance;
        mIntentName = intentName;
        mRequestMetrics = requestMetrics;
    }

    /**
     * Get the name of the intent.
     *
     * @return The name of the intent.
     */
    @JsonProperty(PROP_INTENT_NAME)
    public String getIntentName() {
        return mIntentName;
    }

    /**
     * Get the user request metrics for the processed utterance.
     *
     * @return The user request metrics for the processed utterance.
     */
    @JsonProperty(PROP_REQUEST_METRICS)
    public RequestMetrics getRequestMetrics() {
        // Returns null when the directive arrived without requestMetrics, so check for null before
        // reading the end of speech offset.
        return mRequestMetrics;
    }

    /**
     * Get the utterance.
     *
     * @return The utterance.
     */
    @JsonProperty(PROP_UTTERANCE)
    public String getUtterance() {
        return mUtterance;
    }

    /**
     * Get the utterance ID.
     *
     * @return The utterance ID.
     */
    @JsonProperty(PROP_UTTERANCE_ID)
    public String getUtteranceId() {
        return mUtteranceId;
    }

    /**
     * Shares the SpeechRecognizer namespace with ExpectSpeech, StopCapture and
     * RequestProcessingCompleted, so the name alone distinguishes them.
     */
    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
