/*
 * Carries a MediaPlayer Play directive made of the media collection to play and an optional map of
 * capability hints, read from and written to JSON under the keys mediaCollection and
 * capabilityHints. Both values are kept by reference as given, and the getters return those same
 * objects. provideNamespace and provideName report the fixed MediaPlayer namespace and Play name.
 */
package com.amazon.superbowltypes.directives.localapplication.mediaplayer;

import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;
import java.util.Objects;

/**
 * This class specifies an Alexa media play command that can be issued by a local application.
 */
public class MediaPlayerPlayDirective implements IDirective {
    public static final String NAMESPACE = "MediaPlayer";
    public static final String NAME = "Play";

    static final String PROP_MEDIA_COLLECTION = "mediaCollection";
    static final String PROP_CAPABILITY_HINTS = "capabilityHints";

    private final MediaCollection mMediaCollection;
    private final Map<String, Boolean> mCapabilityHint;

    /**
     * Constructs an instance of {@link MediaPlayerPlayDirective}
     *
     * @param mediaCollection The media collection that the device should play
     * @param capabilityHint optional capability hint for the device
     */
    public MediaPlayerPlayDirective(@JsonProperty(PROP_MEDIA_COLLECTION) MediaCollection mediaCollection,
                                    @JsonProperty(PROP_CAPABILITY_HINTS) Map<String, Boolean> capabilityHint) {
        mMediaCollection = mediaCollection;
        // The map is stored without copying, so later changes made by the caller show through
        // getCapabilityHint and also change the results of equals and hashCode.
        mCapabilityHint = capabilityHint;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }

        if (!(other instanceof MediaPlayerPlayDirective)) {
            return false;
        }

        MediaPlayerPlayDirective mediaPlayerPlayDirective = (MediaPlayerPlayDirective)other;

        // Neither field is an array, so deepEquals here reduces to each field's own equals, and
        // two nulls count as equal.
        return Objects.deepEquals(mMediaCollection, mediaPlayerPlayDirective.mMediaCollection)
                && Objects.deepEquals(mCapabilityHint, mediaPlayerPlayDirective.mCapabilityHint);
    }

    @JsonProperty(PROP_CAPABILITY_HINTS)
    public Map<String, Boolean> getCapabilityHint() {
        return mCapabilityHint;
    }

    @JsonProperty(PROP_MEDIA_COLLECTION)
    public MediaCollection getMediaCollection() {
        return mMediaCollection;
    }

    @Override
    public int hashCode() {
        if (mMediaCollection != null) {
            // A null hint map adds 0 to the XOR, so a directive with a collection but no hints
            // still gets a hash; with both fields null the method falls through to return 0.
            return mMediaCollection.hashCode() ^ (mCapabilityHint != null ? mCapabilityHint.hashCode() : 0);
        }

        if (mCapabilityHint != null) {
            return mCapabilityHint.hashCode();
        }

        return 0;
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
