package com.amazon.gamecircle.provider.stores;

public class LibraryEntryColumns {
    /**
     * Named CMS_ID but bound to "_id", so the _id column is read under the CMS id name.
     * CmsItemsColumns keeps "_id" and "cms_id" apart.
     */
    public static final String CMS_ID = "_id";

    /**
     * The ASIN of the item.
     */
    public static final String ASIN = "asin";

    public static final String SORT_TITLE = "sort_title";

    public static final String TITLE = "title";

    /**
     * Small thumbnail that can be used to access a small thumbnail
     * using CMS.
     */
    public static final String SMALL_THUMBNAIL = "small_thumbnail";

    /**
     * Large thumbnail that can be used to access a large thumbnail
     * using CMS.
     */
    public static final String LARGE_THUMBNAIL = "large_thumbnail";

    /**
     * Abstract representation of the location of an item in the CMS.
     */
    public static final String LOCATION = "location";

    public static final String LAST_ACCESS = "last_access";

    /**
     * The progress of the item.
     */
    public static final String PROGRESS = "progress";

    public static final String IS_OWNED = "is_owned";

    public static final String IS_SHARED = "is_shared";

    /**
     * Among these column classes, friend_count and leaderboard_percentile exist only here.
     */
    public static final String FRIEND_COUNT = "friend_count";

    public static final String LEADERBOARD_PERCENTILE = "leaderboard_percentile";

    /**
     * CMS owner origin id of the item.
     */
    public static final String OWNER_ORIGIN_ID = "owner_origin_id";

    /**
     * Id used for the GameCircle server.
     */
    public static final String GAME_ID = "game_id";

    /**
     * Leaderboards for a specified game to indicate the number
     * of leaderboards for that game.
     */
    public static final String LEADERBOARDS_TOTAL = "leaderboards_total";

    /**
     * Achievements for a specified game to indicate the number
     * of achievements that the user has unlocked.
     */
    public static final String ACHIEVEMENTS_UNLOCKED = "achievements_unlocked";

    /**
     * Achievements for a specified game to indicate the total number
     * of achievements that the user has for a given game.
     */
    public static final String ACHIEVEMENTS_TOTAL = "achievements_total";

    /**
     * The same package_name string is used by CmsItemsColumns and PackageToGameIdColumns.
     */
    public static final String PACKAGE_NAME = "package_name";

    /**
     * Private on a non-final class, so it can be neither instantiated nor subclassed from outside.
     */
    private LibraryEntryColumns() {
    }
}
