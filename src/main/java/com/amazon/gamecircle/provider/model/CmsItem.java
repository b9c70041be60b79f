/*
 * Models one content-management item in three forms: a Cursor row read by fixed column position,
 * an AppItem from the content API flattened into strings and numbers, and ContentValues written
 * back under the column names in PROJECTION. The Cursor constructor depends on the query using
 * PROJECTION, because the INDEX_ constants are positions into that array. Every field is final and
 * set once by one of the two constructors. equals and hashCode cover all fourteen fields, so two
 * items match only when every column matches.
 */
package com.amazon.gamecircle.provider.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.amazon.kindle.cms.api.AppItem;
import com.amazon.kindle.cms.api.Localizer;
import com.amazon.kindle.cms.api.SortableName;
import com.amazon.kindle.cms.api.consumer.ContentException;

public class CmsItem
{

    /**
     * Wrapper types such as Long and Boolean let a missing value stay null instead of turning into
     * 0 or false.
     */
    public final Long cmsId;

    public final String largeThumbnail;

    public final String smallThumbnail;

    public final String packageName;

    public final String title;

    public final Integer progress;

    /**
     * Epoch milliseconds, taken from the AppItem's last access Date through getTime.
     */
    public final Long lastAccess;

    public final String kind;

    /**
     * Sort key taken from the localized SortableName; title keeps the plain title.
     */
    public final String sortTitle;

    /**
     * Holds the name() of the item's location enum constant.
     */
    public final String location;

    public final String asin;

    public final String ownerOriginId;

    /**
     * Null when unknown, either because the column was null or because the CMS API could not
     * supply the value.
     */
    public final Boolean isOwned;

    public final Boolean isShared;

    /**
     * Each constant must equal the position of its column name in PROJECTION, or the Cursor
     * constructor reads the wrong column.
     */
    private static final int INDEX_CMS_ID = 0;

    private static final int INDEX_LARGE_THUMBNAIL = 1;

    private static final int INDEX_SMALL_THUMBNAIL = 2;

    private static final int INDEX_PACKAGE_NAME = 3;

    private static final int INDEX_TITLE = 4;

    private static final int INDEX_PROGRESS = 5;

    private static final int INDEX_LAST_ACCESS = 6;

    private static final int INDEX_KIND = 7;

    private static final int INDEX_SORT_TITLE = 8;

    private static final int INDEX_LOCATION = 9;

    private static final int INDEX_ASIN = 10;
    
    private static final int INDEX_OWNER_ORIGIN_ID = 11;
    
    private static final int INDEX_IS_OWNED = 12;
    
    private static final int INDEX_IS_SHARED = 13;

    /**
     * Column order must match the INDEX_ constants, so pass this exact array as the query
     * projection for any Cursor handed to CmsItem(Cursor).
     */
    public static final String[] PROJECTION = { "cms_id", "large_thumbnail",
            "small_thumbnail", "package_name", "title",
            "progress", "last_access", "kind", "sort_title",
            "location", "asin", "owner_origin_id","is_owned","is_shared"};

    /**
     * Reads the cursor's current row, so the caller must already have moved to a valid row.
     * Numeric and boolean columns are checked with isNull first, so a SQL null stays null instead
     * of becoming 0 or false.
     */
    public CmsItem(Cursor cursor)
    {
        cmsId = cursor.isNull(INDEX_CMS_ID) ? null : cursor.getLong(INDEX_CMS_ID);
        largeThumbnail = cursor.getString(INDEX_LARGE_THUMBNAIL);
        smallThumbnail = cursor.getString(INDEX_SMALL_THUMBNAIL);
        packageName = cursor.getString(INDEX_PACKAGE_NAME);
        title = cursor.getString(INDEX_TITLE);
        progress = cursor.isNull(INDEX_PROGRESS) ? null : cursor.getInt(INDEX_PROGRESS);
        lastAccess = cursor.isNull(INDEX_LAST_ACCESS) ? null : cursor.getLong(INDEX_LAST_ACCESS);
        kind = cursor.getString(INDEX_KIND);
        sortTitle = cursor.getString(INDEX_SORT_TITLE);
        location = cursor.getString(INDEX_LOCATION);
        asin = cursor.getString(INDEX_ASIN);
        ownerOriginId = cursor.getString(INDEX_OWNER_ORIGIN_ID);
        // Booleans are stored as integers: any nonzero value, such as 1 or -1, reads as true, and
        // 0 reads as false.
        isOwned = cursor.isNull(INDEX_IS_OWNED) ? null : (cursor.getInt(INDEX_IS_OWNED) != 0);
        isShared = cursor.isNull(INDEX_IS_SHARED) ? null : (cursor.getInt(INDEX_IS_SHARED) != 0);
    }

    /**
     * A ContentException from the item's getters propagates to the caller.
     */
    public CmsItem(AppItem item, Localizer cmsLocalizer) throws ContentException
    {
        cmsId = item.getConsumerId();
        largeThumbnail = item.getLargeThumbnail();
        smallThumbnail = item.getSmallThumbnail();
        lastAccess = item.getLastAccessDate().getTime();
        packageName = item.getPackageName();
        progress = item.getDownloadProgress();
        title = item.getTitle();
        kind = item.getAppKind().toString();
        SortableName sortableTitle = item.getTitle(cmsLocalizer);
        sortTitle = sortableTitle.getSortValue();
        location = item.getLocation().name();
        // The split pattern escapes '$' because split takes a regular expression, where a bare $
        // is an end anchor. For a key like "A1$B2" the ASIN is "A1". A key with no '$' is kept
        // whole, and "$B2" yields "".
        final String personalizationKey = item.getPersonalizationKey();

        /**
         * The ASIN is the part of the personalization key before the first '$'. Without a personalization key the
         * ASIN is an empty string.
         */
        this.asin = personalizationKey != null ? personalizationKey.split("\\$")[0] : "";
        // Locals hold these values so each final field is assigned exactly once, after the try. A
        // missing later method keeps the earlier results: if getOwnerOriginId succeeds but isOwned
        // throws, ownerOriginId is set while isOwned and isShared stay null.
        String ownerOriginId = null;
        Boolean isOwned = null;
        Boolean isShared = null;
        try 
        {
            ownerOriginId = item.getOwnerOriginId();
            isOwned = item.isOwned();
            isShared = item.isShared();
        }
        catch (final NoSuchMethodError e) 
        {
            // Older CMS APIs lack these methods; the values stay null.
        }
        this.ownerOriginId = ownerOriginId;
        this.isOwned = isOwned;
        this.isShared = isShared;
    }

    /**
     * Writes every field under its PROJECTION column name. Null fields are put as null values
     * rather than left out.
     */
    public ContentValues toContentValues()
    {
        ContentValues values = new ContentValues();
        values.put("cms_id", cmsId);
        values.put("large_thumbnail", largeThumbnail);
        values.put("small_thumbnail", smallThumbnail);

        values.put("last_access", lastAccess);
        values.put("package_name", packageName);
        values.put("progress", progress);
        values.put("title", title);
        values.put("kind", kind);
        values.put("sort_title", sortTitle);
        values.put("location", location);
        values.put("asin", asin);
        values.put("owner_origin_id", ownerOriginId);
        values.put("is_owned", isOwned);
        values.put("is_shared", isShared);
        
        return values;
    }

    /**
     * Uses the usual 31-multiplier hash over the same fourteen fields that equals compares, with 0
     * for each null, so equal items hash equally.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = (prime * result) + ((asin == null) ? 0 : asin.hashCode());
        result = (prime * result) + ((cmsId == null) ? 0 : cmsId.hashCode());
        result = (prime * result) + ((isOwned == null) ? 0 : isOwned.hashCode());
        result = (prime * result) + ((isShared == null) ? 0 : isShared.hashCode());
        result = (prime * result) + ((kind == null) ? 0 : kind.hashCode());
        result = (prime * result) + ((largeThumbnail == null) ? 0 : largeThumbnail.hashCode());
        result = (prime * result) + ((lastAccess == null) ? 0 : lastAccess.hashCode());
        result = (prime * result) + ((location == null) ? 0 : location.hashCode());
        result = (prime * result) + ((ownerOriginId == null) ? 0 : ownerOriginId.hashCode());
        result = (prime * result) + ((packageName == null) ? 0 : packageName.hashCode());
        result = (prime * result) + ((progress == null) ? 0 : progress.hashCode());
        result = (prime * result) + ((smallThumbnail == null) ? 0 : smallThumbnail.hashCode());
        result = (prime * result) + ((sortTitle == null) ? 0 : sortTitle.hashCode());
        result = (prime * result) + ((title == null) ? 0 : title.hashCode());
        return result;
    }

    /**
     * The classes must match exactly, so a subclass instance never equals a CmsItem. A field pair
     * is equal when both are null or equals holds, and the first mismatch returns false.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        CmsItem other = (CmsItem) obj;
        if (asin == null)
        {
            if (other.asin != null)
                return false;
        }
        else if (!asin.equals(other.asin))
            return false;
        if (cmsId == null)
        {
            if (other.cmsId != null)
                return false;
        }
        else if (!cmsId.equals(other.cmsId))
            return false;
        if (isOwned == null)
        {
            if (other.isOwned != null)
                return false;
        }
        else if (!isOwned.equals(other.isOwned))
            return false;
        if (isShared == null)
        {
            if (other.isShared != null)
                return false;
        }
        else if (!isShared.equals(other.isShared))
            return false;
        if (kind == null)
        {
            if (other.kind != null)
                return false;
        }
        else if (!kind.equals(other.kind))
            return false;
        if (largeThumbnail == null)
        {
            if (other.largeThumbnail != null)
                return false;
        }
        else if (!largeThumbnail.equals(other.largeThumbnail))
            return false;
        if (lastAccess == null)
        {
            if (other.lastAccess != null)
                return false;
        }
        else if (!lastAccess.equals(other.lastAccess))
            return false;
        if (location == null)
        {
            if (other.location != null)
                return false;
        }
        else if (!location.equals(other.location))
            return false;
        if (ownerOriginId == null)
        {
            if (other.ownerOriginId != null)
                return false;
        }
        else if (!ownerOriginId.equals(other.ownerOriginId))
            return false;
        if (packageName == null)
        {
            if (other.packageName != null)
                return false;
        }
        else if (!packageName.equals(other.packageName))
            return false;
        if (progress == null)
        {
            if (other.progress != null)
                return false;
        }
        else if (!progress.equals(other.progress))
            return false;
        if (smallThumbnail == null)
        {
            if (other.smallThumbnail != null)
                return false;
        }
        else if (!smallThumbnail.equals(other.smallThumbnail))
            return false;
        if (sortTitle == null)
        {
            if (other.sortTitle != null)
                return false;
        }
        else if (!sortTitle.equals(other.sortTitle))
            return false;
        if (title == null)
        {
            if (other.title != null)
                return false;
        }
        else if (!title.equals(other.title))
            return false;
        return true;
    }
    
}
