/*
 * Column names for a row that joins an achievement's definition with one player's progress on it.
 * Each string equals the same-named constant in AchievementsColumns or AchievementProgressColumns,
 * so one key reads the same field in any of the three.
 */
package com.amazon.gamecircle.provider.stores;

/**
 * Schema for the Achievements table. These columns provide achievement specific
 * data as well as achievement progress specific items.
 */
public class AchievementsWithProgressColumns {
    public static final String ID = "_id";

    public static final String GAME_ID = "game_id";

    /**
     * Comes from the progress side, since the achievement definition columns have no player.
     */
    public static final String PLAYER_ID = "player_id";

    public static final String ACHIEVEMENT_ID = "achievement_id";

    public static final String TITLE = "title";

    public static final String HIDDEN = "hidden";

    public static final String LOCKED_ICON_URL = "locked_icon_url";

    public static final String ICON_URL = "icon_url";

    public static final String LOCKED_DESCRIPTION = "locked_description";

    public static final String UNLOCKED_DESCRIPTION = "unlocked_description";

    public static final String XP_VALUE = "xp_value";

    public static final String POSITION = "position";

    public static final String UNLOCKED = "unlocked";

    public static final String PROGRESS = "progress";

    /**
     * The progress table's last_modified_at has no counterpart in this set.
     */
    public static final String DATE_UNLOCKED = "date_unlocked";

    private AchievementsWithProgressColumns() {
    }
}
