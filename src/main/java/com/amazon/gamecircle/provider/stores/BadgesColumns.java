/*
 * Column names for badge definitions; none of them refers to a player.
 */
package com.amazon.gamecircle.provider.stores;

public final class BadgesColumns {
    public static final String ID = "_id";
    public static final String BADGE_ID = "badge_id";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    /**
     * The constant is IMAGE_URL but the stored name is "badge_url", which
     * BadgesWithProgressColumns repeats.
     */
    public static final String IMAGE_URL = "badge_url";
    public static final String UPDATED_AT = "updated_at";
    public static final String INCENTIVES = "incentives";

    private BadgesColumns() {
    }
}
