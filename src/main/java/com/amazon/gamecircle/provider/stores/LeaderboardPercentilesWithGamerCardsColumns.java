package com.amazon.gamecircle.provider.stores;

/**
 * Leaderboard percentile data for a player, aligned with a gamer card.
 */
public final class LeaderboardPercentilesWithGamerCardsColumns {
    /**
     * PERCENTILE below maps to "rank", the same string LeaderboardRanksWithGamerCardsColumns uses
     * for RANK, so both classes name one column.
     */
    public static final String ID = "_id";

    public static final String PLAYER_ID = "player_id";

    /**
     * Defines the leaderboard id colum for the table.
     */
    public static final String LEADERBOARD_ID = "leaderboard_id";

    /**
     * Defines the percentile colum for the table.
     */
    public static final String PERCENTILE = "rank";

    /**
     * Defines the score colum for the table.
     */
    public static final String SCORE = "score";

    /**
     * Defines the scope colum for the table.
     */
    public static final String SCOPE = "scope";

    /**
     * Defines the game id colum for the table.
     */
    public static final String GAME_ID = "game_id";

    /**
     * Defines the followee id colum for the table.
     */
    public static final String FOLLOWEE_ID = "followee_id";

    /**
     * From here on the strings repeat GamerCardColumns, except for last_modified_at.
     */
    public static final String PLAYER_ALIAS = "player_alias";

    public static final String AVATAR_ID = "avatar_id";

    public static final String AVATAR_URL = "avatar_url";

    public static final String ETAG = "etag";

    public static final String MAX_AGE = "max_age";

    public static final String UPDATED_AT = "updated_at";

    public static final String XP = "xp";

    public static final String XP_TO_NEXT = "xp_to_next_level";

    public static final String LEVEL = "level";

    /**
     * Spelled "visbility" as in every other gamer card class; keep them equal.
     */
    public static final String VISIBILITY = "visbility";

    public static final String TOTAL_BADGES = "total_badges";

    public static final String TOTAL_ACHIEVEMENTS = "total_achievements";

    public static final String BADGE_1 = "badge_1";

    public static final String BADGE_2 = "badge_2";

    public static final String BADGE_3 = "badge_3";

    public static final String LIFETIME_XP = "lifetime_xp";

    private LeaderboardPercentilesWithGamerCardsColumns() {
    }
}
