/*
 * Maps one cursor row into a LeaderboardPercentile with player id, alias, score and the value of
 * the rank column, returning null for an unreadable cursor.
 */
package com.amazon.gamecircle.provider.transformer;

import android.database.Cursor;

import com.amazon.gamecircle.provider.model.LeaderboardPercentile;

public class LeaderboardPercentilesCursorTransformer extends AbstractCursorTransformer<LeaderboardPercentile> {
    public static final String[] COLUMN_PROJECTION = {
            "player_id",
            "player_alias",
            "score",
            "rank",
            "_id"
    };

    /**
     * INDEX_PERCENTILE reads column 3, "rank"; "_id" at 4 is requested but not read.
     */
    private static final int INDEX_PLAYER_ID = 0, INDEX_ALIAS = 1, INDEX_SCORE = 2, INDEX_PERCENTILE = 3;

    @Override
    public LeaderboardPercentile fromCursor(Cursor cursor) {
        final LeaderboardPercentile percentile;
        if (cannotReadFromCursor(cursor)) {
            percentile = null;
        } else {
            // A fresh cursor is moved to its first row; otherwise its current row is read.
            if (cursor.isBeforeFirst()) {
                cursor.moveToFirst();
            }
            percentile = new LeaderboardPercentile(
                    cursor.getString(INDEX_PLAYER_ID),
                    cursor.getString(INDEX_ALIAS),
                    cursor.getLong(INDEX_SCORE),
                    cursor.getInt(INDEX_PERCENTILE));
        }
        return percentile;
    }
}
