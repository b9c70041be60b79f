package com.amazon.superbowltypes.directives.localvoiceui;

import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An Alexa directive that scrolls content into or out of view.
 */
public class ScrollDirective implements IDirective {

    /**
     * By default Jackson writes and reads these constants by their names. Renaming one changes the
     * value on the wire, and payloads that use the old name then fail to parse.
     */
    public enum DirectionType {
        /**
         * Scroll upward along the y-axis.
         */
        UP,

        /**
         * Scroll downward along the y-axis.
         */
        DOWN,

        /**
         * Scroll to the left along the x-axis.
         */
        LEFT,

        /**
         * Scroll to the right along the x-axis.
         */
        RIGHT;
    }

    public static final String NAME = "Scroll";
    /**
     * The same namespace as the other local voice UI directives; NAME distinguishes them.
     */
    public static final String NAMESPACE = "Alexa.Video.LocalVoiceUI";

    private static final String PROP_KEY_DIRECTION = "direction";

    private final DirectionType mDirection;

    /**
     * Creates a new {@link ScrollDirective} with the provided parameters.
     *
     * @param direction The direction to scroll to.
     */
    public ScrollDirective(@JsonProperty(PROP_KEY_DIRECTION) DirectionType direction) {
        // A null direction is accepted and kept as is.
        mDirection = direction;
    }

    @JsonProperty(PROP_KEY_DIRECTION)
    public DirectionType getDirection() {
        return mDirection;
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
