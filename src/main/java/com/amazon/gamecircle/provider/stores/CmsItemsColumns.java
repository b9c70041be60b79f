package com.amazon.gamecircle.provider.stores;

/**
 * These columns represent CMS items and the information in
 * the cmsItemsLibrary table.
 */
public final class CmsItemsColumns {
    /**
     * Row id for the item.
     */
    public static final String ID = "_id";

    /**
     * CMS id for the item.
     */
    public static final String CMS_ID = "cms_id";

    /**
     * The ASIN of the item.
     */
    public static final String ASIN = "asin";

    /**
     * CMS sort title of the item.
     */
    public static final String SORT_TITLE = "sort_title";

    /**
     * CMS title of the item.
     */
    public static final String TITLE = "title";

    /**
     * CMS kind of the item.
     */
    public static final String KIND = "kind";

    /**
     * CMS progress of the item.
     */
    public static final String PROGRESS = "progress";

    /**
     * Access column, with no comment of its own. LibraryEntryColumns repeats this string.
     */
    public static final String LAST_ACCESS = "last_access";

    /**
     * CMS small thumbnail address of the item.
     */
    public static final String SMALL_THUMBNAIL = "small_thumbnail";

    /**
     * CMS large thumbnail address of the item.
     */
    public static final String LARGE_THUMBNAIL = "large_thumbnail";

    /**
     * The location of the item.
     */
    public static final String LOCATION = "location";

    /**
     * CMS owner origin id of the item.
     */
    public static final String OWNER_ORIGIN_ID = "owner_origin_id";

    /**
     * Indicates if this title is owned by the user.
     */
    public static final String IS_OWNED = "is_owned";

    /**
     * Indicates if this title is shared with the user.
     */
    public static final String IS_SHARED = "is_shared";

    /**
     *The package name of the game.
     */
    public static final String PACKAGE_NAME = "package_name";

    /**
     * Holds constants only. Here the row id "_id" and the CMS id "cms_id" are separate columns,
     * whereas LibraryEntryColumns binds its CMS_ID constant to "_id".
     */
    private CmsItemsColumns() {
    }
}
