/*
 * Carousel row for a special offers channel whose adapter lists that channel's advertisements. The
 * fragment id comes from a fixed string resource, update swaps in the channel and its
 * advertisement list when the new channel is not pseudo-equal to the stored one, and the
 * click-stream id comes from the stored channel.
 */
package com.amazon.tv.launcher.ui.carousel.view;

import android.content.Context;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.ImageCarouselAdapter;
import com.amazon.tv.carousel.adapter.TombstoneController;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.carousel.adapter.AdvertisementCarouselAdapter;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.SpecialOffersChannel;

/**
 * 2D carousel row that displays the advertisements of a special offers channel.
 */
public class SpecialOffersCarouselRow2D  extends MediaCarouselRow2D<SpecialOffersChannel> {

    public SpecialOffersCarouselRow2D(final Context context, final ImageCarouselAdapter<?, ?, ?> adapter, final SpecialOffersChannel listableItem, final TombstoneController tController, final int rowThumbnailHeight) {
        // The fragment id is taken from the special offers resource rather than from the caller.
        super(context, adapter, listableItem, tController, context.getString(R.string.menu_id_special_offers_1d), rowThumbnailHeight);
    }

    @Override
    protected boolean update(final SpecialOffersChannel listableItem) {
        boolean update = false;

        // Unlike the banner row, a null stored channel gets no separate check; the outcome rests
        // on the pseudo-equality helper alone.
        if (!Util.isSpecialOffersChannelPseudoEquals(mListableItem, listableItem)){
            // Assign cached item.
            mListableItem = listableItem;

            // Call update.
            CarouselView<?> carousel = this.getCarousel();
            AdvertisementCarouselAdapter adapter;
            // Prefers the live carousel's adapter and falls back to the one supplied at
            // construction.
            if (carousel != null) {
                adapter = (AdvertisementCarouselAdapter) carousel.getAdapter();
            } else {
                adapter = (AdvertisementCarouselAdapter) this.getAdapter();
            }
            // Whatever replaceList returns becomes the change flag for this row.
            update = adapter.replaceList(listableItem.getAdvertisements());
        }

        return update;
    }

    @Override
    public String getClickStreamId(){
        // Taken from the channel most recently accepted by update.
        return mListableItem.getCsId();
    }

}
