package com.amazon.gamecircle.provider;

import android.database.Cursor;

/**
 * A class responsible for storing a cursor.
 */
public interface CursorHolder {
    /**
     * Called when the
     * {@link android.app.LoaderManager.LoaderCallbacks#onLoadFinished} callback delivers a cursor.
     * 
     * @param cursor The cursor returned from the loader.
     * @return The previously held cursor.
     */
    public Cursor swapCursor(Cursor cursor);

    /**
     * Get the current cursor.
     * 
     * @return The current cursor.
     */
    public Cursor getCursor();
}
