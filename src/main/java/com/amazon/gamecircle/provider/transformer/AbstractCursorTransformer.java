/*
 * Turns Android cursor rows into model objects: each subclass maps the current row in fromCursor,
 * listFromCursor walks every row from the first and collects one result per row, and
 * cannotReadFromCursor is the shared guard subclasses check first.
 */
package com.amazon.gamecircle.provider.transformer;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbstractCursorTransformer<T> {

    public abstract T fromCursor(Cursor cursor);

    public List<T> listFromCursor(Cursor cursor) {
        List<T> toReturn;
        if (cursor == null || cursor.getCount() == 0) {
            // A null or empty cursor gives an immutable empty list, so callers must not add to it.
            toReturn = Collections.emptyList();
        } else {
            toReturn = new ArrayList<T>(cursor.getCount());
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                final T columns = fromCursor(cursor);
                toReturn.add(columns);
                cursor.moveToNext();
            }
        }
        return toReturn;
    }

    protected boolean cannotReadFromCursor(final Cursor cursor) {
        return cursor == null || cursor.getCount() == 0 || cursor.isAfterLast() || cursor.isClosed();
    }
}
