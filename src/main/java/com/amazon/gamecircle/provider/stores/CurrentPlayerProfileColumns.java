package com.amazon.gamecircle.provider.stores;

/**
 * Schema for the current player profile table.
 */
public final class CurrentPlayerProfileColumns {
    /**
     * Defines the ID colum for the table.
     */
    public static final String ID = "_id";

    /**
     * Defines the player id colum for the table.
     */
    public static final String PLAYER_ID = "player_id";

    /**
     * Defines the alias colum for the table.
     */
    public static final String ALIAS = "alias";

    /**
     * Defines the avatar id colum for the table.
     */
    public static final String AVATAR_ID = "avatar_id";

    /**
     * Defines the avatar url colum for the table.
     */
    public static final String AVATAR_URL = "avatar_url";

    /**
     * Defines the new profile colum for the table.
     */
    public static final String IS_NEW_PROFILE = "is_new_profile";

    /**
     * Defines the child colum for the table.
     */
    public static final String IS_CHILD = "is_child";

    /**
     * Defines the accepted terms of service colum for the table.
     */
    public static final String HAS_ACCEPTED_TERMS_OF_SERVICE = "has_accepted_tos";

    /**
     * Defines the hidden colum for the table.
     */
    public static final String IS_HIDDEN = "is_hidden";

    /**
     * Holds constants only. The alias column here is "alias", while the gamer card classes use
     * "player_alias". The terms of service flag is stored as "has_accepted_tos", shorter than its
     * constant name.
     */
    private CurrentPlayerProfileColumns() {
    }
}
