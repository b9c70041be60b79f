/*
 * Column names for a player's gamer card with three badge ids but no badge image URLs. Apart from
 * last_modified_at, each string reappears unchanged in the leaderboard-with-gamer-card column
 * sets.
 */
package com.amazon.gamecircle.provider.stores;

/**
 * Contains the columns for the player table
 */
public final class GamerCardColumns {
    public static final String ID = "_id";

    public static final String PLAYER_ID = "player_id";

    public static final String PLAYER_ALIAS = "player_alias";

    public static final String AVATAR_ID = "avatar_id";

    public static final String AVATAR_URL = "avatar_url";

    public static final String ETAG = "etag";

    public static final String MAX_AGE = "max_age";

    public static final String LAST_MODIFIED_AT = "last_modified_at";

    public static final String UPDATED_AT = "updated_at";

    public static final String XP = "xp";

    public static final String XP_TO_NEXT = "xp_to_next_level";

    public static final String LEVEL = "level";

    /**
     * The stored name is spelled "visbility", as in every gamer card column set.
     */
    public static final String VISIBILITY = "visbility";

    public static final String TOTAL_BADGES = "total_badges";

    public static final String TOTAL_ACHIEVEMENTS = "total_achievements";

    /**
     * Stored as "badge_1", the same string BadgedGamerCardColumns names BADGE_1_ID.
     */
    public static final String BADGE_1 = "badge_1";

    public static final String BADGE_2 = "badge_2";

    public static final String BADGE_3 = "badge_3";

    public static final String LIFETIME_XP = "lifetime_xp";


    private GamerCardColumns() {
    }
}
