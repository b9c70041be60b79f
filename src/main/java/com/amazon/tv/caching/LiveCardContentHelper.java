package com.amazon.tv.caching;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.amazon.firecard.template.TvLiveItemTemplate;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.cardflow.model.ItemCard;

/**
 * Static helper function for accessing and updating the data behind Live Cards
 */
public class LiveCardContentHelper {
    private static final String TAG = "LiveCardContentHelper";

    /**
     * Update the station field(s) of the on now card using
     * the updateContentAuthority
     * @param columnName    name of the column to update
     * @param card          the on now card
     * @param context       the context to use to get the content resolver
     * @param newValue      the new station data
     * @param cdaCardTarget the CardTarget data
     * @return number of rows affected
     */
    public static int updateStationContent(String columnName, final ItemCard card, final Context context, final String newValue, final String cdaCardTarget) {
        // Non-live templates are rejected before the cast. 0 is returned both here and when the
        // provider throws, so 0 does not separate failure from no match.
        if (!(card.getTemplateData() instanceof TvLiveItemTemplate)) {
            Log.wtf(TAG, "Error trying to update station content for non on now item");
            return 0;
        }

        final TvLiveItemTemplate template = (TvLiveItemTemplate) card.getTemplateData();
        final String updateContentAuthority = template.getUpdateContentAuthority();
        final String liveItemId = template.getLiveItemId();

        final Uri updateContentUri = new Uri.Builder()
            .authority(updateContentAuthority)
            .scheme(ContentResolver.SCHEME_CONTENT)
            .path(liveItemId)
            .build();

        final ContentValues values = new ContentValues();
        values.put(columnName, newValue);
        // The card target is sent alongside the changed column in the same update.
        values.put("cdaCardTarget", cdaCardTarget);
        int rowsAffected = 0;
        try {
            rowsAffected = context.getContentResolver().update(updateContentUri, values, null, null);
        } catch (final Exception e) {
            UnhandledException.onException(TAG, e, "Live Card Content Provider threw Exception");
        }
        return rowsAffected;
    }
}
