/*
 * Supplies voice metadata for tile ads: every ad is typed as a generic thing, titled by its
 * accessibility text and identified by its click intent URL.
 */
package com.amazon.tv.launcher.util.csm;

import com.amazon.kso.blackbird.service.ads.TileAd;
import com.amazon.superbowltypes.directives.alexauicontroller.Entity;

import java.util.Map;

public class TileAdSimClientDataExtractor extends BaseVoiceMetadataExtractor<TileAd> {
    @Override
    protected Entity.EntityType getUIElementEntityType(TileAd tileAd) {
        return Entity.EntityType.THING;
    }

    @Override
    public String getVoiceFriendlyTitle(TileAd tileAd) {
        return tileAd.getAccessibilityText();
    }

    @Override
    protected Map getExternalIds(TileAd tileAd) {
        return null;
    }

    @Override
    public String getElementId(TileAd tileAd) {
        String elementId = tileAd.getClickIntentUrl();
        // Ads with no click intent URL all share the fixed id emptyElementId, so that id cannot
        // tell them apart.
        if (elementId == null) {
            return "emptyElementId";
        }
        return elementId;
    }
}
