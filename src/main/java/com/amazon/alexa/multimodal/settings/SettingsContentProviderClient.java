/*
 * Reads single named settings from a content provider as strings and turns each failed lookup into
 * a checked exception. getString asks getValue for a cursor on the matching row, reads column 0
 * and closes the cursor. On each failure path, getValue closes the cursor itself before throwing.
 * Both exception types share an abstract base, so callers can catch them separately or together.
 */
package com.amazon.alexa.multimodal.settings;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * Wraps a content provider and gives easy access to reading settings.
 */
public class SettingsContentProviderClient {
    private final Uri mContentUri;
    private final ContentResolver mContentResolver;
    /**
     * Only the value column is requested, so index 0 in every cursor read below is that column.
     */
    private static final String[] QUERY_PROJECTION = {"value"};

    public SettingsContentProviderClient(Uri contentUri, ContentResolver contentResolver) {
        mContentUri = contentUri;
        mContentResolver = contentResolver;
    }

    private void closeCursor(Cursor c) {
        if (c != null) {
            c.close();
        }
    }

    /**
     * On success the returned cursor is open and positioned on the first matching row, and the
     * caller must close it; any further matching rows are ignored.
     */
    private Cursor getValue(String name)
        throws InternalError, NotSupportedException {
        Cursor c = null;
        boolean hasFirst;
        try {
            c = mContentResolver.query(mContentUri, QUERY_PROJECTION, "name=?",
                    new String[] {name}, null);
            hasFirst = c.moveToFirst();
        } catch (Exception e) {
            closeCursor(c);
            throw new InternalError("Internal Error", e);
        }
        // No row for the name means the provider has no such setting.
        if (!hasFirst) {
            closeCursor(c);
            throw new NotSupportedException("Setting not supported");
        }
        if (c.isNull(0)) {
            closeCursor(c);
            throw new InternalError("Got null from contentprovider. Error reading setting.");
        }
        return c;
    }

    public String getString(String name) throws InternalError, NotSupportedException {
        Cursor c = null;
        c = getValue(name);
        // The finally block closes the cursor even when reading column 0 throws.
        try {
            return c.getString(0);
        } finally {
            closeCursor(c);
        }
    }

    public static abstract class SettingsContentProviderException extends Exception {

        public SettingsContentProviderException(String message) {
            super(message);
        }

        public SettingsContentProviderException(String message, Throwable cause) {
            super(message, cause);
        }

    }

    public static class InternalError extends SettingsContentProviderException {

        public InternalError(String message) {
            super(message);
        }

        public InternalError(String message, Throwable cause) {
            super(message, cause);
        }

    }

    public static class NotSupportedException extends SettingsContentProviderException {

        public NotSupportedException(String message) {
            super(message);
        }
    }
}
