/*
 * Signals a ShowMore directive in the Alexa.Video.LocalVoiceUI namespace. It has no fields, and
 * Jackson writes it through the EmptySerializer named on the class.
 */
package com.amazon.superbowltypes.directives.localvoiceui;

import com.amazon.superbowltypes.EmptySerializer;
import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * An Alexa directive that signals the device to show related content.
 */
@JsonSerialize(using = EmptySerializer.class)
public class ShowMoreDirective implements IDirective {

    public static final String NAME = "ShowMore";
    public static final String NAMESPACE = "Alexa.Video.LocalVoiceUI";

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
