// Stand-in for the CMS API: an app or game in the library.
package com.amazon.kindle.cms.api;

import android.content.ContentValues;
import android.net.Uri;

import java.util.Date;
import java.util.EnumSet;

public class AppItem extends Item {
    static final String TYPE = "app";
    private final Kind mKind;
    private final Progress mProgress;
    private final String mPackageName;
    private final EnumSet<Flag> mFlags;
    private final String mUser;
    private Long mConsumerId;

    public AppItem(String id, ItemLocation location, Kind kind, Progress progress, SortableName title,
            String packageName, EnumSet<Flag> flags, Thumbnail thumbnail, String user, Date lastAccessDate) {
        super(id, location, title, thumbnail, lastAccessDate);
        mKind = kind;
        mProgress = progress;
        mPackageName = packageName;
        mFlags = flags;
        mUser = user;
    }

    public static Uri getLibraryUri() {
        return libraryUri(TYPE);
    }

    public Kind getAppKind() {
        return mKind;
    }

    public Long getConsumerId() {
        return mConsumerId;
    }

    public Integer getDownloadProgress() {
        return mProgress == null ? null : mProgress.asPercentage();
    }

    public String getPackageName() {
        return mPackageName;
    }

    /** The key the item is stored under; for apps it begins with the ASIN. */
    public String getPersonalizationKey() {
        return getId();
    }

    public String getOwnerOriginId() {
        return mUser;
    }

    public Boolean isOwned() {
        return getLocation() != null && getLocation().isInCloud();
    }

    public Boolean isShared() {
        return false;
    }

    @Override
    String type() {
        return TYPE;
    }

    @Override
    ContentValues toValues() {
        ContentValues values = super.toValues();
        values.put("user", mUser);
        values.put("status", mKind == null ? null : mKind.ordinal());
        values.put("package_name", mPackageName);
        values.put("personalization_key", getPersonalizationKey());
        values.put("progress", getDownloadProgress());
        return values;
    }

    public enum Kind {
        App,
        Game
    }

    public enum Flag {
        Preloaded
    }
}
