/*
 * Reports an ExceptionEncountered event in the System namespace, pairing the raw text of a
 * directive with an ExceptionEncounteredError, under keys unparsedDirective and error.
 */
package com.amazon.superbowltypes.events.system;

import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ExceptionEncounteredEvent implements IEvent {
    /**
     * Public, as in SettingsUpdatedEvent, so these values can be read from outside the class.
     */
    public static final String NAME = "ExceptionEncountered";
    public static final String NAMESPACE = "System";
    private static final String PROP_UNPARSED_DIRECTIVE = "unparsedDirective";
    private static final String PROP_ERROR = "error";

    private final String mUnparsedDirective;
    private final ExceptionEncounteredError mError;

    /**
     * The error is nested, so in JSON it appears as an object holding type and message inside the
     * error key.
     */
    public ExceptionEncounteredEvent(@JsonProperty(PROP_UNPARSED_DIRECTIVE) String unparsedDirective, @JsonProperty(PROP_ERROR) ExceptionEncounteredError error) {
        mUnparsedDirective = unparsedDirective;
        mError = error;
    }

    @JsonProperty(PROP_ERROR)
    public ExceptionEncounteredError getError() {
        return mError;
    }

    @JsonProperty(PROP_UNPARSED_DIRECTIVE)
    public String getUnparsedDirective() {
        return mUnparsedDirective;
    }

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
