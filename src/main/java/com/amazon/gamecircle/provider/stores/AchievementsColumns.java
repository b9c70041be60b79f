package com.amazon.gamecircle.provider.stores;

/**
 * Schema for the Achievements table. This schema only includes
 * Achievement specific information.
 */
public final class AchievementsColumns {
    /**
     * Defines the ID colum for the table.
     */
    public static final String ID = "_id";

    /**
     * Defines the game id colum for the table.
     */
    public static final String GAME_ID = "game_id";

    /**
     * Defines the achievement id colum for the table.
     */
    public static final String ACHIEVEMENT_ID = "achievement_id";

    /**
     * Defines the title colum for the table.
     */
    public static final String TITLE = "title";

    /**
     * Defines the hidden colum for the table.
     */
    public static final String HIDDEN = "hidden";

    /**
     * Defines the locked icon url colum for the table.
     */
    public static final String LOCKED_ICON_URL = "locked_icon_url";

    /**
     * Defines the icon url colum for the table.
     */
    public static final String ICON_URL = "icon_url";

    /**
     * Defines the locked description colum for the table.
     */
    public static final String LOCKED_DESCRIPTION = "locked_description";

    /**
     * Defines the unlocked description colum for the table.
     */
    public static final String UNLOCKED_DESCRIPTION = "unlocked_description";

    /**
     * Defines the xp value colum for the table.
     */
    public static final String XP_VALUE = "xp_value";

    /**
     * Defines the position colum for the table.
     */
    public static final String POSITION = "position";

    /**
     * Holds constants only. The _id, game_id and achievement_id strings also appear in
     * AchievementProgressColumns, and AchievementsWithProgressColumns repeats every string here,
     * so a renamed column must be changed in each class.
     */
    private AchievementsColumns() {
    }
}
