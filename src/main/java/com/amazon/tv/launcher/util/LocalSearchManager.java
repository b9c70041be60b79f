package com.amazon.tv.launcher.util;

import android.content.Context;

import com.amazon.tv.launcher.ui.carousel.adapter.ItemCarouselAdapter;
import com.amazon.tv.sics.ImageManager;

/**
 * Base for local search providers. It holds the search term, Context and ImageManager given at
 * construction and exposes them to subclasses through getters. Search stays disabled unless a
 * subclass overrides isEnabled. The nested result object bundles a result type, a carousel adapter
 * and a total count.
 */
public abstract class LocalSearchManager<E> implements ILocalSearch {
    private final Context mContext;
    private final String mSearchTerm;
    private final ImageManager mImageManager;
    
    public Context getContext() {
        return mContext;
    }

    public String getSearchTerm() {
        return mSearchTerm;
    }

    public ImageManager getImageManager() {
        return mImageManager;
    }
        
    /**
     * The parameter order (String, Context, ImageManager) is the constructor signature the factory
     * looks up by reflection, so subclasses must declare exactly this signature.
     */
    public LocalSearchManager(String searchTerm, Context context, ImageManager imageManager) {
        mContext = context;
        mSearchTerm = searchTerm;
        mImageManager = imageManager;
    }
    
    @Override
    public boolean isEnabled() {
        // The base default is off; a subclass has to override this for its search to run.
        return false;
    }
    
    /**
     * An immutable holder of a result type, the adapter that displays the results, and the total
     * result count.
     */
    public static class LocalSearchResultObject {
        private final String mType;
        private final ItemCarouselAdapter mAdapter;
        private final int mTotalResults;
        
        public LocalSearchResultObject(String type, ItemCarouselAdapter adapter, int totalResults) {
            mType = type;
            mAdapter = adapter;
            mTotalResults = totalResults;
        }

        public String getType() {
            return this.mType;
        }
        
        public ItemCarouselAdapter getAdapter() {
            return this.mAdapter;
        }
        
        public int getTotalResults() {
            return this.mTotalResults;
        }
    }
}
