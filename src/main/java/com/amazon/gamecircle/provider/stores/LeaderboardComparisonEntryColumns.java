/*
 * Column names for a row comparing the current player with one other player on a single
 * leaderboard, holding an id, a score and a rank for each side.
 */
package com.amazon.gamecircle.provider.stores;

public final class LeaderboardComparisonEntryColumns {
    public static final String ID = "_id";

    public static final String CURRENT_PLAYER_ID = "current_player_id";

    public static final String CURRENT_PLAYER_SCORE = "current_player_score";

    public static final String CURRENT_PLAYER_RANK = "current_player_rank";

    public static final String OTHER_PLAYER_ID = "other_player_id";

    public static final String OTHER_PLAYER_SCORE = "other_player_score";

    public static final String OTHER_PLAYER_RANK = "other_player_rank";

    /**
     * The leaderboard fields from here down use the same strings as LeaderboardsColumns, so a
     * leaderboard row's values carry across by name.
     */
    public static final String DISPLAY_TEXT = "display_text";

    public static final String SCORE_FORMAT = "score_format";

    public static final String GAME_ID = "game_id";

    public static final String LEADERBOARD_POSITION = "leaderboard_position";

    public static final String LEADERBOARD_ID = "leaderboard_id";

    public static final String NAME = "name";

    public static final String ICON_URL = "icon_url";

    private LeaderboardComparisonEntryColumns() {
    }
}
