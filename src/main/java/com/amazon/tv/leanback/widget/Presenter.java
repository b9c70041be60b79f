package com.amazon.tv.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates views for items and binds items to them. Presenters keep no per-item state: everything
 * an item needs lives in its ViewHolder.
 */
public abstract class Presenter implements FacetProvider {

    private Map<Class, Object> mFacets;

    /**
     * The screen tab the items are shown on, for the image load metrics; null when not told.
     */
    protected String mScreenTab;

    /**
     * The view of one item, with facets a presenter may attach to it.
     */
    public static class ViewHolder {
        public final View view;
        private Map<Class, Object> mFacets;

        public ViewHolder(View view) {
            this.view = view;
        }

        public final <T> T getFacet(Class<T> facetClass) {
            return mFacets == null ? null : (T) mFacets.get(facetClass);
        }

        public final void setFacet(Class facetClass, Object facetImpl) {
            if (mFacets == null) {
                mFacets = new HashMap<>();
            }
            mFacets.put(facetClass, facetImpl);
        }
    }

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(ViewHolder viewHolder, Object item);

    public void onBindViewHolder(ViewHolder viewHolder, Object item, List<Object> payloads) {
        onBindViewHolder(viewHolder, item);
    }

    public abstract void onUnbindViewHolder(ViewHolder viewHolder);

    public void onViewAttachedToWindow(ViewHolder holder) {
    }

    /**
     * Leaves the item's animations running: the grid may be discarding the view from its scrap, and
     * ending the grid's own item animation here would recycle the holder under it.
     */
    public void onViewDetachedFromWindow(ViewHolder holder) {
    }

    protected static void cancelAnimationsRecursive(View view) {
        if (view != null && view.hasTransientState()) {
            view.animate().cancel();
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount() && view.hasTransientState(); i++) {
                    cancelAnimationsRecursive(group.getChildAt(i));
                }
            }
        }
    }

    public void setScreenTab(String screenTab) {
        mScreenTab = screenTab;
    }

    public void setOnClickListener(ViewHolder holder, View.OnClickListener listener) {
        holder.view.setOnClickListener(listener);
    }

    @Override
    public final Object getFacet(Class facetClass) {
        return mFacets == null ? null : mFacets.get(facetClass);
    }

    public final void setFacet(Class facetClass, Object facetImpl) {
        if (mFacets == null) {
            mFacets = new HashMap<>();
        }
        mFacets.put(facetClass, facetImpl);
    }
}
