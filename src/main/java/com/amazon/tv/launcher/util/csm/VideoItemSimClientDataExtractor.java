/*
 * Turns a video item into voice metadata: its text as the title, its ref (or a fixed fallback) as
 * a truncated element id, a video entity type, and its ref as the media-browse external id. Each
 * method dereferences the item, so a null item throws NullPointerException.
 */
package com.amazon.tv.launcher.util.csm;

import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.superbowltypes.events.localvoiceui.items.LocalVoiceUiIdType;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.Item;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to extract data from video {@link Item}
 * presentable targets for this particular variation.
 */

public class VideoItemSimClientDataExtractor extends BaseVoiceMetadataExtractor<Item> {
    /**
     * Element id used when the item has no ref.
     */
    private static String EMPTY_ELEMENT_ID = "emptyElementId";

    @Override
    public String getVoiceFriendlyTitle(Item item) {
        return item.getText();
    }

    @Override
    public String getElementId(Item item){
        // The fallback is applied before truncation, so the truncation helper always gets a
        // non-null string.
        String ref = item.getRef();
        if (ref == null) {
            ref = EMPTY_ELEMENT_ID;
        }
        return Util.truncateLongElementId(ref);
    }

    @Override
    protected String getEntityType(Item item){
        return EntityType.VIDEO.getId();
    }

    @Override
    protected Entity.EntityType getUIElementEntityType(Item item){
        return Entity.EntityType.VIDEO_OBJECT;
    }

    @Override
    protected Map getExternalIds(Item item) {
        // An item without a ref yields an empty map.
        Map<String, String> externalIds = new HashMap<>();
        String ref = item.getRef();
        if (ref != null) {
            externalIds.put(LocalVoiceUiIdType.MEDIA_BROWSE_ID.toString(), ref);
        }
        return externalIds;
    }

}
