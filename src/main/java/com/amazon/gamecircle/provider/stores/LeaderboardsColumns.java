package com.amazon.gamecircle.provider.stores;

public final class LeaderboardsColumns {
    public static final String ID = "_id";

    /**
     * Id of the game.
     */
    public static final String GAME_ID = "game_id";

    public static final String LEADERBOARD_ID = "leaderboard_id";

    /**
     * The position string is also used by LeaderboardComparisonEntryColumns and
     * LeaderboardsWithCurrentPlayerScoreColumns.
     */
    public static final String LEADERBOARD_POSITION = "leaderboard_position";

    public static final String NAME = "name";

    public static final String DESCRIPTION = "description";

    /**
     * These reuse the strings that LeaderboardsWithCurrentPlayerScoreColumns documents as the
     * current player's score text and format.
     */
    public static final String DISPLAY_TEXT = "display_text";

    public static final String SCORE_FORMAT = "score_format";

    /**
     * The number of scores on the leaderboard
     */
    public static final String NUM_SCORES = "num_scores";

    /**
     * Total number of ranks on the leaderboard
     */
    public static final String TOTAL_RANKS = "total_ranks";

    /**
     * The display hint for the sort order of the leaderboard.
     */
    public static final String SORT_ORDER = "sort_order";

    /**
     * The URL for the current leaderboard image
     */
    public static final String ICON_URL = "icon_url";

    /**
     * The version ID of the current icon.
     */
    public static final String ICON_VERSION = "icon_version";

    /**
     * Holds constants only. Among these column classes, icon_version appears only here.
     */
    private LeaderboardsColumns() {
    }
}
