/*
 * Shows a single banner advertisement as a 2D carousel row whose adapter list holds exactly one
 * entry, the channel's placement name. update swaps in a new channel and rebuilds that one-entry
 * list when the channel differs under a pseudo-equality check, the row disables the end bump, and
 * the click-stream id is read from the stored channel.
 */
package com.amazon.tv.launcher.ui.carousel.view;

import android.content.Context;
import android.view.View;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.ImageCarouselAdapter;
import com.amazon.tv.launcher.ui.carousel.adapter.StaticImageAdAdapter;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.BannerAdvertisementChannel;

import java.util.Collections;

/**
 * 2D carousel row that displays a banner ad format.
 */
public class BannerAdCarouselRow2D extends MediaCarouselRow2D<BannerAdvertisementChannel> {

    public BannerAdCarouselRow2D(final Context context, final ImageCarouselAdapter<?, ?, ?> adapter, final BannerAdvertisementChannel listableItem, final int rowThumbnailHeight) {
        // No tombstone controller and no fragment id are passed, so the base update never sees a
        // tombstone change for this row.
        super(context, adapter, listableItem, null, null, rowThumbnailHeight);
    }

    @Override
    protected boolean update(final BannerAdvertisementChannel listableItem) {
        boolean update = false;

        // A first non-null channel also counts as a change when nothing is stored yet.
        if ((mListableItem == null && listableItem != null) || !Util.isBannerAdvertisementChannelPseudoEquals(mListableItem, listableItem)){
            // BannerAdvertisementChannel is compared with a pseudo equality check instead of Object.equals.
            mListableItem = listableItem;

            CarouselView<?> carousel = getCarousel();
            StaticImageAdAdapter adapter;
            if (carousel != null) {
                // The live carousel's adapter is preferred once the view exists; before that, the
                // adapter given at construction is used.
                adapter = (StaticImageAdAdapter)carousel.getAdapter();
            } else {
                adapter = (StaticImageAdAdapter)getAdapter();
            }

            // The value returned by replaceList becomes this row's change flag, which
            // MediaCarouselRow2D.update combines with the tombstone result.
            update = adapter.replaceList(Collections.singletonList(listableItem.getPlacementName()));
        }

        return update;
    }

    /**
     * Disables the bump at the end of the carousel.
     */
    @Override
    protected void onViewCreated(final View view, final CarouselView carouselView, final int rowThumbnailHeight) {
        super.onViewCreated(view, carouselView, rowThumbnailHeight);
        // Runs after the base setup so the carousel view is available.
        getCarousel().setBumpAtEnd(false);
    }

    @Override
    public String getClickStreamId(){
        return mListableItem.getCsId();
    }

}
