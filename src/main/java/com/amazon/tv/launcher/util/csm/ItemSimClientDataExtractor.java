/*
 * Supplies voice metadata for a generic media-browse Item. Its ref serves as both the element id
 * and the external id, and its text is the title.
 */
package com.amazon.tv.launcher.util.csm;

import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.superbowltypes.events.localvoiceui.items.LocalVoiceUiIdType;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.Item;

import java.util.HashMap;
import java.util.Map;

public class ItemSimClientDataExtractor extends BaseVoiceMetadataExtractor<Item> {

    /**
     * Fallback element id used when an Item has no ref.
     */
    private static String EMPTY_ELEMENT_ID = "emptyElementId";

    /**
     * A null ref becomes EMPTY_ELEMENT_ID before Util.truncateLongElementId shortens it.
     */
    @Override
    public String getElementId(Item object) {
        String elementId = object.getRef();
        if (elementId == null) {
            elementId = EMPTY_ELEMENT_ID;
        }
        return Util.truncateLongElementId(elementId);
    }

    @Override
    protected String getEntityType(final Item object) {
        return EntityType.UNKNOWN.getId();
    }

    /**
     * Always returns a new mutable HashMap: empty when the ref is null, and otherwise holding one
     * MEDIA_BROWSE_ID entry.
     */
    @Override
    protected Map getExternalIds(final Item object) {
        Map externalIds = new HashMap();
        String mediaBrowseId = object.getRef();
        if (mediaBrowseId != null) {
            externalIds.put(LocalVoiceUiIdType.MEDIA_BROWSE_ID.toString(), mediaBrowseId);
        }
        return externalIds;
    }

    /**
     * Every Item is reported as THING, while getEntityType gives the UNKNOWN id.
     */
    @Override
    protected Entity.EntityType getUIElementEntityType(final Item object) {
        return Entity.EntityType.THING;
    }

    @Override
    public String getVoiceFriendlyTitle(final Item object) {
        return object.getText();
    }

}
