package com.amazon.gamecircle.provider.transformer;

import android.database.Cursor;

import com.amazon.gamecircle.provider.model.LeaderboardRank;

/**
 * Transforms a cursor into a Rank in a Leaderboard as stored locally.
 * 
 */
public class LeaderboardRankModelCursorTransformer extends AbstractCursorTransformer<LeaderboardRank> {

    /**
     * Index representing the rank value.
     */
    private static final int INDEX_RANK = 0;

    /**
     * Index representing the score value.
     */
    private static final int INDEX_SCORE = 1;

    /**
     * Index representing the player's alias.
     */
    private static final int INDEX_ALIAS = 2;

    /**
     * Index representing the player's id.
     */
    private static final int INDEX_PLAYER_ID = 3;

    /**
     * Represents the default projection to use when interacting with the Leaderboard stores.
     */
    public static final String[] COLUMN_PROJECTION = { "rank", "score", "player_alias",
            "player_id" };

    /**
     * {@inheritDoc}
     */
    @Override
    public LeaderboardRank fromCursor(final Cursor cursor) {
        if (cannotReadFromCursor(cursor)) {
            return null;
        }

        // Only a cursor still before its first row is moved; otherwise the current row is read,
        // which lets callers iterate.
        if (cursor.isBeforeFirst()) {
            cursor.moveToFirst();
        }

        // The four indices must follow COLUMN_PROJECTION order: rank, score, alias, then player
        // id.
        return new LeaderboardRank(cursor.getInt(INDEX_RANK), cursor.getLong(INDEX_SCORE), cursor.getString(INDEX_ALIAS), cursor.getString(INDEX_PLAYER_ID));
    }
}
