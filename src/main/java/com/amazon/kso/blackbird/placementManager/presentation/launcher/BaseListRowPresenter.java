/*
 * Shared base for list-row presenters. The constructor stores a lifecycle observable and an
 * optional key listener, installs the header presenter, and builds an item style facet whose
 * shadow and rounded-corner flags come from the scene-node styles. createRowViewHolder rewraps the
 * superclass holder's view and grid in the nested ViewHolder and attaches the key listener.
 * onUnbindRowViewHolder detaches that holder's visible-items listener from its grid before the
 * superclass unbinds. Subclasses must supply the presenter selector for row items.
 */
package com.amazon.kso.blackbird.placementManager.presentation.launcher;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.leanback.widget.ItemStyleFacet;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.OnVisibleItemsChangedListener;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

/**
 * Common functionality that's shared between row presenters.
 */
@Keep
public abstract class BaseListRowPresenter extends ListRowPresenter {
    protected final SceneNodeLifecycleObservable mLifecycleObservable;
    protected final View.OnKeyListener mKeyListener;

    public class ViewHolder extends ListRowPresenter.ViewHolder {

        /**
         * Built in the constructor with an empty callback; stopListeningForRegionOfInterestChanges
         * removes this same instance from the grid.
         */
        private OnVisibleItemsChangedListener mOnVisibleItemsChangedListener = null;

        public ViewHolder(View rootView, HorizontalGridView gridView, ListRowPresenter listRowPresenter) {
            super(rootView, gridView, listRowPresenter);
            mOnVisibleItemsChangedListener = new OnVisibleItemsChangedListener() {
                @Override
                public void onVisibleItemsChanged(int firstVisiblePosition, int lastVisiblePosition) {
                }
            };
        }

        public void stopListeningForRegionOfInterestChanges() {
            getGridView().removeOnVisibleItemsChangedListener(mOnVisibleItemsChangedListener);
        }
    }

    /**
     * Delegates to the full constructor with a zoom factor of 0.
     */
    public BaseListRowPresenter(SceneNodePresenterStyles styles, RowHeaderPresenter headerPresenter, SceneNodeLifecycleObservable observable, View.OnKeyListener keyListener) {
        this(0, styles, headerPresenter, observable, keyListener);
    }

    public BaseListRowPresenter(int zoomFactor, SceneNodePresenterStyles styles, RowHeaderPresenter headerPresenter, SceneNodeLifecycleObservable observable, View.OnKeyListener keyListener) {
        super(zoomFactor);

        mLifecycleObservable = observable;

        setHeaderPresenter(headerPresenter);

        mKeyListener = keyListener;

        ItemStyleFacet facet = new ItemStyleFacet();
        ItemStyleFacet defaultStyle = ItemStyleFacet.FIRETV_DEFAULT_STYLE;
        // Each flag falls back to the platform default style's value when the key is absent, e.g.
        // no "itemShadowEnabled" entry yields the default's shadow setting.
        facet.setShadowEnabled(styles.getBoolean("itemShadowEnabled", defaultStyle.getShadowEnabled()));
        facet.setRoundedCornersEnabled(styles.getBoolean("itemRoundedCornersEnabled", defaultStyle.getRoundedCornersEnabled()));
        // Registered as a facet keyed by its own class.
        setFacet(ItemStyleFacet.class, facet);
    }

    public abstract PresenterSelector createRowAdapterPresenterSelector();

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        // The superclass holder only supplies the inflated view and grid; it is dropped in favour
        // of the nested ViewHolder, which onUnbindRowViewHolder later casts to.
        ListRowPresenter.ViewHolder superVh = (ListRowPresenter.ViewHolder) super.createRowViewHolder(parent);
        ViewHolder vh = new ViewHolder(
            superVh.view,
            superVh.getGridView(),
            this
        );
        // A null key listener leaves the holder's key handling untouched.
        if (mKeyListener != null) {
            vh.setOnKeyListener(mKeyListener);
        }
        return vh;
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder viewHolder, Object item) {
        super.onBindRowViewHolder(viewHolder, item);
    }
    
    /**
     * Requires a holder created as the nested ViewHolder, or the cast throws ClassCastException;
     * the listener is removed before the superclass unbind runs.
     */
    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder viewHolder) {
        ((ViewHolder) viewHolder).stopListeningForRegionOfInterestChanges();
        super.onUnbindRowViewHolder(viewHolder);
    }

    /**
     * Returns null, so rows built from this base carry no default title unless a subclass
     * overrides it.
     */
    public String getDefaultTitle() {
        return null;
    }
}
