package com.amazon.gamecircle.provider.stores;

/**
 * Percentile data for a specific game for a specific player. This
 * may be rank data instead of percentile in some situations.
 */
public final class LeaderboardPercentilesColumns {
    public static final String ID = "_id";

    /**
     * Player ID associated with the account
     */
    public static final String PLAYER_ID = "player_id";

    public static final String LEADERBOARD_ID = "leaderboard_id";

    /**
     * The column is "rank", not "percentile". Per the class comment, the value may be a rank
     * rather than a percentile.
     */
    public static final String PERCENTILE = "rank";

    public static final String SCORE = "score";

    public static final String SCOPE = "scope";

    public static final String GAME_ID = "game_id";

    public static final String LAST_MODIFIED_AT = "last_modified_at";

    private LeaderboardPercentilesColumns() {
    }
}
