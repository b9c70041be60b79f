/*
 * Reads customer-support video rows from a content provider into a list of CsVideoItem, and lets
 * callers register an observer on the same URI so they can reload when it changes. getCsVideoItems
 * queries four columns, turns each row into an item through parseCsAppCursorData with ids counted
 * up from zero, and returns whatever was collected even when the query fails or throws, closing
 * the cursor in every case.
 */
package com.amazon.tv.launcher.csvideoprovider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.amazon.tv.launcher.ui.list.CsVideoItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class CsVideoProviderReader {

    private static final String TAG = CsVideoProviderReader.class.getSimpleName();

    private static final Uri CS_APP_VIDEO_CONTENT_URI =
            Uri.parse("content://com.amazon.tv.csapp.provider.HelpContentProvider/videos");
    private static final String COLUMN_NAME_CAPTION = "caption";
    private static final String COLUMN_NAME_VIDEO_URL = "url";
    private static final String COLUMN_NAME_THUMBNAIL_URL = "thumbnailUrl";
    private static final String COLUMN_NAME_LENGTH = "length";

    public static List<CsVideoItem> getCsVideoItems(final Context context) {
        String[] projection = {
                COLUMN_NAME_CAPTION,
                COLUMN_NAME_VIDEO_URL,
                COLUMN_NAME_THUMBNAIL_URL,
                COLUMN_NAME_LENGTH
        };

        Cursor cur = null;
        // Incremented only after an item is added, so the ids run 0, 1, 2 and match each item's
        // position in the returned list.
        Integer csVideoItemId = 0;
        ArrayList<CsVideoItem> csVideoItems = new ArrayList<>();
        try {
            ContentResolver csVideoContentResolver = context.getContentResolver();
            cur = csVideoContentResolver.query(CS_APP_VIDEO_CONTENT_URI, projection,
                    null, null, null
            );

            // A null cursor is only logged; the loop condition below skips it, so the caller gets
            // an empty list rather than an exception.
            if (cur == null) {
                Log.e(TAG, "Failed to get a cursor back from " + CS_APP_VIDEO_CONTENT_URI);
            }

            while (cur != null && cur.moveToNext()) {
                CsVideoItem csItem = parseCsAppCursorData(csVideoItemId, cur);
                if (csItem != null) {
                    csVideoItems.add(csItem);
                    csVideoItemId++;
                }
            }
        } catch (Throwable e ) {
            // Catching Throwable means an error partway through the rows still returns the items
            // already parsed.
            Log.e(TAG, "Error reading data from CS App Content Provider, attempting to get Customer Support Video URIs", e);
        } finally {
            // Runs on every path, including the null-cursor case, which closeQuietly ignores.
            IOUtils.closeQuietly(cur);
        }

        return csVideoItems;
    }

    public static void registerObserver(final Context context,
                                      final ContentObserver contentObserver) {
        // Uses the application context's resolver rather than the caller's context.
        context.getApplicationContext().getContentResolver().registerContentObserver(
                CS_APP_VIDEO_CONTENT_URI,
                false, // true if notifications for a child of the Uri are desired
                contentObserver);
    }

    private static CsVideoItem parseCsAppCursorData(Integer id, Cursor cur) {
        // Column indexes are looked up again for each row, from the projection built in
        // getCsVideoItems.
        int FIELD_INDEX_CAPTION = cur.getColumnIndex(COLUMN_NAME_CAPTION);
        int FIELD_INDEX_THUMBNAIL_URL = cur.getColumnIndex(COLUMN_NAME_THUMBNAIL_URL);
        int FIELD_INDEX_VIDEO_URL = cur.getColumnIndex(COLUMN_NAME_VIDEO_URL);
        int FIELD_INDEX_LENGTH = cur.getColumnIndex(COLUMN_NAME_LENGTH);

        return new CsVideoItem(id,
                cur.getString(FIELD_INDEX_CAPTION),
                cur.getString(FIELD_INDEX_THUMBNAIL_URL),
                cur.getString(FIELD_INDEX_VIDEO_URL),
                cur.getInt(FIELD_INDEX_LENGTH));
    }
}
