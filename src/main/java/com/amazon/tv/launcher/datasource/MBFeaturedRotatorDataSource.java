/*
 * Adapts an underlying data source that returns FeaturedRotator objects into a flat list of
 * FeaturedItemWrapper entries, passing refs through unchanged as strings. It also keeps one
 * CacheableObjectUpdateManager per id. startUpdate creates and starts one, replacing any earlier
 * manager for that id. stopUpdate stops and forgets either the listed ids or, when given null, all
 * of them.
 */
package com.amazon.tv.launcher.datasource;

import android.util.Log;

import com.amazon.tv.launcher.datasource.data.FeaturedItemWrapper;
import com.amazon.tv.launcher.ui.sceneflow.presenters.CacheableObjectUpdateManager;
import com.amazon.tv.mediabrowse.model.FeaturedItem;
import com.amazon.tv.mediabrowse.model.FeaturedRotator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Data Source for Media Browse Featured Rotators.
 */
public class MBFeaturedRotatorDataSource extends TransformingDataSource {

    private static final String TAG = MBFeaturedRotatorDataSource.class.getSimpleName();

    /**
     * Maps id strings to their running CacheableObjectUpdateManager, with at most one manager per
     * id.
     */
    private final Map mCacheableObjectUpdateManagerMap = new HashMap();

    @Inject
    public MBFeaturedRotatorDataSource(IDataSource mbDataSource) {
        super(mbDataSource);
    }

    @Override
    public void startUpdate(final List ids, final IDataRequestCallback callback) {
        for (final String id : (List<String>) ids) {
            Log.i(TAG, "MBFeaturedRotatorDataSource - START UPDATE MANAGER");
            // Each id gets a fresh manager bound to the caller's callback. A repeated startUpdate
            // for the same id starts the new manager first, then stops the old one returned by
            // put.
            CacheableObjectUpdateManager updateManager = new CacheableObjectUpdateManager(id, callback);
            updateManager.startUpdate();
            CacheableObjectUpdateManager prevManager = (CacheableObjectUpdateManager) mCacheableObjectUpdateManagerMap.put(id, updateManager);
            // Stop any manager previously registered for this id
            if (prevManager != null) {
                prevManager.stopUpdate();
            }
        }
    }

    @Override
    public void stopUpdate(final List ids) {
        // A null list means stop everything. The map is cleared after the loop, because removing
        // entries while iterating entrySet would throw ConcurrentModificationException.
        if (ids == null) {
            for (final Object o : mCacheableObjectUpdateManagerMap.entrySet()) {
                CacheableObjectUpdateManager cacheableObjectUpdateManager =
                        (CacheableObjectUpdateManager) ((Map.Entry) o).getValue();
                if (cacheableObjectUpdateManager != null) {
                    Log.i(TAG, "MBFeaturedRotatorDataSource - STOP UPDATE MANAGER");
                    cacheableObjectUpdateManager.stopUpdate();
                }
            }
            mCacheableObjectUpdateManagerMap.clear();
        } else {
            for (final String id : (List<String>) ids) {
                CacheableObjectUpdateManager cacheableObjectUpdateManager =
                        (CacheableObjectUpdateManager) mCacheableObjectUpdateManagerMap.get(id);
                if (cacheableObjectUpdateManager != null) {
                    Log.i(TAG, "MBFeaturedRotatorDataSource - STOP UPDATE MANAGER");
                    cacheableObjectUpdateManager.stopUpdate();
                }
                mCacheableObjectUpdateManagerMap.remove(id);
            }
        }
    }

    @Override
    protected Object transformRef(final Object ref) {
        // Refs must be Strings, or the cast throws ClassCastException. The String overloads return
        // the ref unchanged, so the mapping is identity in both directions.
        return transformRef((String) ref);
    }

    protected String transformRef(final String ref) {
        return ref;
    }

    @Override
    protected Object transformUnderlyingRef(final Object ref) {
        return transformUnderlyingRef((String) ref);
    }

    protected String transformUnderlyingRef(final String ref) {
        return ref;
    }

    @Override
    protected List transformUnderlyingResult(final List underlyingResult) {
        // Only the first element of the underlying result is read, as the FeaturedRotator; its
        // items become the result.
        FeaturedRotator rotator = (FeaturedRotator) underlyingResult.get(0);
        List<FeaturedItem> featuredItems = rotator.getItems();
        List transformedResult = new ArrayList(featuredItems.size());
        for (final FeaturedItem featuredItem : featuredItems) {
            // Items missing a background or logo image are dropped and logged with their
            // clickstream id. Example: a rotator with three items, one lacking a logo, yields a
            // list of two wrappers, each holding the rotator and its item.
            if (featuredItem.getBackgroundImage() != null && featuredItem.getLogoImage() != null) {
                transformedResult.add(new FeaturedItemWrapper(rotator, featuredItem));
            } else {
                Log.wtf(TAG, "Bad featured item with clickstream id: " + featuredItem.getCsId());
            }
        }
        return transformedResult;
    }
}
