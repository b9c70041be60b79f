/*
 * Fetches the hint configuration from a content provider for the default locale and pushes it into
 * the HintsConfigProvider singleton. syncConfig builds a CursorLoader filtered by locale, attaches
 * a LoadListener and starts loading. The result arrives later in onLoadComplete, which reads the
 * first row. Flag columns are read as strings compared with "true", and the delay column is parsed
 * from JSON into a map with the shared Gson instance; all four values are then applied. The Gson
 * instance is created only in getInstance, so the listener relies on that call having run first.
 */
package com.amazon.cues.client.config;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.amazon.cues.client.HintConfigHelper;
import com.amazon.cues.client.hintcontext.HintsConfigProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Retrieves Hints configuration data from AVT
 */
public final class InstaHintsStateProvider {
    private static final String TAG = InstaHintsStateProvider.class.getSimpleName();
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static InstaHintsStateProvider sInstance = null;

    private static final Uri CONFIG_URI = Uri.parse("content://com.amazon.instahints.provider/getConfig");
    /**
     * Shared by LoadListener and assigned only in getInstance, at the same time as the first
     * instance.
     */
    private static Gson gson;

    private InstaHintsStateProvider() {
    }

    /**
     * Gets the instance.
     */
    public synchronized static InstaHintsStateProvider getInstance() {
        if (sInstance == null) {
            sInstance = new InstaHintsStateProvider();
            gson = new Gson();
        }
        return sInstance;
    }

    /**
     * Syncs Hints configuration from AVT
     * @param context context used to query the config provider
     */
    public synchronized void syncConfig(final Context context) {
        // Loader id 1 is fixed. The locale is passed in Locale.toString form, for example en_US.
        this.fetchData(context, Locale.getDefault().toString(), 1, CONFIG_URI);
    }

    private void fetchData(final Context context, final String locale, final int loaderId, final Uri uri) {
        // Both stay null when locale is null, so the query then runs without a selection;
        // syncConfig always passes a non-null locale.
        String selectionClause = null;
        String[] selectionArguments = null;

        /* Filter by locale only when one is given */
        if (locale != null) {
            selectionClause = "locale=?";
            selectionArguments = new String[]{locale};
        }
        // The projection and sort order are null, so all columns come back in the provider's
        // default order.
        final CursorLoader cursorLoader =
                new CursorLoader(context, uri, null, selectionClause, selectionArguments, null);

        final String uriString = uri.toString();
        // Registered before startLoading so that the loaded cursor has a listener to deliver to;
        // the uri string is kept only for log messages.
        cursorLoader.registerListener(loaderId, new LoadListener(uriString));
        cursorLoader.startLoading();
        Log.d(TAG, "Initiated fetching data for uri " + uri);
    }

    /**
     * Handles a single load result; its only state is the uri text used in logging.
     */
    static class LoadListener implements Loader.OnLoadCompleteListener<Cursor> {
        private final String uri;

        LoadListener(final String uri) {
            this.uri = uri;
        }

        private  String getBooleanString(final Cursor cursor, final String columnName) {
            // A column that does not exist reads as "false".
            return getString(cursor, columnName, "false");
        }

        private boolean getBooleanValue(final Cursor cursor, final String columnName) {
            // The comparison ignores case, so "TRUE" or "True" count as enabled. Any other text, a
            // null value or a missing column gives false.
            return "true".equalsIgnoreCase(getBooleanString(cursor, columnName));
        }

        private Map getHintConfigDelayMap(final Cursor cursor) {
            final String hintsDelayConfigString = getString(cursor, "hints_delay_config", null);
            Log.i(TAG ,"HintsDelayConfig JSON is " + hintsDelayConfigString);
            // A missing column, a null value or an empty string yields an empty map, so this
            // branch stores an empty map rather than null.
            if (hintsDelayConfigString == null || hintsDelayConfigString.isEmpty()) {
                return new HashMap<>();
            }
            // Gson turns a JSON object such as {"A": 500} into a String-to-Long map. Malformed
            // JSON throws, and the catch below handles it.
            final Map<String, Long> hintsDelayConfigAPIValue =
                    gson.fromJson(hintsDelayConfigString, new TypeToken<Map<String, Long>>() {}.getType());
            return HintConfigHelper.getHintDelayConfig(hintsDelayConfigAPIValue);
        }

        private String getString(final Cursor cursor, final String columnName, final String defaultValue) {
            // getColumnIndex returns -1 for an absent column, which selects the default value.
            final int index = cursor.getColumnIndex(columnName);
            return index < 0 ? defaultValue : cursor.getString(index);
        }

        @Override
        public void onLoadComplete(final Loader<Cursor> loader, final Cursor data) {
            Log.d(TAG, "onLoadComplete for uri " + uri);
            try {
                // moveToNext moves to the first row, and only that row is read. A null or empty
                // cursor leaves the current config untouched.
                if (data == null || !data.moveToNext()) {
                    final String errMsg = "Null or empty cursor obtained from AVT for uri " + uri;
                    Log.w(TAG, errMsg);
                    return;
                }

                // All four values are read before any setter runs, so a failure while reading
                // leaves the provider entirely unchanged.
                final boolean isCuesEnabled = getBooleanValue(data, "ih_cues_streamline");
                final boolean isInstaHintsEnabled = getBooleanValue(data, "is_instahints_enabled");
                final boolean isHintsContinuationEnabled = getBooleanValue(data, "hints_continuation_enabled");
                final Map hintDelayConfig = getHintConfigDelayMap(data);
                Log.i(TAG,"Received broadcast intent instaHintsEnabled:" + isInstaHintsEnabled + " isCuesEnabled:" + isCuesEnabled
                        + " hintsContinuationEnabled:" + isHintsContinuationEnabled + " hintDelayConfigMap:" + hintDelayConfig);

                final HintsConfigProvider configProvider = HintsConfigProvider.getInstance();
                // Unlike the broadcast receiver, this path also sets the cues flag.
                configProvider.setCuesState(isCuesEnabled);
                configProvider.setInstaHintsState(isInstaHintsEnabled);
                configProvider.setHintsContinuationState(isHintsContinuationEnabled);
                configProvider.setHintDelayConfigMap(hintDelayConfig);
            } catch (final Exception e) {
                Log.e(TAG, "onLoadComplete for uri " + uri + " failed with message " + e.getMessage(), e);
            } finally {
                // Runs on every exit, including the early return and the catch, so the cursor is
                // closed on each path.
                if (data != null && !data.isClosed()) {
                    data.close();
                }
            }
        }
    }
}
