/*
 * Collects every row of a badge action cursor into one list, so a single call consumes the whole
 * cursor rather than one row; COLUMN_PROJECTION gives the column order the INDEX_ values assume.
 */
package com.amazon.gamecircle.provider.transformer;

import android.database.Cursor;

import com.amazon.gamecircle.provider.model.BadgeAction;

import java.util.ArrayList;
import java.util.List;

public class BadgeActionsCursorTransformer extends AbstractCursorTransformer<List<BadgeAction>> {
    public final static String[] COLUMN_PROJECTION = {"_id", "description", "progress_denominator", "progress_numerator", "title", "game_id"};
    public static int INDEX_ID = 0;
    public static int INDEX_DESCRIPTION = 1;
    public static int INDEX_PROGRESS_DENOMINATOR = 2;
    public static int INDEX_PROGRESS_NUMERATOR = 3;
    public static int INDEX_TITLE = 4;
    public static int INDEX_GAME_ID = 5;

    @Override
    public List<BadgeAction> fromCursor(final Cursor cursor) {
        List<BadgeAction> toReturn;
        if (cannotReadFromCursor(cursor)) {
            toReturn = null;
        } else {

            toReturn = new ArrayList<BadgeAction>(cursor.getCount());
            // The walk always restarts at the first row, whatever the cursor's position, and
            // leaves the cursor after the last row.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Constructor arguments follow a different order from the projection: numerator
                // comes before denominator, and game id goes last.
                toReturn.add(new BadgeAction(cursor.getString(INDEX_TITLE), cursor.getString(INDEX_DESCRIPTION),
                        cursor.getInt(INDEX_PROGRESS_NUMERATOR), cursor.getInt(INDEX_PROGRESS_DENOMINATOR), cursor.getString(INDEX_GAME_ID)));
                cursor.moveToNext();
            }
        }
        return toReturn;
    }

}
