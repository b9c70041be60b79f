package com.amazon.tv.carousel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.view.CarouselView1D;
import com.amazon.tv.uilibrary.R;

/**
 * One row of a 2D carousel: a tombstone (the row's title view, run by its tombstone controller)
 * beside the row's own 1D carousel over its adapter. The row opens as the 1D fragment named by
 * its fragment id.
 *
 * @param <T> the tombstone's data
 */
public class CarouselRow2D<T> {
    /**
     * Builds and fills a row's tombstone.
     */
    public interface ITombstoneController<T> {
        T getTombstoneData();

        String getDisplayTitle();

        int getTombstoneLayoutId();

        void setupTombstoneLayout(View parent, View tombstoneView, int rowHeight);

        void updateTombstoneView(View parent, View tombstoneView);

        /**
         * @return true when the data changed, so the tombstone needs a refresh
         */
        boolean setTombstoneData(T data);

        void setTombstoneDimming(View tombstoneView, float amount);
    }

    protected final Context mContext;
    private final CarouselAdapter1D<?> mAdapter;
    private final ITombstoneController<T> mTombstoneController;
    private final int mRowHeight;
    private final String mFragment1DId;
    private RelativeLayout mContainer;
    private View mTombstoneView;
    private CarouselView<?> mCarousel;

    public CarouselRow2D(final Context context, final CarouselAdapter1D<?> adapter,
            final ITombstoneController<T> tombstoneController, final int rowHeight) {
        this(context, adapter, tombstoneController, rowHeight, null);
    }

    public CarouselRow2D(final Context context, final CarouselAdapter1D<?> adapter,
            final ITombstoneController<T> tombstoneController, final int rowHeight, final String fragment1DId) {
        mContext = context;
        mAdapter = adapter;
        mTombstoneController = tombstoneController;
        mRowHeight = rowHeight;
        mFragment1DId = fragment1DId;
    }

    /**
     * The row's view, built on first call.
     */
    public View getView(final ViewGroup parent) {
        return createView(parent, false);
    }

    /**
     * Builds the row's view if it is not built yet; a row of a shown 2D carousel shows its 1D
     * carousel.
     */
    public View createView(final ViewGroup parent, final boolean shown) {
        if (mContainer == null) {
            mContainer = new RelativeLayout(mContext);
            mContainer.setTag(R.id.carousel_row_2D_view_tag, this);
            if (mTombstoneController != null) {
                mTombstoneView = LayoutInflater.from(mContext)
                        .inflate(mTombstoneController.getTombstoneLayoutId(), mContainer, false);
                mContainer.addView(mTombstoneView);
            }
            final CarouselView1D carousel = new CarouselView1D(mContext, null);
            carousel.setAdapter(mAdapter);
            mCarousel = carousel;
            mContainer.addView(carousel, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, mRowHeight));
            onViewCreated(mContainer, carousel, mRowHeight);
            setupTombstoneLayout();
            refreshTombstone();
        }
        if (shown) {
            mCarousel.onShow();
        }
        return mContainer;
    }

    /**
     * Called once the row's view is built; subclasses size it.
     */
    protected void onViewCreated(final View view, final CarouselView carouselView, final int rowThumbnailHeight) {
    }

    public void setupTombstoneLayout() {
        if (mTombstoneController != null && mContainer != null && mTombstoneView != null) {
            mTombstoneController.setupTombstoneLayout(mContainer, mTombstoneView, mRowHeight);
        }
    }

    public void refreshTombstone() {
        if (mTombstoneController != null && mContainer != null && mTombstoneView != null) {
            mTombstoneController.updateTombstoneView(mContainer, mTombstoneView);
        }
    }

    /**
     * Dims the row's tombstone by amount (0 none, 1 fully).
     */
    public void setTombstoneDimming(final float amount) {
        if (mTombstoneController != null && mTombstoneView != null) {
            mTombstoneController.setTombstoneDimming(mTombstoneView, amount);
        }
    }

    public CarouselAdapter1D getAdapter() {
        return mAdapter;
    }

    /**
     * The row's 1D carousel, or null until its view is built.
     */
    public CarouselView<?> getCarousel() {
        return mCarousel;
    }

    public View getContainer() {
        return mContainer;
    }

    public View getTombstoneView() {
        return mTombstoneView;
    }

    public ITombstoneController<T> getTombstoneController() {
        return mTombstoneController;
    }

    public T getTombstoneData() {
        return mTombstoneController != null ? mTombstoneController.getTombstoneData() : null;
    }

    public String getFragment1DId() {
        return mFragment1DId;
    }
}
