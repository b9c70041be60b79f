// Stand-in for the CMS consumer API: reads the library and carousel that producers wrote (CmsStore).
package com.amazon.kindle.cms.api.consumer;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;

import com.amazon.kindle.cms.api.CmsStore;

public class CMSContentProvider {
    public static final String APP_ITEM_TYPE = "app";
    public static final String VIDEO_ITEM_TYPE = "video";
    public static final String MUSIC_ITEM_TYPE = "music";
    public static final String PHOTO_ITEM_TYPE = "photo";

    public CMSContentProvider(Context context) {
    }

    public ContentItemParser getContentParser() throws ContentException {
        return new ContentItemParser();
    }

    public Cursor queryCarousel(String[] projection, String selection, String[] selectionArgs, String sortOrder,
            int offset, int limit) throws ContentException {
        return run(true, projection, selection, selectionArgs, sortOrder, offset, limit);
    }

    public Cursor queryLibrary(String type, String[] projection, String selection, String[] selectionArgs,
            String sortOrder, int offset, int limit) throws ContentException {
        return run(false, projection, withType(selection), withArg(type, selectionArgs), sortOrder, offset, limit);
    }

    public Cursor queryLibraryItem(String type, long id, String[] projection, String selection, String sortOrder)
            throws ContentException {
        String where = "type = ? AND id = ?" + (selection == null ? "" : " AND (" + selection + ")");
        return run(false, projection, where, new String[] {type, Long.toString(id)}, sortOrder, 0, 0);
    }

    /** The store keeps no similarity data, so this answers an empty cursor of the asked columns. */
    public Cursor querySimilarities(long id, String[] projection, String selection, String[] selectionArgs,
            String sortOrder, int offset, int limit) throws ContentException {
        return new MatrixCursor(projection == null ? new String[] {"id"} : projection);
    }

    private static String withType(String selection) {
        return "type = ?" + (selection == null ? "" : " AND (" + selection + ")");
    }

    private static String[] withArg(String first, String[] rest) {
        String[] args = new String[1 + (rest == null ? 0 : rest.length)];
        args[0] = first;
        if (rest != null) {
            System.arraycopy(rest, 0, args, 1, rest.length);
        }
        return args;
    }

    private static Cursor run(boolean carousel, String[] projection, String selection, String[] selectionArgs,
            String sortOrder, int offset, int limit) throws ContentException {
        try {
            return CmsStore.query(carousel, projection, selection, selectionArgs, sortOrder, offset, limit);
        } catch (SQLException e) {
            throw new ContentException("Bad CMS query", e);
        }
    }
}
