/*
 * Supplies voice metadata for a channel list row keyed by its channel reference, which serves as
 * both the element id and the media-browse external id. The spoken title comes from the header
 * name or else the item data text, and the row is reported as an ITEM_LIST.
 */
package com.amazon.tv.launcher.util.csm;

import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.superbowltypes.events.localvoiceui.items.LocalVoiceUiIdType;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.launcher.util.Util;

import java.util.HashMap;
import java.util.Map;

public class ChannelListRowSimClientDataExtractor extends BaseVoiceMetadataExtractor<ChannelListRow> {

    private static String EMPTY_ELEMENT_ID = "emptyElementId"; // static value for empty field.

    @Override
    public String getElementId(ChannelListRow item) {
        final String itemRef = item.getChannelRef();
        return Util.truncateLongElementId(itemRef == null ? EMPTY_ELEMENT_ID : itemRef);

    }

    @Override
    protected String getEntityType(ChannelListRow item) {
        return EntityType.UNKNOWN.getId();
    }

    @Override
    protected Map getExternalIds(ChannelListRow item) {

        // A null channel reference is still stored, so the map is never empty and the base class
        // still builds an entity.
        final String itemRef = item.getChannelRef();

        final Map<String, String> externalIds = new HashMap<String, String>();
        externalIds.put(LocalVoiceUiIdType.MEDIA_BROWSE_ID.toString(), itemRef);

        return externalIds;
    }

    @Override
    public String getVoiceFriendlyTitle(ChannelListRow item) {
        // The header name wins: header "Live" with item text "News" gives "Live". With neither,
        // the method returns null, which getUIElementEntity replaces with a default name.
        if(item.getHeaderItem() != null && item.getHeaderItem().getName() != null) {
            return item.getHeaderItem().getName();
        } else if(item.getItemData() != null && item.getItemData().getData() != null) {
            return item.getItemData().getData().getText();
        }

        return null;
    }

    @Override
    protected Entity.EntityType getUIElementEntityType(ChannelListRow item) {
        return Entity.EntityType.ITEM_LIST;
    }
}
