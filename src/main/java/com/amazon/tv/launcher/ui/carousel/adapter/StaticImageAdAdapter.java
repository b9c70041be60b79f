/*
 * Paging carousel of static image ads with one slot per placement name. When a page is needed,
 * `requestItemDataImpl` asks `AdController` for each placement's ad. The shared callback updates a
 * creatively equal wrapper in place, stores a new wrapper otherwise, and removes the placement on
 * failure. Reloading on show is turned off. Instead, a listener registered with the application's
 * `AdRefreshController` resets requested pages around the current selection, and it stays
 * registered until `removeRefreshListener` is called. `DecoratedCoverView` tiles are reconfigured
 * on `getView` and on item updates. Clicks are reported to `AdController` after the superclass
 * handles them.
 */
package com.amazon.tv.launcher.ui.carousel.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.kso.blackbird.service.StaticImageAd;
import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.PagingCarouselAdapter;
import com.amazon.tv.carousel.view.DecoratedCoverView;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ads.AdController;
import com.amazon.tv.launcher.ads.AdRefreshController;
import com.amazon.tv.launcher.ads.BaseAdCallback;
import com.amazon.tv.launcher.ads.IAdRefreshListener;
import com.amazon.tv.launcher.ui.list.StaticImageAdWrapper;
import com.amazon.tv.sics.ImageManager;

import java.util.List;

/**
 * Paging carousel adapter that shows static image ads by placement name.
 */
public class StaticImageAdAdapter extends PagingCarouselAdapter<String, StaticImageAdWrapper, DecoratedCoverView> {
    /**
     * Kept so the same instance can be passed to `removeListener` later.
     */
    private final IAdRefreshListener mRefreshListener;
    private final AdController mAdController;
    private final AdRefreshController mAdRefreshController;
    /**
     * May be null, in which case `getImageUrlParams` falls back to the superclass.
     */
    private final ImageManager.UrlParams mImageUrlParams;

    private final BaseAdCallback<StaticImageAd> mAdCallback = new BaseAdCallback<StaticImageAd>() {
        @Override
        public void onSuccess(final StaticImageAd result) {
            // One placement can fill several positions, and each one is checked separately.
            List<Integer> adPositions = getPositions(result.getPlacementName());
            for (int i = 0; i < adPositions.size(); ++i) {
                int adPosition = adPositions.get(i);
                StaticImageAdWrapper currentAdWrapper = getItem(adPosition);
                // A creatively equal ad refreshes the existing wrapper in place. Otherwise
                // `setData` is keyed by placement name, so it runs once for each mismatching
                // position with that same key.
                if (currentAdWrapper != null && currentAdWrapper.getId().isCreativelyEqual(result)) {
                    currentAdWrapper.updateAd(result, true);
                } else {
                    setData(result.getPlacementName(), new StaticImageAdWrapper(result, mAdController));
                }
            }
        }

        @Override
        public void onFailure(final String placementName) {
            // On failure the placement's entries are removed, so no tile is left waiting for an
            // ad.
            removeItemById(placementName);
        }
    };

    public StaticImageAdAdapter(final Context context, final List<String> placementNames, final ImageManager imageManager,
            final int pageSize, final int pagePrefetchCount, final ImageManager.UrlParams imageUrlParams) {
        super(context, placementNames, imageManager, pageSize, pagePrefetchCount);
        // Ads are reloaded through the refresh listener instead of on show
        setReloadItemsOnShow(false);

        mImageUrlParams = imageUrlParams;

        // The cast requires the application context to be a `BuellerApplication`; otherwise
        // construction throws `ClassCastException`.
        mAdController = ((BuellerApplication) context.getApplicationContext()).getAdController();
        mAdRefreshController = BuellerApplication.getApplication().getAdRefreshController();

        mRefreshListener = new IAdRefreshListener() {
            @Override
            public void refreshAd() {
                // Nothing happens when the adapter is empty or no carousel is attached.
                if (getCount() != 0) {
                    CarouselView<?> carouselView = getFirstCarousel();

                    if (carouselView != null) {
                        // The record of requested pages is cleared first, so setting the position
                        // to the current selection finds those pages not yet requested.
                        resetRequestedPages();
                        setPosition(carouselView.getSelectedItemPosition());
                    }
                }
            }
        };

        // Added on construction; `removeRefreshListener` is the only method here that removes it.
        mAdRefreshController.addListener(mRefreshListener);
    }

    @Override
    protected void requestItemDataImpl(final List<String> items) {
        // One request per placement name; every result comes back through `mAdCallback`.
        int numAds = items.size();

        for (int i = 0; i < numAds; ++i) {
            mAdController.requestAd(items.get(i), mAdCallback);
        }
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        StaticImageAdWrapper itemWrapper = getItem(position);

        DecoratedCoverView dcv = (DecoratedCoverView) convertView;
        if (dcv == null) {
            // Only new views get this position's wrapper in the constructor and `setMode`;
            // recycled views keep their existing mode.
            dcv = new DecoratedCoverView(mContext, getImageManager(), itemWrapper, null, getImageUrlParams());
            dcv.setMode(mMode);
        }

        // Both new and recycled views get the current wrapper and position through `setItem`.
        configureView(itemWrapper, dcv, position);

        return dcv;
    }

    @Override
    public ImageManager.UrlParams getImageUrlParams() {
        return mImageUrlParams != null ? mImageUrlParams : super.getImageUrlParams();
    }

    @Override
    public Rect getViewPadding(final int width, final int height) {
        CarouselView<?> carouselView = getFirstCarousel();
        if (carouselView != null) {
            return DecoratedCoverView.getViewPadding(carouselView.getContext(), width, height);
        }
        return super.getViewPadding(width, height);
    }

    @Override
    public void onCarouselItemUpdate(final CarouselView<?> carousel, final View view, final int position) {
        super.onCarouselItemUpdate(carousel, view, position);
        StaticImageAdWrapper wrapper = getItem(position);
        DecoratedCoverView decoratedCoverView = (DecoratedCoverView) view;
        configureView(wrapper, decoratedCoverView, position);
    }

    @Override
    public boolean onCarouselItemClicked(final CarouselView<?> carousel, final View view, final int position) {
        // The superclass runs first. The click is reported only when a wrapper with a non-null ad
        // exists, and the superclass result is returned unchanged.
        final boolean result = super.onCarouselItemClicked(carousel, view, position);

        final StaticImageAdWrapper wrapper = getItem(position);

        if (wrapper != null && wrapper.getId() != null) {
            mAdController.reportClick(wrapper.getId());
        }

        return result;
    }

    public void removeRefreshListener() {
        mAdRefreshController.removeListener(mRefreshListener);
    }

    private void configureView(final StaticImageAdWrapper wrapper, final DecoratedCoverView decoratedCoverView, final int position) {
        decoratedCoverView.setItem(wrapper, position);
    }

    /**
     * Notifies the wrapper that its carousel item was set up.
     */
    @Override
    public void onCarouselItemSetup(final CarouselView<?> carousel, final View view, final int position,
            final float selectAmount, final float focusAmount) {
        super.onCarouselItemSetup(carousel, view, position, selectAmount, focusAmount);
        StaticImageAdWrapper wrapper = getItem(position);
        // Positions without a loaded wrapper are skipped.
        if (wrapper != null) {
            wrapper.onItemSetup();
        }
    }
}
