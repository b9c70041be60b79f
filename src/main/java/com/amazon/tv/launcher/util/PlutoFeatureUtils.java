/*
 * Turns a category type or a search term into an Android Intent parsed from an orpheus URL aimed
 * at com.amazon.tv.launcher.react.main. Each public Intent method first rejects null input by
 * logging and returning null. It then builds the URL string with its matching URL method and
 * parses it with Intent.parseUri, adding FLAG_ACTIVITY_NEW_TASK so the intent can be started from
 * a non-Activity context.
 */
package com.amazon.tv.launcher.util;

import amazon.speech.util.Log;

import android.content.Intent;

import com.amazon.tv.util.Utils;

import java.net.URISyntaxException;

public class PlutoFeatureUtils {
    private static final String TAG = Utils.safeTag(PlutoFeatureUtils.class.getSimpleName());

    public static Intent getPlutoCategoryIntent(String categoryType) {
        if (categoryType == null) {
            Log.i(TAG, "The Category Type is null");
            return null;
        }
        String plutoCategoryIntentUrl = getPlutoCategoryIntentUrl(categoryType);
        try {
            return Intent.parseUri(plutoCategoryIntentUrl, 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (URISyntaxException e) {
            Log.i(TAG, "The Pluto Search Intent URI has wrong format");
            return null;
        }
    }

    public static String getPlutoCategoryIntentUrl(String categoryType) {
        return String.format("%s://%s/%s/%s", "orpheus",
                "com.amazon.tv.launcher.react.main", "categoryResult", categoryType);
    }

    public static Intent getPlutoSearchIntent(String searchTerm) {
        if (searchTerm == null) {
            Log.i(TAG, "The Search Term is null");
            return null;
        }
        String plutoSearchIntentUrl = getPlutoSearchIntentUrl(searchTerm);
        try {
            return Intent.parseUri(plutoSearchIntentUrl, 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (URISyntaxException e) {
            Log.i(TAG, "The Pluto Search Intent URI has wrong format");
            return null;
        }
    }

    public static String getPlutoSearchIntentUrl(String searchTerm) {
        return String.format("%s://%s/%s/%s", "orpheus",
                "com.amazon.tv.launcher.react.main", "searchResult", searchTerm.trim());
    }
}
