package com.amazon.firecard.deviceagent.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.amazon.firecard.deviceagent.dagger.CdaAndroidBootstrap;
import com.amazon.firecard.deviceagent.dagger.CdaAppComponentHolder;
import com.amazon.firecard.utility.FireLog;

import javax.inject.Inject;

/**
 * The Card Device Agent Diagnosis Content Provider.
 *
 * This provider has one purpose, providing access to the database so that the Card Manager can present
 * data for debugging and diagnosis purposes.  It uniquely does not support insertion, updates, or deletes.
 * Query returns the cards table joined with the groups table.
 */
public class CdaDiagProvider extends ContentProvider {
    private static final String TAG = FireLog.getTag(CdaDiagProvider.class);
    
    @Inject
    ProviderDaoFacade providerDaoFacade;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Writes are refused: nothing changes and 0 rows are reported.
        if (FireLog.isLoggable(TAG, Log.WARN)) { FireLog.w(TAG, "delete should not be called"); }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every uri gets the same type, because query ignores the uri.
        return "vnd.android.cursor.item/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (FireLog.isLoggable(TAG, Log.WARN)) { FireLog.w(TAG, "insert should not be called"); }
        return null;
    }

    @Override
    public boolean onCreate() {
        if (FireLog.isLoggable(TAG, Log.INFO)) { FireLog.i(TAG, "onCreate"); }
        // The app component must exist before inject(this) fills providerDaoFacade, which query
        // dereferences.
        CdaAndroidBootstrap.bootstrapIfNeeded(getContext());
        CdaAppComponentHolder.getAppComponent().inject(this);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (FireLog.isLoggable(TAG, Log.INFO)) { FireLog.i(TAG, "query"); }
        // The uri, projection, selection, arguments and sort order are all ignored. Every call
        // returns the whole cards and groups join, with card ids obscured.
        return providerDaoFacade.readCardsForDiagnosis();
    }
    
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (FireLog.isLoggable(TAG, Log.WARN)) { FireLog.w(TAG, "update should not be called"); }
        return 0;
    }

}
