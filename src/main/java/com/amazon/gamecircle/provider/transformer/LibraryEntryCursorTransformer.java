package com.amazon.gamecircle.provider.transformer;

import android.database.Cursor;

import com.amazon.gamecircle.provider.model.LibraryEntry;

/**
 * Transforms a result from GameCircle Library into a Library POJO referenced by the clients.
 */
public class LibraryEntryCursorTransformer extends AbstractCursorTransformer<LibraryEntry> {

    /**
     * Columns that can be read through this transformer.
     */
    public static final String[] PROJECTION = LibraryEntry.PROJECTION;

    /**
     * {@inheritDoc}
     */
    @Override
    public LibraryEntry fromCursor(final Cursor cursor) {
        if (cannotReadFromCursor(cursor)) {
            return null;
        }

        // The LibraryEntry constructor reads the current row, so the cursor must be on a row
        // before it is called.
        if (cursor.isBeforeFirst()) {
            cursor.moveToFirst();
        }

        // PROJECTION is LibraryEntry.PROJECTION, so the query columns and the columns this
        // constructor reads come from the same array.
        return new LibraryEntry(cursor);
    }
}
