package com.amazon.superbowltypes.directives.speechrecognizer;

import com.amazon.superbowltypes.EmptySerializer;
import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * The <code>RequestProcessingCompletedDirective</code> indicates that handling of the speech
 * request has completed.
 *
 * <p>Note that the directive does not have any content associated with it.
 */
@JsonSerialize(using = EmptySerializer.class)
public class RequestProcessingCompletedDirective implements IDirective {

    /** Namespace for this directive. */
    public static final String NAMESPACE = "SpeechRecognizer";
    /** Name for this directive. */
    public static final String NAME = "RequestProcessingCompleted";

    /**
     * This directive carries no fields, so the NAMESPACE and NAME pair returned here is all that
     * identifies it. Both constants are public for code that matches on them.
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
