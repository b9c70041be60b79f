/*
 * Holds an array of video item refs, a description, a display mode and a deprecated
 * remote-initiated flag, all fixed at construction and exposed through getters. Jackson creates
 * instances through the four-argument constructor and writes them out through the annotated
 * getters, which use the same four keys. The two shorter constructors delegate to that one, each
 * passing null for the value it omits.
 */
package com.amazon.superbowltypes.directives.localapplication.disambiguator;

import com.amazon.superbowltypes.directives.DisplayMode;
import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Disambiguate video content that could either be played on a remote device or locally.
 *
 * The remoteInitiated flag is deprecated.
 * Use the displayMode instead.
 */
public class DisambiguateVideosDirective implements IDirective {
    public static final String NAMESPACE = "Disambiguator";
    public static final String NAME = "DisambiguateVideos";

    private static final String PROP_KEY_DISPLAY_MODE = "displayMode";
    private static final String PROP_DISAMBIG_DESCRIPTION = "description";
    private static final String PROP_REMOTE_INITIATED = "remoteInitiated";
    private static final String PROP_VIDEO_ITEM_REFS = "videoItemRefs";

    private final String[] mVideoItemRefs;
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
    public DisambiguateVideosDirective(Boolean remoteInitiated, String[] videoItemRefs, String description) {
        this(remoteInitiated, videoItemRefs, description, null);
    }

    public DisambiguateVideosDirective(@JsonProperty(PROP_REMOTE_INITIATED) Boolean isRemoteInitiated,
                                       @JsonProperty(PROP_VIDEO_ITEM_REFS) String[] videoItemRefs,
                                       @JsonProperty(PROP_DISAMBIG_DESCRIPTION) String description,
                                       @JsonProperty(PROP_KEY_DISPLAY_MODE) DisplayMode displayMode) {
        // Any argument may be null; none of them is checked.
        mRemoteInitiated = isRemoteInitiated;
        mVideoItemRefs = videoItemRefs;
        mDescription = description;
        mDisplayMode = displayMode;
    }

    /**
     * Form without the flag: remoteInitiated is left null, which getRemoteInitiated then returns.
     */
    public DisambiguateVideosDirective(String[] videoItemRefs, String description, DisplayMode displayMode) {
        this(null, videoItemRefs, description, displayMode);
    }

    @JsonProperty(PROP_DISAMBIG_DESCRIPTION)
    public String getDescription() {
        return mDescription;
    }

    @JsonProperty(PROP_KEY_DISPLAY_MODE)
    public DisplayMode getDisplayMode() {
        return mDisplayMode;
    }

    @JsonProperty(PROP_REMOTE_INITIATED)
    @Deprecated
    public Boolean getRemoteInitiated() {
        return mRemoteInitiated;
    }

    /**
     * Returns the stored array itself rather than a copy, so changes a caller makes to it also
     * show up in this object.
     */
    @JsonProperty(PROP_VIDEO_ITEM_REFS)
    public String[] getVideoItemRefs() {
        return mVideoItemRefs;
    }
}
