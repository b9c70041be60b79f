package com.amazon.superbowltypes.directives.speechrecognizer;

import com.amazon.superbowltypes.EmptySerializer;
import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * The <code>StopCaptureDirective</code> stops any active speech capture session taking place at
 * time of processing.
 *
 * <p>Note that the directive does not have any content associated with it.
 */
@JsonSerialize(using = EmptySerializer.class)
public class StopCaptureDirective implements IDirective {

    /** Namespace for this directive. */
    private static final String NAMESPACE = "SpeechRecognizer";
    /** Name for this directive. */
    private static final String NAME = "StopCapture";

    /**
     * NAMESPACE and NAME are private here, unlike in the other SpeechRecognizer directives, so
     * other code must call these methods to identify this directive.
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
