/*
 * Reports the Local Media Player's preferences as an array of key/value Items. The array is built
 * either by Jackson from the preferences JSON array or directly from an Android Bundle.
 * getPreferences hands back the stored array itself. equals and hashCode are defined over the
 * array's contents, so two contexts with equal items in the same order compare equal.
 */
package com.amazon.superbowltypes.context;

import android.os.Bundle;

import com.amazon.superbowltypes.directives.localapplication.localmediaplayer.UpdatePlayerPreferencesDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;

/**
 * Reports the Local Media Player's preferences as key/value items.
 */
public class LocalMediaPlayerPreferencesContext implements IContext {
    public static final String NAMESPACE = "LocalMediaPlayer";
    public static final String NAME = "PlayerPreferences";
    private static final String PROP_PREFERENCES = "preferences";
    public static final String BUNDLE_PROP_PAYLOAD = "com.amazon.media.PLAYER_PREFS";

    private final UpdatePlayerPreferencesDirective.Item[] mItems;

    public LocalMediaPlayerPreferencesContext(@JsonProperty(PROP_PREFERENCES) UpdatePlayerPreferencesDirective.Item[] items) {
        mItems = items;
    }

    public LocalMediaPlayerPreferencesContext(Bundle bundle) {
        // The array is sized from the key set first and then filled in key set iteration order.
        // Item order is therefore whatever order the Bundle yields its keys, and that order also
        // governs equals.
        mItems = new UpdatePlayerPreferencesDirective.Item[bundle.keySet().size()];
        int index = 0;

        for (String key : bundle.keySet()) {
            // Each value is turned into text with toString, so a Bundle Integer 5 is passed to
            // Item as "5".
            mItems[index++] = new UpdatePlayerPreferencesDirective.Item(key, bundle.get(key).toString());
        }
    }

    @JsonProperty(PROP_PREFERENCES)
    public UpdatePlayerPreferencesDirective.Item[] getPreferences() {
        return mItems;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LocalMediaPlayerPreferencesContext)) {
            return false;
        }

        LocalMediaPlayerPreferencesContext that = (LocalMediaPlayerPreferencesContext) o;

        return Arrays.equals(mItems, that.mItems);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(mItems);
    }
}
