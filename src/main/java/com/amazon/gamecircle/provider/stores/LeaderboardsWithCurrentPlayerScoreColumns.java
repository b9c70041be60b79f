package com.amazon.gamecircle.provider.stores;

/**
 * Leaderboard data joined with the current player's score.
 */
public final class LeaderboardsWithCurrentPlayerScoreColumns {
    /**
     * Rank and percentile are two columns here, "rank" and "percentile". In
     * LeaderboardPercentilesColumns the PERCENTILE constant maps to "rank" instead, so the same
     * constant name reads a different column in each class.
     */
    public static final String ID = "_id";

    /**
     * Id of the game.
     */
    public static final String GAME_ID = "game_id";

    /**
     * Leaderboard ID
     */
    public static final String LEADERBOARD_ID = "leaderboard_id";

    /**
     * Leaderboard Position
     */
    public static final String LEADERBOARD_POSITION = "leaderboard_position";

    /**
     * Leaderboard display name
     */
    public static final String NAME = "name";

    /**
     * Leaderboard description
     */
    public static final String DESCRIPTION = "description";

    /**
     * Current player's score as display text
     */
    public static final String DISPLAY_TEXT = "display_text";

    /**
     * The display hint for the sort order of the leaderboard
     */
    public static final String SORT_ORDER = "sort_order";

    /**
     * Current player's score format
     */
    public static final String SCORE_FORMAT = "score_format";

    /**
     * Player's rank among all players.
     */
    public static final String RANK = "rank";

    /**
     * Total number of ranks
     */
    public static final String TOTAL_RANKS = "total_ranks";

    /**
     * Player's rank among friends.
     */
    public static final String PLAYER_RANK_AMONG_FRIENDS = "player_rank_among_friends";

    /**
     * Total number of ranks among friends
     */
    public static final String NUM_FRIEND_RANKS = "num_friend_ranks";

    /**
     * Player's score
     */
    public static final String SCORE = "score";

    /**
     * The number of scores on the leaderboard
     */
    public static final String NUM_SCORES = "num_scores";

    /**
     * Percentile for player's score
     */
    public static final String PERCENTILE = "percentile";

    /**
     * The URL for the current leaderboard image
     */
    public static final String ICON_URL = "icon_url";

    /**
     * Holds constants only. Friend standing is stored as a rank plus a count; for example, rank 2
     * with num_friend_ranks 5 means second of five.
     */
    private LeaderboardsWithCurrentPlayerScoreColumns() {
    }
}
