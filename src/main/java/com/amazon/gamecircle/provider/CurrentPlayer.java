package com.amazon.gamecircle.provider;

import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;

import com.amazon.gamecircle.provider.model.CurrentPlayerProfile;

/**
 * Entry points for loading the signed-in player's profile through a LoaderManager, which delivers
 * the result to a callback rather than returning it.
 */
public final class CurrentPlayer {

    public static interface CurrentPlayerProfileCallback {
        /**
         * Callbacks to pass data downstream
         *
         * @param profile CurrentPlayerProfile or null if the loader returned no cursor.
         */
        void onProfileLoadFinished(CurrentPlayerProfile profile);
    }

    /**
     * Shared by the Activity and Fragment overloads. Each call takes a fresh id from Loaders, so
     * initLoader always creates a new loader instead of reattaching to an earlier one.
     */
    private static int loadCurrentPlayerProfile(final Context context,
                                                LoaderManager loaderManager,
                                                final CurrentPlayerProfileCallback callback) {
        int loaderId = Loaders.createLoaderId();
        // The args bundle is empty because onCreateLoader builds the query from constants only.
        loaderManager.initLoader(loaderId, Bundle.EMPTY, 
        new LoaderManager.LoaderCallbacks<Cursor>() {

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                return new CursorLoader(context,
                        GameCircleUris.CURRENT_PLAYER_PROFILE_URI, CurrentPlayerProfile.PROJECTION,
                        null, null, null);
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                // A null cursor is passed on as a null profile, so callbacks must handle null.
                if (data != null) {
                    callback.onProfileLoadFinished(CurrentPlayerProfile.fromCursor(data));
                } else {
                    callback.onProfileLoadFinished(null);
                }
            }

            // Nothing is stored in this class, so there is nothing to clear when the loader
            // resets.
            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        });
        // Returned so the caller can later restart or destroy this particular loader.
        return loaderId;
    }

    /**
     * Loads the current player's profile into the callback
     *  
     * @param context Activity
     * @param callback <code>CurrentPlayerProfileCallback</code> pass on data downstream
     * 
     * @return the id of the loader
     */
    public static int loadCurrentPlayerProfile(Activity context,CurrentPlayerProfileCallback callback) {
        return loadCurrentPlayerProfile(context, context.getLoaderManager(), callback);
    }

    /**
     * Loads the current player's profile into the callback
     *
     * @param context Fragment
     * @param callback <code>CurrentPlayerProfileCallback</code> pass on data downstream
     *
     * @return the id of the loader
     */
    public static int loadCurrentPlayerProfile(Fragment context,CurrentPlayerProfileCallback callback) {
        // The fragment must be attached, since its activity supplies the context for the
        // CursorLoader.
        return loadCurrentPlayerProfile(context.getActivity(), context.getLoaderManager(), callback);
    }

}
