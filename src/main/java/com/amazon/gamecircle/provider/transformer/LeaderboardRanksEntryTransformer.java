package com.amazon.gamecircle.provider.transformer;

import android.database.Cursor;

import com.amazon.gamecircle.provider.model.LeaderboardRanksEntry;
import com.amazon.gamecircle.provider.model.LeaderboardScope;
import com.amazon.gamecircle.provider.model.PlayerLevel;

/**
 * Transforms a cursor into a Leaderboard Rank Entry as stored locally.
 * 
 */
public class LeaderboardRanksEntryTransformer extends AbstractCursorTransformer<LeaderboardRanksEntry> {

    /**
     * Index representing the player id.
     */
    private static final int PLAYER_ID_INDEX = 0;

    /**
     * Index representing the rank of the player.
     */
    private static final int RANK_INDEX = 1;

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
     * Leaderboard ranks store.
     */
    public static final String[] COLUMN_PROJECTION = { "player_id", "rank", "score", "scope",
            "player_alias", "avatar_id", "avatar_url", "visbility", "level",
            "xp", "followee_id", "_id" };

    /**
     * {@inheritDoc}
     */
    @Override
    public LeaderboardRanksEntry fromCursor(final Cursor cursor) {
        // Callers get null instead of an exception when the base-class check rejects the cursor.
        if (cannotReadFromCursor(cursor)) {
            return null;
        }

        // Reading columns before the first row fails, so a fresh cursor is moved to row 0; a
        // positioned cursor keeps its row so callers can walk it one row per call.
        if (cursor.isBeforeFirst()) {
            cursor.moveToFirst();
        }

        // The index constants are positions in COLUMN_PROJECTION, so any query feeding this method
        // must return columns in that order; _id comes last and is not read.
        LeaderboardRanksEntry rankLeaderboard = new LeaderboardRanksEntry();
        rankLeaderboard.score = cursor.getLong(SCORE_INDEX);
        rankLeaderboard.rank = cursor.getInt(RANK_INDEX);
        rankLeaderboard.playerId = cursor.getString(PLAYER_ID_INDEX);
        rankLeaderboard.playerAlias = cursor.getString(PLAYER_ALIAS_INDEX);
        rankLeaderboard.avatarId = cursor.getString(AVATAR_ID_INDEX);
        rankLeaderboard.avatarUrl = cursor.getString(AVATAR_URL_INDEX);
        rankLeaderboard.visibility = cursor.getString(VISIBILITY_INDEX);

        rankLeaderboard.playerLevel = new PlayerLevel();
        rankLeaderboard.playerLevel.level = cursor.getInt(LEVEL_INDEX);
        rankLeaderboard.playerLevel.currentXp = cursor.getLong(XP_INDEX);

        // The scope column must hold a LeaderboardScope constant name exactly; any other value, or
        // null, makes valueOf throw and no entry is returned.
        rankLeaderboard.scope = LeaderboardScope.valueOf(cursor.getString(SCOPE_INDEX));
        rankLeaderboard.followeeId = cursor.getString(FOLLOWEE_ID_INDEX);
        return rankLeaderboard;
    }
}
