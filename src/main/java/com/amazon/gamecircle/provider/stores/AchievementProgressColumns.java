package com.amazon.gamecircle.provider.stores;

/**
 * Schema for the achievement progress table. This schema only includes
 * a player's progress on achievements.
 */
public final class AchievementProgressColumns {
    /**
     * Defines the ID colum for the table.
     */
    public static final String ID = "_id";

    /**
     * Defines the game id colum for the table.
     */
    public static final String GAME_ID = "game_id";

    /**
     * Defines the player id colum for the table.
     */
    public static final String PLAYER_ID = "player_id";

    /**
     * Defines the achievement id colum for the table.
     */
    public static final String ACHIEVEMENT_ID = "achievement_id";

    /**
     * Defines the last modified colum for the table.
     */
    public static final String LAST_MODIFIED_AT = "last_modified_at";

    /**
     * Defines the unlocked colum for the table.
     */
    public static final String UNLOCKED = "unlocked";
    /**
     * Progress is its own column, separate from the unlocked flag; nothing here ties the two
     * values together.
     */
    public static final String PROGRESS = "progress";

    /**
     * Defines the unlock date colum for the table.
     */
    public static final String DATE_UNLOCKED = "date_unlocked";

    /**
     * Holds constants only. The private constructor and final class keep it from being
     * instantiated or extended.
     */
    private AchievementProgressColumns() {
    }
}
