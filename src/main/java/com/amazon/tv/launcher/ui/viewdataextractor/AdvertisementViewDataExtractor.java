/*
 * Adapts an Advertisement model for the grid's image, title, content description and entitlement
 * queries. Every method casts the untyped list item to Advertisement, so any other model type
 * throws ClassCastException.
 */
package com.amazon.tv.launcher.ui.viewdataextractor;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.mediabrowse.model.Advertisement;
import com.amazon.tv.util.ObjectCallback;

import javax.inject.Inject;

public class AdvertisementViewDataExtractor implements IImageInfoViewDataExtractor, ITitleViewDataExtractor, IContentDescriptionViewDataExtractor, IEntitlementViewDataExtractor {
    private static final String TAG = Util.safeTag(AdvertisementViewDataExtractor.class.getSimpleName());

    @Inject
    public AdvertisementViewDataExtractor() {
    }

    @Override
    public String getContentDescription(Object listItemModel, Resources resources) {
        // The accessibility text is the same as the advertisement's text.
        return getTitle(listItemModel, resources);
    }

    @Override
    public void getEntitlementBadgeText(Context context, Object listItemModel, ObjectCallback<EntitlementResponse> callback) {
        // The callback fires synchronously with UNDEFINED, and no entitlement data is read from
        // the ad.
        callback.onCallback(EntitlementResponse.UNDEFINED);
    }

    @Override
    public ImageInfo getImageInfo(Object listItemModel) {
        Advertisement advertisement = (Advertisement) listItemModel;
        // Ad images are always reported as widescreen with no background.
        return new ImageInfo(advertisement.getImage(), true);
    }

    @Override
    public String getTitle(Object listItemModel, Resources resources) {
        return ((Advertisement) listItemModel).getText();
    }
}
