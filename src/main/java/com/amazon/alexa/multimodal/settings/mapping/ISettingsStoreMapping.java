package com.amazon.alexa.multimodal.settings.mapping;

import android.net.Uri;

/**
 * Maps a setting key to the content URI of the store that holds it.
 */
public interface ISettingsStoreMapping {
    /**
     * @return the store URI for the key, or null for an unknown key
     */
    Uri getUriFor(String key);
}
