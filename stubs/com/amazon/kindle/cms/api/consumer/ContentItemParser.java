// Stand-in for the CMS consumer API: turns the numeric columns of library rows back into their values
// (the store keeps each as its ordinal).
package com.amazon.kindle.cms.api.consumer;

import com.amazon.kindle.cms.api.AppItem;
import com.amazon.kindle.cms.api.ItemLocation;

public class ContentItemParser {
    ContentItemParser() {
    }

    public ItemLocation locationFromField(int field) throws ContentException {
        return pick(ItemLocation.values(), field, "location");
    }

    public AppItem.Kind appKindFromField(int field) throws ContentException {
        return pick(AppItem.Kind.values(), field, "app kind");
    }

    public MusicKind musicKindFromField(int field) throws ContentException {
        return pick(MusicKind.values(), field, "music kind");
    }

    private static <T> T pick(T[] values, int field, String what) throws ContentException {
        if (field < 0 || field >= values.length) {
            throw new ContentException("Unknown " + what + " " + field);
        }
        return values[field];
    }

    public enum MusicKind {
        Artist,
        Album,
        Track,
        Playlist,
        Genre
    }
}
