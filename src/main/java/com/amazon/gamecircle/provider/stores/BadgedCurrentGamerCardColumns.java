/*
 * Column names for the current player's gamer card with three badge slots. It holds every
 * BadgedGamerCardColumns name with the same strings, plus relationship and two flags,
 * is_new_profile and is_child, that CurrentPlayerProfileColumns also uses.
 */
package com.amazon.gamecircle.provider.stores;

public final class BadgedCurrentGamerCardColumns {
    public static final String ID = "_id";

    public static final String PLAYER_ID = "player_id";
    public static final String PLAYER_ALIAS = "player_alias";
    public static final String AVATAR_ID = "avatar_id";
    public static final String AVATAR_URL = "avatar_url";
    public static final String ETAG = "etag";
    public static final String MAX_AGE = "max_age";
    public static final String UPDATED_AT = "updated_at";
    public static final String XP = "xp";
    public static final String XP_TO_NEXT = "xp_to_next_level";
    public static final String LIFETIME_XP = "lifetime_xp";
    public static final String LEVEL = "level";
    /**
     * The stored name is spelled "visbility", the same string used by every gamer card column set,
     * so matching this column by text needs that exact spelling.
     */
    public static final String VISIBILITY = "visbility";
    public static final String TOTAL_BADGES = "total_badges";
    public static final String TOTAL_ACHIEVEMENTS = "total_achievements";
    public static final String IS_NEW_PROFILE = "is_new_profile";
    public static final String IS_CHILD = "is_child";
    /**
     * Badge id values lack an "_id" suffix, so they equal GamerCardColumns BADGE_1 to BADGE_3.
     */
    public static final String BADGE_1_ID = "badge_1";
    public static final String BADGE_1_URL = "badge_1_url";
    public static final String BADGE_2_ID = "badge_2";
    public static final String BADGE_2_URL = "badge_2_url";
    public static final String BADGE_3_ID = "badge_3";
    public static final String BADGE_3_URL = "badge_3_url";
    public static final String RELATIONSHIP = "relationship";
    /**
     * These four last_seen names are distinct from xp, xp_to_next_level, level and lifetime_xp, so
     * both sets fit in one row.
     */
    public static final String LAST_SEEN_CURRENT_XP = "last_seen_current_xp";
    public static final String LAST_SEEN_CURRENT_XP_NEXT_LEVEL = "last_seen_current_xp_next_level";
    public static final String LAST_SEEN_LEVEL = "last_seen_level";
    public static final String LAST_SEEN_LIFETIME_XP = "last_seen_lifetime_xp";

    private BadgedCurrentGamerCardColumns() {
    }
}
