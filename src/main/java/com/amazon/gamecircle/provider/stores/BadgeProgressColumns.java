/*
 * Column names for one player's progress on a badge, without the badge's own name, description or
 * image.
 */
package com.amazon.gamecircle.provider.stores;

public final class BadgeProgressColumns {
    public static final String ID = "_id";
    public static final String BADGE_ID = "badge_id";
    public static final String PLAYER_ID = "player_id";
    /**
     * The constant is named BADGE_STATE but the stored name is just "state"; the last two
     * constants also drop the badge prefix in their values.
     */
    public static final String BADGE_STATE = "state";
    public static final String DISPLAY_ORDER = "display_order";
    public static final String UPDATED_AT = "updated_at";
    public static final String UNLOCKED_AT = "unlocked_at";
    public static final String LAST_MODIFIED_AT = "last_modified_at";
    public static final String BADGE_PROGRESS_STRING = "progress_string";
    public static final String BADGE_ACTIONS = "actions";

    private BadgeProgressColumns() {
    }
}
