/*
 * Column names for a badge definition joined with one player's progress: every BadgesColumns and
 * BadgeProgressColumns name except last_modified_at, with updated_at listed once because both sets
 * use that string.
 */
package com.amazon.gamecircle.provider.stores;

public class BadgesWithProgressColumns {
    public static final String ID = "_id";
    public static final String BADGE_ID = "badge_id";
    public static final String PLAYER_ID = "player_id";
    public static final String BADGE_STATE = "state";
    public static final String DISPLAY_ORDER = "display_order";
    public static final String UPDATED_AT = "updated_at";
    public static final String UNLOCKED_AT = "unlocked_at";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String IMAGE_URL = "badge_url";
    public static final String INCENTIVES = "incentives";
    public static final String BADGE_PROGRESS_STRING = "progress_string";
    public static final String BADGE_ACTIONS = "actions";

    /**
     * Protected rather than private, so a subclass may call it.
     */
    protected BadgesWithProgressColumns() {
    }
}
