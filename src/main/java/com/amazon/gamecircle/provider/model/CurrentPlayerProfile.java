/*
 * Holds the signed-in player's profile and reads it from the GameCircle content provider. It can
 * read synchronously through a ContentProviderClient or asynchronously through a CursorLoader.
 * Both paths query CURRENT_PLAYER_PROFILE_URI with PROJECTION and convert only the first row
 * through fromCursor, which maps integer flags to booleans. A missing or empty result becomes a
 * null profile rather than an exception.
 */
package com.amazon.gamecircle.provider.model;

import android.app.LoaderManager;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;

import com.amazon.gamecircle.provider.GameCircleUris;

public class CurrentPlayerProfile
{
    public static final String[] PROJECTION = { "is_child", "has_accepted_tos",
            "avatar_id", "player_id", "alias", "is_hidden", "avatar_url", "is_new_profile" };
    
    /**
     * These are column positions into PROJECTION. Reordering one without the other makes
     * fromCursor read the wrong columns.
     */
    private static final class Index
    {
        private static final int IS_CHILD = 0;
        
        private static final int HAS_ACCEPTED_TERMS_OF_SERVICE = 1;
        
        private static final int AVATAR_ID = 2;
        
        private static final int PLAYER_ID = 3;
        
        private static final int ALIAS = 4;
        
        private static final int IS_HIDDEN = 5;

        private static final int AVATAR_URL = 6;
        
        private static final int IS_NEW_PROFILE = 7;
    }
    
    public boolean child;
    
    public boolean termsOfServiceAccepted;
    
    public String avatarId;
    
    public String playerId;
    
    public String alias;
    
    public boolean hidden;
    
    public String avatarUrl;
    
    public boolean isNewProfile;
    
    public CurrentPlayerProfile()
    {
    }

    public CurrentPlayerProfile(boolean child, boolean termsOfServiceAccepted, String avatarId, String playerId,
            String alias, boolean hidden, String avatarUrl, boolean isNewProfile)
    {
        this.child = child;
        this.termsOfServiceAccepted = termsOfServiceAccepted;
        this.avatarId = avatarId;
        this.playerId = playerId;
        this.alias = alias;
        this.hidden = hidden;
        this.avatarUrl = avatarUrl;
        this.isNewProfile = isNewProfile;
    }
    
    /**
     * Returns null for a null or empty cursor. Otherwise it moves to the first row and ignores any
     * others, and each flag reads as true for any nonzero integer.
     */
    public static CurrentPlayerProfile fromCursor(Cursor curCursor)
    {
        CurrentPlayerProfile profile = null;
        if (curCursor != null && curCursor.getCount() != 0)
        {
            curCursor.moveToFirst();
            profile =
                    new CurrentPlayerProfile(curCursor.getInt(Index.IS_CHILD) != 0, curCursor
                            .getInt(Index.HAS_ACCEPTED_TERMS_OF_SERVICE) != 0,
                            curCursor.getString(Index.AVATAR_ID), curCursor.getString(Index.PLAYER_ID), curCursor
                                    .getString(Index.ALIAS), curCursor.getInt(Index.IS_HIDDEN) != 0, curCursor
                                    .getString(Index.AVATAR_URL), curCursor.getInt(Index.IS_NEW_PROFILE) != 0 );
        }
        
        return profile;
    }
    
    /**
     * The moveToFirst check yields null for an empty result before fromCursor runs. The finally
     * block closes the cursor even when the query or the conversion throws, and a RemoteException
     * from the client reaches the caller.
     */
    public static CurrentPlayerProfile queryCurrentPlayerProfile(ContentProviderClient glueClient) throws RemoteException
    {
        CurrentPlayerProfile currentPlayerProfile = null;
        Cursor curCursor = null;
        try
        {
            curCursor = glueClient.query(GameCircleUris.CURRENT_PLAYER_PROFILE_URI, CurrentPlayerProfile.PROJECTION,
                    null, null, null);
            if(curCursor == null || !curCursor.moveToFirst())
            {
                currentPlayerProfile = null;
            }
            else
            { 
                currentPlayerProfile = CurrentPlayerProfile.fromCursor(curCursor);
            }

        }
        finally
        {
            if (curCursor != null)
            {
                curCursor.close();
            }
        }
        
        return currentPlayerProfile;
    }
    
    /**
     * Subclasses supply onProfileRetrieved, which receives the converted profile, or null when no
     * row came back.
     */
    public abstract static class ProfileLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor>
    {
        private final Context context;
        
        public ProfileLoaderCallbacks(Context context)
        {
            super();
            this.context = context;
        }
        
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args)
        {
            return new CursorLoader(context, GameCircleUris.CURRENT_PLAYER_PROFILE_URI, PROJECTION, null,
                    null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data)
        {
           this.onProfileRetrieved( CurrentPlayerProfile.fromCursor(data));
        }

        /**
         * Nothing to release here: fromCursor copies the values out, so no reference to the old
         * cursor is kept.
         */
        @Override
        public void onLoaderReset(Loader<Cursor> loader)
        {
        }
        
        public abstract void onProfileRetrieved(CurrentPlayerProfile profile); 
        
    }
}
