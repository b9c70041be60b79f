package com.amazon.superbowltypes.context;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reports which component currently has content focus.
 */
public class ContentFocusContext implements IContext {
    /**
     * Enumeration of the options for which of the components has focus.
     */
    public enum FocusOption {
        /**
         * Constant names are sent as the "component" value, so renaming one changes what is
         * reported.
         */
        AudioPlayer,
        MediaPlayer,
        LocalMediaPlayer,
        None
    }

    public static final String NAMESPACE = "ContentManager";
    public static final String NAME = "contentFocus";
    static final String PROP_COMPONENT = "component";
    private final String mComponent;

    /**
     * Both null and None are reported as an empty string. Any other option is reported by name,
     * e.g. AudioPlayer becomes "AudioPlayer".
     */
    public ContentFocusContext(@JsonProperty(PROP_COMPONENT) FocusOption focusOption) {
        // should probably not report None, but in case we do...
        mComponent = focusOption != null && focusOption != FocusOption.None ? focusOption.name() : "";
    }

    @JsonProperty(PROP_COMPONENT)
    public String getComponent() {
        return mComponent;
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
