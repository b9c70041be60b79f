/*
 * Works like the advertisement extractor, but for a FilledAdMBObject that wraps an Advertisement.
 * Image and text come from the wrapped ad, the content description repeats the title, and
 * entitlement is reported as UNDEFINED synchronously.
 */
package com.amazon.tv.launcher.ui.viewdataextractor;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject;
import com.amazon.tv.util.ObjectCallback;

import javax.inject.Inject;

public class FilledAdViewDataExtractor implements IImageInfoViewDataExtractor, ITitleViewDataExtractor, IContentDescriptionViewDataExtractor, IEntitlementViewDataExtractor {

    @Inject
    public FilledAdViewDataExtractor() {
    }

    @Override
    public String getContentDescription(Object listItemModel, Resources resources) {
        return getTitle(listItemModel, resources);
    }

    @Override
    public void getEntitlementBadgeText(Context context, Object listItemModel, ObjectCallback<EntitlementResponse> callback) {
        callback.onCallback(EntitlementResponse.UNDEFINED);
    }

    @Override
    public ImageInfo getImageInfo(Object listItemModel) {
        // getAdvertisement must return non-null here. The image is always flagged widescreen with
        // no background.
        String image = ((FilledAdMBObject) listItemModel).getAdvertisement().getImage();
        return new ImageInfo(image, true);
    }

    @Override
    public String getTitle(Object listItemModel, Resources resources) {
        return ((FilledAdMBObject) listItemModel).getAdvertisement().getText();
    }
}
