package com.amazon.gamecircle.provider.stores;

/**
 * Strings are upper case, unlike the other column classes, and there is no "_id" column. GAME_ID,
 * PLAYER_ID and PACKAGE_NAME therefore differ from the lower-case game_id, player_id and
 * package_name strings used elsewhere.
 */
public final class SummaryColumns {
    /**
     * GameID for the summary
     */
    public static final String GAME_ID = "GAME_ID";

    /**
     * Player ID for the summary
     */
    public static final String PLAYER_ID = "PLAYER_ID";

    /**
     * The total time played for the game.
     */
    public static final String TIME_PLAYED = "TIME_PLAYED";

    /**
     * The total achievements for the game.
     */
    public static final String TOTAL_ACHIEVEMENTS = "TOTAL_ACHIEVEMENTS";

    /**
     * The number of unlocked achievements for the game.
     */
    public static final String TOTAL_UNLOCKED_ACHIEVEMENTS = "TOTAL_UNLOCKED_ACHIEVEMENTS";

    /**
     * The name of the next achievement.
     */
    public static final String NEXT_ACHIEVEMENT_TITLE = "NEXT_ACHIEVEMENT_TITLE";

    /**
     * The description of the next achievement.
     */
    public static final String NEXT_ACHIEVEMENT_DESCRIPTION = "NEXT_ACHIEVEMENT_DESCRIPTION";

    /**
     * The URL of the icon for the next achievement.
     */
    public static final String NEXT_ACHIEVEMENT_ICON_URL = "NEXT_ACHIEVEMENT_ICON_URL";

    /**
     * The progress of the next achievement.
     */
    public static final String NEXT_ACHIEVEMENT_PROGRESS = "NEXT_ACHIEVEMENT_PROGRESS";

    /**
     * The number of friends for this game.
     */
    public static final String TOTAL_FRIENDS_FOR_GAME = "TOTAL_FRIENDS_FOR_GAME";

    /**
     * The name of the leaderboard.
     */
    public static final String LEADERBOARD_NAME = "LEADERBOARD_NAME";

    /**
     * The description of the leaderboard
     */
    public static final String LEADERBOARD_DESCRIPTION = "LEADERBOARD_DESCRIPTION";

    /**
     * The image URL for the leaderboard's icon.
     */
    public static final String LEADERBOARD_ICON_URL = "LEADERBOARD_ICON_URL";

    /**
     * The rank of the user for the leaderboard.
     */
    public static final String LEADERBOARD_RANK = "LEADERBOARD_RANK";

    /**
     * The users friend rank for the leaderboard.
     */
    public static final String LEADERBOARD_RANK_AMONG_FRIENDS = "LEADERBOARD_RANK_AMONG_FRIENDS";

    /**
     * The total number of ranked friends for the leaderboard.
     */
    public static final String LEADERBOARD_TOTAL_RANKED_FRIENDS = "LEADERBOARD_TOTAL_RANKED_FRIENDS";

    /**
     * Current player's score
     */
    public static final String LEADERBOARD_SCORE = "LEADERBOARD_SCORE";

    public static final String LEADERBOARD_NEXT_SCORE = "LEADERBOARD_NEXT_SCORE";

    public static final String LEADERBOARD_NEXT_PERCENTILE = "LEADERBOARD_NEXT_PERCENTILE";

    public static final String LEADERBOARD_UNIT = "LEADERBOARD_UNIT";

    /**
     * The sort order and unit columns sit with the leaderboard fields. LeaderboardsColumns spells
     * its sort order column in lower case, "sort_order".
     */
    public static final String LEADERBOARD_SORT_ORDER = "LEADERBOARD_SORT_ORDER";

    /**
     * The avatar URL for the #1 ranked friend on the leaderboard.
     */
    public static final String FIRST_FRIEND_AVATAR = "FIRST_FRIEND_AVATAR";

    /**
     * The score for the #1 ranked friend on the leaderboard.
     */
    public static final String FIRST_FRIEND_SCORE = "FIRST_FRIEND_SCORE";

    public static final String PACKAGE_NAME = "PACKAGE_NAME";

    /**
     * Holds constants only. One summary row set combines time played, achievement, friend and
     * leaderboard figures, each under an upper-case name.
     */
    private SummaryColumns() {
    }
}
