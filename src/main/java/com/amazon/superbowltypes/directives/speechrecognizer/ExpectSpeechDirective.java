package com.amazon.superbowltypes.directives.speechrecognizer;

import com.amazon.superbowltypes.common.speechrecognizer.Initiator;
import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The <code>ExpectSpeechDirective</code> tells the Echo Android Client to prepare for a user to
 * speak an utterance within the given timeout.
 */
public class ExpectSpeechDirective implements IDirective {

    /** Namespace for this directive. */
    public static final String NAMESPACE = "SpeechRecognizer";
    /** Name for this directive. */
    public static final String NAME = "ExpectSpeech";

    /** Property name for timeout in milliseconds in which the user is expected to speak. */
    private static final String PROP_TIMEOUT_IN_MS = "timeoutInMilliseconds";
    /** Property name for object containing information about how the ASR request was initiated. */
    private static final String PROP_INITIATOR = "initiator";

    /**
     * Field for timeout in milliseconds in which the user is expected to speak.
     */
    private final long mTimeoutInMs;

    /**
     * Field for object containing information about how the ASR request was
     * initiated.
     */
    private final Initiator mInitiator;

    /**
     * Construct a new <code>ExpectSpeechDirective</code> object using the provided {@link JsonProperty}-qualified arguments.
     * @param timeoutInMs The timeout in milliseconds in which the user is expected to speak.
     * @param initiator An initiator for the directive.
     */
    public ExpectSpeechDirective(@JsonProperty(PROP_TIMEOUT_IN_MS) final long timeoutInMs,
        @JsonProperty(PROP_INITIATOR) final Initiator initiator) {
        // Both values are stored as given, with no range check. When Jackson builds this from JSON
        // under its default settings, a missing timeout arrives as 0 and a missing initiator as
        // null.
        mTimeoutInMs = timeoutInMs;
        mInitiator = initiator;
    }

    /**
     * The property names on these getters match the constructor's, so writing this to JSON and
     * reading it back gives the same timeout and initiator.
     */
    @JsonProperty(PROP_INITIATOR)
    public Initiator getInitiator() {
        return mInitiator;
    }

    @JsonProperty(PROP_TIMEOUT_IN_MS)
    public long getTimeoutInMilliseconds() {
        return mTimeoutInMs;
    }

    /**
     * NAMESPACE is shared by every SpeechRecognizer directive, so NAME is what tells this one
     * apart.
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
