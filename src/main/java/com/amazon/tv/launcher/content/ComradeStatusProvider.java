/*
 * Exposes the launcher's third-party comrade status through a read-only content provider. Two URIs
 * are matched: the status path returns one row per third-party comrade from the comrade manager,
 * and status/provider/<id> returns at most one row for that partner id. Every row has the same
 * four columns, filled by generateRowForComrade, and insert, delete and update all throw.
 */
package com.amazon.tv.launcher.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.mediabrowse.model.ViewingOption;

import java.io.File;

public class ComradeStatusProvider extends ContentProvider {
    private static final int ALL = 1;
    private static final String ANDROID_PROVIDER_COMRADE_ALL_MIME = "vnd.android.cursor.dir/vnd.com.amazon.tv.launcher.comrades";
    private static final String ANDROID_PROVIDER_COMRADE_ITEM_MIME = "vnd.android.cursor.item/vnd.com.amazon.tv.launcher.comrades";
    private static final int PROVIDER_FILTER = 2;
    private static final String TAG = ComradeStatusProvider.class.getSimpleName();
    public static final String URI_AUTHORITY = "com.amazon.tv.launcher.comrades";
    public static final String URI_PROVIDER_PATH = "provider";
    public static final String URI_STATUS_PATH = "status";
    /**
     * -1 is UriMatcher.NO_MATCH, so an unknown URI falls through to the default branch and throws
     * IllegalArgumentException.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(-1);

    static {
        sUriMatcher.addURI(URI_AUTHORITY, URI_STATUS_PATH, 1);
        // Codes 1 and 2 equal ALL and PROVIDER_FILTER. File.separator is "/" on Android, and "*"
        // accepts any single segment, which query later reads as the partner id.
        sUriMatcher.addURI(URI_AUTHORITY, "status" + File.separator + URI_PROVIDER_PATH + File.separator + "*", 2);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Callers must pass null for all four filtering arguments; the fixed column set is always
        // returned in full.
        if (projection != null || selection != null || selectionArgs != null || sortOrder != null) {
            throw new UnsupportedOperationException("projection, selection, selectionArgs, and sortOrder are not supported");
        }
        // Column names reuse the path constants, so the first two columns are named "provider" and
        // "status".
        String[] columns = {URI_PROVIDER_PATH, URI_STATUS_PATH, "packageName", "subscriptions"};
        switch (sUriMatcher.match(uri)) {
            case 1:
                MatrixCursor cursor = new MatrixCursor(columns);
                for (BaseThirdPartyComrade comrade : Dependencies.get().getComradeManager().getThirdPartyComrades()) {
                    cursor.addRow(generateRowForComrade(comrade));
                }
                return cursor;
            case 2:
                String providerId = uri.getLastPathSegment();
                MatrixCursor providerCursor = new MatrixCursor(columns);
                IComrade comrade = Dependencies.get().getComradeManager().getComrade(providerId);
                // An unknown id or a first-party comrade yields an empty cursor rather than an
                // error.
                if (comrade != null) {
                    if (comrade.isThirdParty()) {
                        providerCursor.addRow(generateRowForComrade((BaseThirdPartyComrade) comrade));
                    } else {
                        Log.w(TAG, "Received query on ComradeStatusProvider for a non-3P comrade");
                    }
                }
                return providerCursor;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        switch (sUriMatcher.match(uri)) {
            case 1:
                return ANDROID_PROVIDER_COMRADE_ALL_MIME;
            case 2:
                return ANDROID_PROVIDER_COMRADE_ITEM_MIME;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Insert Operation is Unsupported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Delete Operation is Unsupported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Update Operation is Unsupported");
    }

    /**
     * Values must follow the column order in query: partner id; a Boolean that is true only when
     * COMRADE entitlement is AVAILABLE; package name; and the COMRADE subscriptions object as
     * returned.
     */
    private static Object[] generateRowForComrade(BaseThirdPartyComrade comrade) {
        Object[] row = new Object[4];
        row[0] = comrade.getPartnerId();
        row[1] = Boolean.valueOf(comrade.getEntitled(ViewingOption.OptionType.COMRADE) == Entitlement.AVAILABLE);
        row[2] = comrade.getPackageName();
        row[3] = comrade.getSubscriptions(ViewingOption.OptionType.COMRADE);
        return row;
    }
}
