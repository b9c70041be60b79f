/*
 * Reads a whole cursor into one map from game id to that game's package name, location and CMS id,
 * and builds a CursorLoader whose query requests COLUMN_PROJECTION, so loaded rows match the
 * indexes fromCursor reads.
 */
package com.amazon.gamecircle.provider.transformer;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;

import com.amazon.gamecircle.provider.CursorUtils;
import com.amazon.gamecircle.provider.GameCircleUris;
import com.amazon.gamecircle.provider.model.GameCircleEnabledCmsItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameCircleEnabledCmsItemsCursorTransformer extends AbstractCursorTransformer<Map<String, GameCircleEnabledCmsItem>> {
    public static final String[] COLUMN_PROJECTION = {
            "package_name",
            "game_id",
            "location",
            "cms_id"
    };

    public static final int INDEX_DEFAULT_PACKAGE_NAME = 0, INDEX_DEFAULT_GAME_ID = 1, INDEX_DEFAULT_LOCATION = 2, INDEX_DEFAULT_CMS_ID = 3;

    @Override
    public Map<String, GameCircleEnabledCmsItem> fromCursor(final Cursor cursor) {
        final Map<String, GameCircleEnabledCmsItem> result;
        if (cannotReadFromCursor(cursor)) {
            result = null;
        } else {
            result = new HashMap<String, GameCircleEnabledCmsItem>();
            // The walk always starts at the first row, whatever the cursor's position, and
            // consumes every row in one call.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                final String packageName = cursor.getString(INDEX_DEFAULT_PACKAGE_NAME);
                final String gameId = cursor.getString(INDEX_DEFAULT_GAME_ID);
                final String location = cursor.getString(INDEX_DEFAULT_LOCATION);
                final long cmsId = cursor.getLong(INDEX_DEFAULT_CMS_ID);
                // Rows with the same game id overwrite each other, keeping the last; a null game
                // id becomes the null key.
                result.put(gameId, new GameCircleEnabledCmsItem(packageName, location, cmsId));
                cursor.moveToNext();
            }
        }
        return result;
    }

    /**
     * Rows are limited to the given game ids through the selection from
     * CursorUtils.getInSqlSelection; selection arguments and sort order are null, so that
     * selection string is used as-is and the provider picks the order.
     */
    public Loader<Cursor> getCursorLoader(final Context context, final List<String> gameIds) {
        return new CursorLoader(
                context,
                GameCircleUris.GAME_CIRCLE_ENABLED_CMS_ITEMS_URI,
                COLUMN_PROJECTION,
                CursorUtils.getInSqlSelection("game_id", gameIds),
                null,
                null);
    }
}
