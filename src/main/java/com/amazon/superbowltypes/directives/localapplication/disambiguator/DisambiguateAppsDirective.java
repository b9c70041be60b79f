/*
 * Holds an asins array, a description, a display mode and a deprecated remote-initiated flag, all
 * fixed at construction and exposed through getters. Jackson creates instances through the
 * four-argument constructor and writes them out through the annotated getters, so the same four
 * keys are used in both directions. The two shorter constructors delegate to that one, and each
 * passes null for the value its caller does not supply.
 */
package com.amazon.superbowltypes.directives.localapplication.disambiguator;

import com.amazon.superbowltypes.directives.DisplayMode;
import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Disambiguate content that could either be played on a remote device or locally.
 *
 * The remoteInitiated flag is deprecated.
 * Use the displayMode instead.
 */
public class DisambiguateAppsDirective implements IDirective {
    public static final String NAMESPACE = "Disambiguator";
    public static final String NAME = "DisambiguateApps";

    private static final String PROP_KEY_DISPLAY_MODE = "displayMode";
    private static final String PROP_DISAMBIG_DESCRIPTION = "description";
    private static final String PROP_REMOTE_INITIATED = "remoteInitiated";
    private static final String PROP_ASINS = "asins";

    private final String[] mAsins;
    private final Boolean mRemoteInitiated;
    private final DisplayMode mDisplayMode;
    private final String mDescription;

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }

    /**
     * Form without a display mode: it passes null for displayMode, so getDisplayMode returns null
     * for objects built this way.
     */
    public DisambiguateAppsDirective(Boolean remoteInitiated, String[] asins, String description) {
        this(remoteInitiated, asins, description, null);
    }

    public DisambiguateAppsDirective(@JsonProperty(PROP_REMOTE_INITIATED) Boolean isRemoteInitiated,
                                     @JsonProperty(PROP_ASINS) String[] asins,
                                     @JsonProperty(PROP_DISAMBIG_DESCRIPTION) String description,
                                     @JsonProperty(PROP_KEY_DISPLAY_MODE) DisplayMode displayMode) {
        mRemoteInitiated = isRemoteInitiated;
        mAsins = asins;
        mDescription = description;
        mDisplayMode = displayMode;
    }

    /**
     * Form without the flag: remoteInitiated is left null, and getRemoteInitiated then returns
     * that null.
     */
    public DisambiguateAppsDirective(String[] asins, String description, DisplayMode displayMode) {
        this(null, asins, description, displayMode);
    }

    /**
     * Returns the stored array itself, so changes a caller makes to it are also seen by this
     * object.
     */
    @JsonProperty(PROP_ASINS)
    public String[] getAsins() {
        return mAsins;
    }

    /**
     * The literal matches PROP_DISAMBIG_DESCRIPTION, so reading and writing use the same key.
     */
    @JsonProperty("description")
    public String getDescription() {
        return mDescription;
    }

    @JsonProperty(PROP_KEY_DISPLAY_MODE)
    public DisplayMode getDisplayMode() { return mDisplayMode; }

    @JsonProperty(PROP_REMOTE_INITIATED)
    @Deprecated
    public Boolean getRemoteInitiated() {
        return mRemoteInitiated;
    }
}
