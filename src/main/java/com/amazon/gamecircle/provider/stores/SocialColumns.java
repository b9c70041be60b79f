package com.amazon.gamecircle.provider.stores;

/**
 * Contains the columns necessary to represent the Recommended Friends table.
 */
public final class SocialColumns {
    /**
     * Rows are directed: follower_id follows followee_id, and state describes that pair.
     * DEFAULT_PACKAGE_NAME below is a package name value, not a column name.
     */
    public static final String ID = "_id";

    /**
     * Id of the player following.
     */
    public static final String FOLLOWER_ID = "follower_id";

    /**
     * Id of the player being followed.
     */
    public static final String FOLLOWEE_ID = "followee_id";

    /**
     * State between the two users.
     */
    public static final String STATE = "state";

    /**
     * The first reason why a person is recommended to you.
     */
    public static final String REASON_1 = "reason1";

    /**
     * The second reason why a person is recommended to you.
     */
    public static final String REASON_2 = "reason2";

    /**
     * The package_name of the game that the user has initiated the request.
     */
    public static final String PACKAGE_NAME = "package_name";

    /**
     * The default package name
     */
    public static final String DEFAULT_PACKAGE_NAME = "com.amazon.ags.app";

    private SocialColumns() {
    }
}
