package com.amazon.gamecircle.provider.stores;

/**
 * Schema for the time played table. This schema only includes
 * information about the total time a player has played a game.
 */
public final class TimePlayedColumns {
    /**
     * Defines the ID colum for the table.
     */
    public static final String ID = "_id";

    /**
     * Defines the player id colum for the table.
     */
    public static final String PLAYER_ID = "player_id";

    /**
     * Defines the game id colum for the table.
     */
    public static final String GAME_ID = "game_id";

    /**
     * Defines the last time played colum for the table.
     */
    public static final String LAST_TIME_PLAYED = "last_time_played";

    /**
     * Defines the total time played colum for the table.
     */
    public static final String TOTAL_TIME_PLAYED = "total_time_played";

    /**
     * Defines the last modified colum for the table.
     */
    public static final String LAST_MODIFIED_AT = "last_modified_at";

    /**
     * Holds constants only. Besides last_time_played and total_time_played, last_modified_at is a
     * third time column. Its name is shared with the achievement progress, gamer card and
     * leaderboard percentile tables.
     */
    private TimePlayedColumns() {
    }
}
