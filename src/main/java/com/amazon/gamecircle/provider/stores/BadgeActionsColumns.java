/*
 * Column names for badge action rows, each tying a game, a player and a badge to a title, a
 * description and a progress value.
 */
package com.amazon.gamecircle.provider.stores;

public final class BadgeActionsColumns {
    public static final String ID = "_id";
    public static final String GAME_ID = "game_id";
    public static final String PLAYER_ID = "player_id";
    public static final String BADGE_ID = "badge_id";
    /**
     * Progress is held as two columns, for example 3 and 10 for three out of ten.
     */
    public static final String PROGRESS_NUMERATOR = "progress_numerator";
    public static final String PROGRESS_DENOMINATOR = "progress_denominator";
    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";

    private BadgeActionsColumns() {
    }
}
