/*
 * Wraps the cursor's current row in a CmsItem, whose constructor reads the columns, or returns
 * null when the cursor is unreadable.
 */
package com.amazon.gamecircle.provider.transformer;

import android.database.Cursor;

import com.amazon.gamecircle.provider.model.CmsItem;

public class CmsItemTransformer extends AbstractCursorTransformer<CmsItem> {
    @Override
    public CmsItem fromCursor(Cursor cursor) {
        return cannotReadFromCursor(cursor) ? null : new CmsItem(cursor);
    }
}
