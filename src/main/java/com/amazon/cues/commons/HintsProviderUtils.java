package com.amazon.cues.commons;

import android.database.Cursor;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility methods for querying the Cues Hints Provider.
 */
public final class HintsProviderUtils {
    /** Defines constant used in TAG. */
    private static final String TAG = HintsProviderUtils.class.getName();

    /** Defines the URI used by hint consumers to resolve hints request. */
    public static final String CUES_SERVICE_HINTS_URI =
            String.format("%s/%s", "content://com.amazon.cues.hints.provider", "getCuesServiceHints");

    /** Shared GSON object */
    private static final Gson GSON = new Gson();

    /** Defines the {@link HintsProviderUtils} constructor. */
    private HintsProviderUtils() {
        throw new UnsupportedOperationException(
                "This is a utility class and cannot be instantiated");
    }

    /**
     * Returns column projection for querying the Cues Hints Provider
     * @return column projection array
     */
    public static String[] getProjection() {
        // The position of each column must match the value at the same index in getRequestArray.
        return new String[] {"CUES_REQUEST", "REQUEST_ID",
                "MAX_LIMIT"};
    }

    /**
     * Returns request array for querying the Cues Hints Provider
     * @return request array
     */
    public static String[] getRequestArray(String cuesRequest, int requestId, int limit) {
        // For example, requestId 7 and limit 5 give {cuesRequest, "7", "5"}.
        return new String[] {cuesRequest, Integer.toString(requestId), Integer.toString(limit)};
    }

    /**
     * Returns the hints list contained in the cursor
     * @param cursor the cursor containing hint rows
     * @return list of hint infos
     */
    public static List getResponseFromCursor(Cursor cursor) {
        // Keeps hints in the order their ids first appear. For example, rows (h1,en), (h1,de),
        // (h2,en) give two entries: h1 with two locales, then h2.
        Map<String, HintInfo> hintInfosMap = new LinkedHashMap<String, HintInfo>();
        // Reads the current row before calling moveToNext, so the caller must already have the
        // cursor on its first row. An empty cursor is not handled here.
        do {
            fetchHintInfo(cursor, hintInfosMap);
        } while (cursor.moveToNext());
        return new ArrayList<>(hintInfosMap.values());
    }

    /**
     * Reads the hint at the cursor's current row into the map, keyed by hint id.
     * @param cursor the cursor containing hint rows
     */
    private static void fetchHintInfo(Cursor cursor, Map hintInfosMap) {
        String hintId = null;
        String locale = null;
        String caption = null;
        String description = null;
        String avtTitle = null;
        // If any read fails, the error is logged and the unread fields stay null. The row is still
        // stored.
        try {
            hintId = cursor.getString(cursor.getColumnIndex("HINT_ID"));
            caption = cursor.getString(cursor.getColumnIndex("CAPTION"));
            avtTitle = cursor.getString(cursor.getColumnIndex("AVT_TITLE"));
            description = cursor.getString(cursor.getColumnIndex("DESCRIPTION"));
            locale = cursor.getString(cursor.getColumnIndex("LOCALE"));
        } catch (Exception e) {
            Log.e(TAG, "Exception while fetching hint info from Cursor", e);
        }
        HintContent hintContent = new HintContent(caption, description, avtTitle);
        // A repeated locale for the same hint id replaces the earlier content. A null hint id
        // becomes an ordinary key.
        if (hintInfosMap.containsKey(hintId)) {
            ((HintInfo) hintInfosMap.get(hintId)).getLocalizedHintContent().put(locale,
                            hintContent);
        } else {
            Map hintContentMap = new HashMap();
            hintContentMap.put(locale, hintContent);
            HintInfo hintInfo = new HintInfo(hintId, hintContentMap);
            hintInfosMap.put(hintId, hintInfo);
        }
    }
}
