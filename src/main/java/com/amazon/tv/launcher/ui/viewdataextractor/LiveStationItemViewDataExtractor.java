/*
 * Adapts the MediaBrowse extractor for live station items. The bottom-left badge shows the item
 * text, and image info uses only the widescreen image. The Item and Object overloads cast to
 * LiveStationItem and forward to typed overloads, so other types throw ClassCastException.
 */
package com.amazon.tv.launcher.ui.viewdataextractor;

import android.content.Context;

import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.LiveStationItem;

import javax.inject.Inject;

/**
 * View data extractor for {@link LiveStationItem}s, supplying the station name as the bottom
 * left badge.
 */
public class LiveStationItemViewDataExtractor extends MbItemViewDataExtractor {

    @Inject
    public LiveStationItemViewDataExtractor() {
        // no-op
    }

    @Override
    public BadgeTextConfig getBottomLeftBadgeTextConfig(Context context, Item data) {
        return getBottomLeftBadgeTextConfig(context, (LiveStationItem) data);
    }

    public BadgeTextConfig getBottomLeftBadgeTextConfig(Context context, LiveStationItem
            data) {
        return new BadgeTextConfig(data.getText());
    }

    @Override
    public BadgeTextConfig getBottomLeftBadgeTextConfig(Context context, Object data) {
        return getBottomLeftBadgeTextConfig(context, (LiveStationItem) data);
    }

    @Override
    public ImageInfo getImageInfo(Item data) {
        return getImageInfo((LiveStationItem) data);
    }

    /**
     * Unlike the parent, there is no ratio check and no fallback to the qualified or plain image.
     * A station without a widescreen image gets a null URL flagged not widescreen. This override
     * also posts no resolved visibility event.
     */
    public ImageInfo getImageInfo(LiveStationItem data) {

        if (data.hasWidescreenImage()) {
            return new ImageInfo(data.getWidescreenImage().getQualifiedImageUrl(), true);
        } else {
            return new ImageInfo(null, false);
        }
    }

    @Override
    public ImageInfo getImageInfo(Object data) {
        return getImageInfo((LiveStationItem) data);
    }
}
