// Stand-in for the CMS API: a video in the library.
package com.amazon.kindle.cms.api;

import android.content.ContentValues;
import android.net.Uri;

import java.util.Date;
import java.util.EnumSet;

public class VideoItem extends Item {
    static final String TYPE = "video";
    private final String mUser;
    private final Progress mProgress;

    public VideoItem(String id, ItemLocation location, SortableName title, Thumbnail thumbnail, String description,
            long duration, String user, Progress downloadProgress, Date lastAccessDate, Progress progress,
            EnumSet<GlobalFlag> flags) {
        super(id, location, title, thumbnail, lastAccessDate);
        mUser = user;
        mProgress = progress;
    }

    public static Uri getLibraryUri() {
        return libraryUri(TYPE);
    }

    @Override
    String type() {
        return TYPE;
    }

    @Override
    ContentValues toValues() {
        ContentValues values = super.toValues();
        values.put("user", mUser);
        values.put("progress", mProgress == null ? null : mProgress.asPercentage());
        return values;
    }

    public enum GlobalFlag {
        Sample
    }
}
