/*
 * Shows a banner channel's advertisement as a one-item on-demand carousel: each advertisement is
 * wrapped in an AdvertisementV2Wrapper, and images are requested with the banner URL parameters.
 */
package com.amazon.tv.launcher.ui.carousel.adapter;

import android.content.Context;

import com.amazon.tv.launcher.mediabrowse.model.AdvertisementV2;
import com.amazon.tv.launcher.mediabrowse.model.BannerAdvertisementChannel;
import com.amazon.tv.launcher.ui.list.AdvertisementV2Wrapper;
import com.amazon.tv.sics.ImageManager;

import java.util.Collections;

/**
 * Adapter that will only contain a single entry with a single advertisement.
 */

public class AdvertisementV2CarouselAdapter extends OnDemandCarouselAdapter<AdvertisementV2, AdvertisementV2Wrapper> {
    public AdvertisementV2CarouselAdapter(Context c, BannerAdvertisementChannel channel, ImageManager imageManager, String refMarker) {
        // The channel's one advertisement becomes an immutable singleton list, so the adapter
        // always holds exactly one entry.
        super(c, Collections.singletonList(channel.getAdvertisement()), imageManager, refMarker);
    }

    @Override
    public AdvertisementV2Wrapper createWrapper(AdvertisementV2 model) {
        return new AdvertisementV2Wrapper(model);
    }

    @Override
    public ImageManager.UrlParams getImageUrlParams() {
        return ImageManager.UrlParams.FOR_BANNER;
    }
}
