/*
 * Carousel adapter for a special offers channel's advertisements. It passes the channel's
 * advertisement list to the on-demand base class and wraps each advertisement model in an
 * AdvertisementWrapper for display.
 */
package com.amazon.tv.launcher.ui.carousel.adapter;

import android.content.Context;

import com.amazon.tv.launcher.ui.list.AdvertisementWrapper;
import com.amazon.tv.mediabrowse.model.Advertisement;
import com.amazon.tv.mediabrowse.model.SpecialOffersChannel;
import com.amazon.tv.sics.ImageManager;

public class AdvertisementCarouselAdapter extends
        OnDemandCarouselAdapter<Advertisement, AdvertisementWrapper> {

    public AdvertisementCarouselAdapter(Context c, SpecialOffersChannel channel,
            ImageManager imageManager, String refMarker) {
        super(c, channel.getAdvertisements(), imageManager, refMarker);
    }

    @Override
    public AdvertisementWrapper createWrapper(Advertisement mbModel) {
        return new AdvertisementWrapper(mbModel);
    }

}
