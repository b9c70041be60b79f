/*
 * Supplies view data for a live program station tile. The image URL comes from the station data,
 * while its widescreen flag comes from the aspect ratio of the station's qualified image. The
 * title, and through it the content description, come from whatever live item the station model
 * currently holds. Entitlement is always reported as entitled.
 */
package com.amazon.tv.launcher.ui.viewdataextractor;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.tv.launcher.ui.sceneflow.data.LiveProgramStationData;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.QualifiedImage;
import com.amazon.tv.util.ObjectCallback;

import javax.inject.Inject;

/**
 * View data extractor for {@link LiveProgramStationData}. Unlike the MbItemViewDataExtractor,
 * this class checks the station's QualifiedImage's width and height to determine if it is
 * wide screen.
 */
public class LiveProgramStationDataViewDataExtractor
        implements
        IImageInfoViewDataExtractor,
        ITitleViewDataExtractor,
        IContentDescriptionViewDataExtractor,
        IEntitlementViewDataExtractor {

    @Inject
    public LiveProgramStationDataViewDataExtractor() {
        // no-op
    }

    @Override
    public String getContentDescription(Object data, Resources resources) {
        return getTitle(data, resources);
    }

    @Override
    public void getEntitlementBadgeText(Context context, Object data,
            ObjectCallback callback) {
        // Always reported as entitled
        callback.onCallback(IEntitlementViewDataExtractor.EntitlementResponse.ENTITLED);
    }

    @Override
    public ImageInfo getImageInfo(Object data) {
        LiveProgramStationData liveProgramStationData = (LiveProgramStationData) data;
        QualifiedImage qualifiedImage =
                liveProgramStationData.getLiveProgramStation().getImage();
        // Width and height are cast to double before dividing so the ratio is not truncated. For
        // example, 1920x1080 gives 1.7778, within 0.0001 of 16/9, while 1280x960 gives 1.3333 and
        // is not widescreen.
        double ratio = (double) qualifiedImage.getWidth() / (double) qualifiedImage.getHeight();
        boolean isWideScreen = Math.abs(ratio - (16.0d / 9.0d)) < 0.0001;
        return new ImageInfo(liveProgramStationData.getImageUrl(), isWideScreen);
    }

    @Override
    public String getTitle(Object data, Resources resources) {
        LiveProgramStationData liveProgramStationData = (LiveProgramStationData) data;
        CacheableObject currentLiveItem = liveProgramStationData.getLiveProgramStationModel()
                .getCurrentLiveItem();

        // Null when the station model has no current live item, and the content description then
        // becomes null as well.
        return (currentLiveItem != null) ? currentLiveItem.getText() : null;
    }
}
