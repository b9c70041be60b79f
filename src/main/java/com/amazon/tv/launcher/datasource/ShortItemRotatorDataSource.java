/*
 * Wraps an underlying data source and keeps one running update manager per ref string. startUpdate
 * creates and starts a manager for each ref, replacing and stopping any earlier manager for the
 * same ref. stopUpdate stops and forgets the managers for the given refs, or for every ref when
 * the list is null. Results from the underlying source are filtered down to ShortItem objects,
 * while refs pass through unchanged in both directions.
 */
package com.amazon.tv.launcher.datasource;

import android.util.Log;

import com.amazon.tv.launcher.ui.sceneflow.presenters.CacheableObjectUpdateManager;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.ShortItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class ShortItemRotatorDataSource extends TransformingDataSource{
    private static final String TAG = ShortItemRotatorDataSource.class.getSimpleName();

    /**
     * Maps each ref string to its active CacheableObjectUpdateManager; startUpdate adds entries
     * and stopUpdate removes them.
     */
    private final Map mCacheableObjectUpdateManagerMap = new HashMap();

    @Inject
    public ShortItemRotatorDataSource(IDataSource underlyingDataSource) {
        super(underlyingDataSource);
    }

    @Override
    public void startUpdate(List refs, IDataRequestCallback callback) {
        Iterator iterator = refs.iterator();
        while (iterator.hasNext()) {
            String ref = (String) iterator.next();
            Log.i(TAG, "ShortItemRotatorDataSource - START UPDATE MANAGER");
            CacheableObjectUpdateManager cacheableObjectUpdateManager = new CacheableObjectUpdateManager(ref, callback);
            // The new manager starts before it replaces the old one, so the old manager is stopped
            // only after its successor runs. For refs ["a","a"], the second put returns the first
            // manager, which is stopped, leaving one active manager.
            cacheableObjectUpdateManager.startUpdate();
            CacheableObjectUpdateManager oldCacheableObjectUpdateManager =
                    (CacheableObjectUpdateManager) mCacheableObjectUpdateManagerMap.put(ref, cacheableObjectUpdateManager);
            if ( oldCacheableObjectUpdateManager != null) {
                oldCacheableObjectUpdateManager.stopUpdate();
            }
        }
    }

    @Override
    public void stopUpdate(List refs) {
        // A null list means stop everything; the map is cleared only after the loop rather than
        // while iterating its entries.
        if (refs == null) {
            for (Map.Entry cacheableObjectUpdateManagerEntry : (Set<Map.Entry>) mCacheableObjectUpdateManagerMap.entrySet()) {
                CacheableObjectUpdateManager cacheableObjectUpdateManager = (CacheableObjectUpdateManager) cacheableObjectUpdateManagerEntry.getValue();
                if (cacheableObjectUpdateManager != null) {
                    Log.i(TAG, "ShortItemRotatorDataSource - STOP UPDATE MANAGER");
                    cacheableObjectUpdateManager.stopUpdate();
                }
            }
            mCacheableObjectUpdateManagerMap.clear();
        } else {
            for (String ref : (List<String>) refs) {
                CacheableObjectUpdateManager cacheableObjectUpdateManager = (CacheableObjectUpdateManager) mCacheableObjectUpdateManagerMap.get(ref);
                if (cacheableObjectUpdateManager != null) {
                    Log.i(TAG, "ShortItemRotatorDataSource - STOP UPDATE MANAGER");
                    cacheableObjectUpdateManager.stopUpdate();
                }
                // Removing an unknown ref does nothing, so refs that were never started are
                // harmless.
                mCacheableObjectUpdateManagerMap.remove(ref);
            }
        }
    }

    @Override
    protected Object transformRef(Object ref) {
        // Casts to String so the call reaches the String overload; a non-String ref fails with
        // ClassCastException.
        return this.transformRef((String) ref);
    }

    @Override
    protected Object transformUnderlyingRef(Object ref) {
        return transformUnderlyingRef((String) ref);
    }

    @Override
    protected List transformUnderlyingResult(List result) {
        CacheableObject cacheableObject;
        // Capacity is the input size, since filtering can only drop entries.
        List shortItems = new ArrayList(result.size());

        for (Object object : result) {
            cacheableObject = (CacheableObject) object;
            if (cacheableObject instanceof ShortItem) {
                shortItems.add((ShortItem) cacheableObject);
            } else {
                // Non-ShortItem objects are logged and dropped, so the returned list may be
                // shorter than the input or empty.
                Log.e(TAG, "Invalid cacheableObject for ShortItem. Ref :" + cacheableObject.getRef()
                        + " Title: " + cacheableObject.getText());
            }
        }
        return shortItems;
    }

    /**
     * Identity mapping that subclasses can override to rewrite refs.
     */
    protected String transformUnderlyingRef(String underlyingRef) {
        return underlyingRef;
    }

    protected String transformRef(String ref) {
        return ref;
    }
}
