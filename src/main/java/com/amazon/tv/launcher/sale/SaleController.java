package com.amazon.tv.launcher.sale;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.launcher.RemoteSettings;
import com.google.common.collect.ArrayListMultimap;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Keeps a dirty flag per registered row and one shared content observer, which stays registered
 * while at least one row is tracked.
 */
public class SaleController extends SaleControllerBase {
    private static final String TAG = Util.safeTag(SaleController.class.getSimpleName());
    private final SaleTaskManager mTaskManager;
    private final Context mContext;
    private final SaleContentObserver mContentObserver;

    private RemoteSettings mRemoteSettings;

    /**
     * The same SaleRowState object sits in both maps, so a flag set from a URI change is seen when
     * the row fetches. Several rows may share one observer URI.
     */
    private final Map mRowMap = new ArrayMap<>();
    private final ArrayListMultimap mUriTable = ArrayListMultimap.create();
    private SaleRow mNextUpSaleRow;

    /**
     * Injected constructor.
     */
    @Inject
    public SaleController(Context context, RemoteSettings homeScreenRemoteSettings) {
        this(context, new SaleTaskManager(), homeScreenRemoteSettings);
    }

    SaleController(Context context, SaleTaskManager saleTaskManager, RemoteSettings remoteSettings) {
        this.mContext = Objects.requireNonNull(context, "Context can't be null");
        this.mTaskManager = Objects.requireNonNull(saleTaskManager, "Task Manager can't be null");
        // Change callbacks are delivered on the main looper, so onChange runs on the main thread.
        mContentObserver = new SaleContentObserver(new Handler(context.getMainLooper()));

        mRemoteSettings = remoteSettings;
    }

    /**
     * Tries to get content for a given {@link SaleRow}. If the data for the row is marked dirty
     * then a data query is started and the content is returned. Otherwise success is not returned and
     * content is not fetched.
     *
     * @param saleRow The row for which content needs to be obtained.
     * @param callback The callback that will be informed about a success or error.
     * @return Return if a fetch was initiated.
     */
    public boolean getContent(SaleRow saleRow, SaleTaskCallback callback, boolean cachedRowEmpty) {
        SaleRowState saleRowState = (SaleRowState)mRowMap.get(saleRow);
        if (saleRowState == null) {
            Log.e(TAG, "Attempting to get content for a saleRow not being tracked");
            return false;
        }

        if (!saleRowState.isDataDirty) {
            // The data hasn't changed, so the cached data is used
            return false;
        }

        // The flag is cleared before the query runs. A change arriving during the query marks the
        // row dirty again, and a failed query does not restore it.
        saleRowState.isDataDirty = false;
        mTaskManager.execute(mTaskManager.createQueryTask(mContext, callback, mRemoteSettings, cachedRowEmpty),
                saleRow.getContentUri());
        return true;
    }

    /**
     * SaleRow for the next up channel.
     *
     * @return SaleRow for the next up channel.
     */
    public SaleRow getNextUpSaleRow() {
        return mNextUpSaleRow;
    }

    /**
     * Marks the content as dirty which will cause content to be fetched at next opportunity.
     *
     * @param saleRow The row on which content will be marked dirty.
     */
    public void markDataDirty(SaleRow saleRow) {
        SaleRowState saleRowState = (SaleRowState)mRowMap.get(saleRow);
        if (saleRowState == null) {
            Log.e(TAG, "Attempting to mark data as dirty for a saleRow not being tracked");
            return;
        }

        saleRowState.isDataDirty = true;
    }

    void onChange(Uri uri) {
        String uriString = uri.toString();
        Log.i(TAG, "Received content changed for uri: " + uriString);
        List<SaleRowState> list = mUriTable.get(uri);
        // There is no early return; the loop below does nothing for an empty list.
        if (list.isEmpty()) {
            Log.w(TAG, "Ignoring content change for uri: " + uriString);
        }

        for (int i = 0, size = list.size(); i < size; ++i) {
            list.get(i).isDataDirty = true;
        }
    }

    /**
     * Add a listener for a particular SaleRow to listen for content events.
     *
     * @param saleRow The row for which listening is registered.
     */
    public void registerListener(SaleRow saleRow) {
        if (mRowMap.containsKey(saleRow)) {
            Log.e(TAG, "Cannot register a listener twice");
            return;
        }

        SaleRowState saleRowState = new SaleRowState();
        // New rows start dirty so that the first getContent call always queries.
        saleRowState.isDataDirty = true; // To kick off initial query

        // Setup listener if not already created
        if (mUriTable.isEmpty()) {
            Log.i(TAG, "Registering SALE content observer");
            try {
                mContext.getContentResolver().registerContentObserver(SaleContract.OBSERVER_URI,
                        true, mContentObserver);
            } catch (SecurityException ex) {
                Log.e(TAG, "Error registering content observer at " + SaleContract.OBSERVER_URI, ex);
            }
        }

        Log.i(TAG, "Registering listener for SALE row " + saleRow.getCsId());
        mRowMap.put(saleRow, saleRowState);
        mUriTable.put(saleRow.getObserverUri(), saleRowState);
        // A later row whose content URI also contains "nextup-home" replaces this one.
        // Unregistering does not clear it.
        if (saleRow.getContentUri().toString().contains("nextup-home")) {
            mNextUpSaleRow = saleRow;
        }
    }

    /**
     * Remove content for a given saleRow check if it is registered.
     *
     * @param saleRow The row from where content will be deleted.
     * @param id The ID of the content that needs to be removed.
     */
    public void removeContent(SaleRow saleRow, UUID id) {
        if (mRowMap.containsKey(saleRow)) {
            mTaskManager.execute(mTaskManager.createRemoveTask(mContext, id),
                    saleRow.getContentUri());
        } else {
            Log.e(TAG, "Attempting to remove item for a saleRow not being tracked");
        }
    }

    /**
     * Remove a listener for a particular SaleRow when it is no longer needed.
     *
     * @param saleRow The row for which listening is unregistered.
     */
    public void unregisterListener(SaleRow saleRow) {
        SaleRowState saleRowState = (SaleRowState)mRowMap.remove(saleRow);
        if (saleRowState==null) {
            Log.e(TAG, "Attempting to unregister a saleRow that is not being tracked");
            return;
        }

        Log.i(TAG, "Unregistering listener for SALE row");
        // Only this row's state is removed, so other rows sharing the observer URI keep receiving
        // changes.
        mUriTable.remove(saleRow.getObserverUri(), saleRowState);

        // Remove listener if no longer in use.
        if (mUriTable.isEmpty()) {
            Log.i(TAG, "Un-registering SALE content observer");
            mContext.getContentResolver().unregisterContentObserver(mContentObserver);
        }
    }

    private class SaleContentObserver extends ContentObserver {
        public SaleContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Notifications marked as self changes are ignored.
            if (!selfChange) {
                SaleController.this.onChange(uri);
            }
        }
    }
}
