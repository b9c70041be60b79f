package com.amazon.gamecircle.provider.transformer;

import android.database.Cursor;

import com.amazon.ags.constants.ScoreFormat;
import com.amazon.gamecircle.provider.model.Leaderboard;
import com.amazon.gamecircle.provider.model.SortOrder;

/**
 * Transforms a cursor into a Leaderboard as stored locally.
 * 
 */
public class LeaderboardsCursorTransformer extends AbstractCursorTransformer<Leaderboard> {
    /**
     * Index representing the Leaderboard ID.
     */
    private static final int INDEX_LEADERBOARD_ID = 0;

    /**
     * Index representing the Leaderboard Name.
     */
    private static final int INDEX_NAME = 1;

    /**
     * Index representing the Leaderboard Description.
     */
    private static final int INDEX_DESCRIPTION = 2;

    /**
     * Index representing the Leaderboard Total Number of Scores.
     */
    private static final int INDEX_NUM_SCORES = 3;

    /**
     * Index representing the Player Rank.
     */
    private static final int INDEX_PLAYER_RANK = 4;

    /**
     * Index representing the Percentile Rank.
     */
    private static final int INDEX_PERCENTILE_RANK = 5;

    /**
     * Index representing the Leaderboard Player Score.
     */
    private static final int INDEX_PLAYER_SCORE = 6;

    /**
     * Index representing the Leaderboard Player Score Displayed Text.
     */
    private static final int INDEX_DISPLAY_TEXT = 7;

    /**
     * Index representing the Leaderboard Score Format Descriptor.
     */
    private static final int INDEX_SCORE_FORMAT = 8;

    /**
     * Index representing the Leaderboard Icon Uri.
     */
    private static final int INDEX_ICON_URL = 9;

    /**
     * Index representing the Leaderboard Sort Order.
     */
    private static final int INDEX_SORT_ORDER = 11;
    
    /**
     * Index representing the Leaderboard Player Position.
     */
    private static final int INDEX_LEADERBOARD_POSITION = 10;

    /**
     * Columns that can be read through this transformer.
     */
    public static final String[] COLUMN_PROJECTION = { "leaderboard_id", "name", "description",
            "num_scores", "rank", "percentile", "score", "display_text",
            "score_format", "icon_url", "leaderboard_position", "sort_order", "_id" };

    /**
     * {@inheritDoc}
     */
    @Override
    public Leaderboard fromCursor(final Cursor cursor) {
        if (cannotReadFromCursor(cursor)) {
            return null;
        }

        // A fresh cursor is moved to row 0 so the column reads below are valid; an already
        // positioned cursor is read where it stands.
        if (cursor.isBeforeFirst()) {
            cursor.moveToFirst();
        }

        // Indices follow COLUMN_PROJECTION order, not declaration order: 10 is
        // leaderboard_position and 11 is sort_order. The eleventh argument is a fixed 0 that no
        // column supplies. ScoreFormat.valueOf and SortOrder.valueOf throw if their column holds
        // null or a name that is not a constant.
        return new Leaderboard(cursor.getString(INDEX_LEADERBOARD_ID), cursor.getString(INDEX_NAME), cursor.getString(INDEX_DESCRIPTION), cursor.getInt(INDEX_NUM_SCORES),
                cursor.getInt(INDEX_PLAYER_RANK), cursor.getInt(INDEX_PERCENTILE_RANK), cursor.getLong(INDEX_PLAYER_SCORE), cursor.getString(INDEX_DISPLAY_TEXT),
                ScoreFormat.valueOf(cursor.getString(INDEX_SCORE_FORMAT)), cursor.getString(INDEX_ICON_URL), 0, cursor.getInt(INDEX_LEADERBOARD_POSITION),
                SortOrder.valueOf(cursor.getString(INDEX_SORT_ORDER)));
    }
}
