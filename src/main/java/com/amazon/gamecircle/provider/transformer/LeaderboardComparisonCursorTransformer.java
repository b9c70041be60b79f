/*
 * Maps one cursor row into a LeaderboardComparisonEntry pairing the current player's score and
 * rank with another player's for a single leaderboard, with a ScoreFormat parsed from its name.
 */
package com.amazon.gamecircle.provider.transformer;

import android.database.Cursor;

import com.amazon.ags.constants.ScoreFormat;
import com.amazon.gamecircle.provider.model.LeaderboardComparisonEntry;

public class LeaderboardComparisonCursorTransformer extends AbstractCursorTransformer<LeaderboardComparisonEntry> {
    public static final String[] COLUMN_PROJECTION = {
            "name",
            "icon_url",
            "display_text",
            "current_player_score",
            "current_player_rank",
            "other_player_score",
            "other_player_rank",
            "score_format"
    };

    private static final int INDEX_NAME = 0, INDEX_ICON_URL = 1,
            INDEX_DISPLAY_TEXT = 2,
            INDEX_CURRENT_PLAYER_SCORE = 3,
            INDEX_CURRENT_PLAYER_RANK = 4,
            INDEX_OTHER_PLAYER_SCORE = 5,
            INDEX_OTHER_PLAYER_RANK = 6,
            INDEX_SCORE_FORMAT = 7;

    @Override
    public LeaderboardComparisonEntry fromCursor(Cursor cursor) {
        final LeaderboardComparisonEntry entry;
        if (cannotReadFromCursor(cursor)) {
            entry = null;
        } else {
            // A cursor fresh from a query is moved to its first row; a positioned cursor is read
            // in place.
            if (cursor.isBeforeFirst()) {
                cursor.moveToFirst();
            }
            // Arguments follow the constructor's order, not the projection's: icon URL precedes
            // name, and the display text column fills both the fourth and fifth arguments.
            entry = new LeaderboardComparisonEntry(
                    cursor.getString(INDEX_ICON_URL),
                    cursor.getString(INDEX_NAME),
                    cursor.getLong(INDEX_CURRENT_PLAYER_SCORE),
                    cursor.getString(INDEX_DISPLAY_TEXT),
                    cursor.getString(INDEX_DISPLAY_TEXT),
                    cursor.getLong(INDEX_OTHER_PLAYER_SCORE),
                    cursor.getInt(INDEX_CURRENT_PLAYER_RANK),
                    cursor.getInt(INDEX_OTHER_PLAYER_RANK),
                    ScoreFormat.valueOf(cursor.getString(INDEX_SCORE_FORMAT)));
        }

        return entry;
    }
}
