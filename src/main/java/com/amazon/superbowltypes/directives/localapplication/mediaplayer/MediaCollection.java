/*
 * Holds a media collection as an identifier plus an array of MediaItem values, read from and
 * written to JSON under the keys identifier and mediaItems. The array is copied both on the way in
 * and on the way out, so callers cannot replace elements of the stored array. Equality and hashing
 * compare the items element by element.
 */
package com.amazon.superbowltypes.directives.localapplication.mediaplayer;

import com.amazon.superbowltypes.JsonProcessor;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;
import java.util.Objects;

/**
 * This class specifies an Alexa media collection that will be played from a
 * local application.
 */
public class MediaCollection {
    static final String PROP_IDENTIFIER = "identifier";
    static final String PROP_MEDIA_ITEMS = "mediaItems";

    private final String mIdentifier;
    private final MediaItem[] mMediaItems;

    /**
     * Constructs an instance of {@link MediaCollection}
     *
     * @param identifier A media collection identifier
     * @param mediaItems An array of media items
     */
    public MediaCollection(@JsonProperty(PROP_IDENTIFIER) String identifier,
            @JsonProperty(PROP_MEDIA_ITEMS) MediaItem[] mediaItems) {
        mIdentifier = identifier;
        // The clone copies only the array, and the MediaItem objects themselves are shared. A null
        // mediaItems argument throws NullPointerException here.
        mMediaItems = mediaItems.clone();
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }

        if (!(other instanceof MediaCollection)) {
            return false;
        }

        MediaCollection mediaCollection = (MediaCollection) other;

        // deepEquals compares the arrays element by element through MediaItem.equals, so two
        // collections holding separate but equal arrays are equal.
        return Objects.deepEquals(mMediaItems, mediaCollection.mMediaItems)
                && Objects.equals(mIdentifier, mediaCollection.mIdentifier);
    }

    @JsonProperty(PROP_IDENTIFIER)
    public String getIdentifier() {
        return mIdentifier;
    }

    @JsonProperty(PROP_MEDIA_ITEMS)
    public MediaItem[] getMediaItems() {
        return mMediaItems.clone();
    }

    @Override
    public int hashCode() {
        if (mIdentifier != null) {
            // Arrays.hashCode depends on the items and their order, which matches the element-wise
            // comparison in equals. When there is no identifier, that term is left out.
            return mIdentifier.hashCode() ^ Arrays.hashCode(mMediaItems);
        }

        if (mMediaItems != null) {
            return Arrays.hashCode(mMediaItems);
        }

        return 0;
    }

    @Override
    public String toString() {
        return JsonProcessor.serializeQuietly(this);
    }
}
