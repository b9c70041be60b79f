package com.amazon.alexa.multimodal.settings.mapping;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;

/**
 * Reads an Alexa setting from the store its key is mapped to: Settings.Secure, Settings.Global, or a
 * settings provider answering name/value rows.
 */
public class AlexaSettingsManager {
    private final ContentResolver mContentResolver;
    private final ISettingsStoreMapping mMapping;

    AlexaSettingsManager(Context context, ISettingsStoreMapping mapping) {
        mContentResolver = context.getContentResolver();
        mMapping = mapping;
    }

    /**
     * @return the value, or null when the key is unmapped or its store holds no value
     */
    public String getString(String key) {
        Uri uri = mMapping.getUriFor(key);
        if (uri == null) {
            return null;
        }
        if (Settings.Secure.CONTENT_URI.equals(uri)) {
            return Settings.Secure.getString(mContentResolver, key);
        }
        if (Settings.Global.CONTENT_URI.equals(uri)) {
            return Settings.Global.getString(mContentResolver, key);
        }
        try (Cursor cursor = mContentResolver.query(uri, new String[] {"value"}, "name=?",
                new String[] {key}, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
