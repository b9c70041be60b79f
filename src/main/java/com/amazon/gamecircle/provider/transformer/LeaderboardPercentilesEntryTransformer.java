package com.amazon.gamecircle.provider.transformer;

import android.database.Cursor;

import com.amazon.gamecircle.provider.model.LeaderboardPercentilesEntry;
import com.amazon.gamecircle.provider.model.LeaderboardScope;
import com.amazon.gamecircle.provider.model.PlayerLevel;

/**
 * Transforms a cursor into a Leaderboard Percentile Entry as stored
 * locally.
 * 
 */
public class LeaderboardPercentilesEntryTransformer extends AbstractCursorTransformer<LeaderboardPercentilesEntry> {

    /**
     * Index representing the player id.
     */
    private static final int PLAYER_ID_INDEX = 0;

    /**
     * Index representing the percentile of the player.
     */
    private static final int PERCENTILE_INDEX = 1;

    /**
     * Index representing the score the player achieved.
     */
    private static final int SCORE_INDEX = 2;

    /**
     * Index representing the leaderboard scope.
     */
    private static final int SCOPE_INDEX = 3;

    /**
     * Index representing the player's alias.
     */
    private static final int PLAYER_ALIAS_INDEX = 4;

    /**
     * Index representing the player's avatar id.
     */
    private static final int AVATAR_ID_INDEX = 5;

    /**
     * Index representing the player's avatar url.
     */
    private static final int AVATAR_URL_INDEX = 6;

    /**
     * Index representing the player's leaderboard score visibility.
     */
    private static final int VISIBILITY_INDEX = 7;

    /**
     * Index representing the player's level.
     */
    private static final int LEVEL_INDEX = 8;

    /**
     * Index representing the player's XP in the current level.
     */
    private static final int XP_INDEX = 9;

    /**
     * Index representing the Followee ID.
     */
    private static final int FOLLOWEE_ID_INDEX = 10;

    /**
     * Represents the default projection to use when interacting with the
     * Leaderboard store.
     */
    public static final String[] COLUMN_PROJECTION = { "player_id", "rank",
            "score", "scope", "player_alias", "avatar_id",
            "avatar_url", "visbility", "level", "xp",
            "followee_id", "_id" };

    /**
     * {@inheritDoc}
     */
    @Override
    public LeaderboardPercentilesEntry fromCursor(final Cursor cursor) {
        // A null result, not an exception, is what callers get when the base-class check rejects
        // the cursor, so the returned entry must be null-checked.
        if (cannotReadFromCursor(cursor)) {
            return null;
        }

        // A fresh query result sits before the first row, where column reads fail; a cursor that
        // is already positioned is read at its current row, so callers can step it with moveToNext
        // and call this once per row.
        if (cursor.isBeforeFirst()) {
            cursor.moveToFirst();
        }

        // Every index constant is a position in COLUMN_PROJECTION, so the query must use that
        // projection or the same column order; the trailing _id column is never read.
        LeaderboardPercentilesEntry percentileLeaderboard = new LeaderboardPercentilesEntry();
        percentileLeaderboard.score = cursor.getLong(SCORE_INDEX);
        percentileLeaderboard.percentile = cursor.getInt(PERCENTILE_INDEX);
        percentileLeaderboard.playerId = cursor.getString(PLAYER_ID_INDEX);
        percentileLeaderboard.playerAlias = cursor.getString(PLAYER_ALIAS_INDEX);
        percentileLeaderboard.avatarId = cursor.getString(AVATAR_ID_INDEX);
        percentileLeaderboard.avatarUrl = cursor.getString(AVATAR_URL_INDEX);
        percentileLeaderboard.visibility = cursor.getString(VISIBILITY_INDEX);

        percentileLeaderboard.playerLevel = new PlayerLevel();
        percentileLeaderboard.playerLevel.level = cursor.getInt(LEVEL_INDEX);
        percentileLeaderboard.playerLevel.currentXp = cursor.getLong(XP_INDEX);

        // Enum.valueOf needs the exact, case-sensitive constant name; an unknown string throws
        // IllegalArgumentException and a null one throws NullPointerException.
        percentileLeaderboard.scope = LeaderboardScope.valueOf(cursor.getString(SCOPE_INDEX));
        percentileLeaderboard.followeeId = cursor.getString(FOLLOWEE_ID_INDEX);
        return percentileLeaderboard;
    }
}
