/*
 * Supplies voice metadata for an advertisement. Its item reference serves as both the element id
 * and the single media-browse external id, its text is the spoken title, and it is reported with
 * the unknown entity type and the generic THING UI type.
 */
package com.amazon.tv.launcher.util.csm;

import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.superbowltypes.events.localvoiceui.items.LocalVoiceUiIdType;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.Advertisement;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdvertisementSimClientDataExtractor extends BaseVoiceMetadataExtractor<Advertisement> {

    /**
     * Substituted when the ad has no item reference, so getElementId never hands null to
     * truncation.
     */
    private static String EMPTY_ELEMENT_ID = "emptyElementId"; // static value for empty field.

    @Override
    public String getElementId(Advertisement item) {
        final String itemRef = item.getItemRef();
        return Util.truncateLongElementId(itemRef == null ? EMPTY_ELEMENT_ID : itemRef);

    }

    @Override
    protected String getEntityType(Advertisement item) {
        return EntityType.UNKNOWN.getId();
    }

    @Override
    protected Map getExternalIds(Advertisement item) {

        final String itemRef = item.getItemRef();

        // An empty map makes the base getSimClientEntity return null, so an ad without a reference
        // produces no voice entity, though getUIElementEntity still builds one.
        if(itemRef == null){
            return Collections.emptyMap();
        }

        final Map<String, String> externalIds = new HashMap<String, String>();
        externalIds.put(LocalVoiceUiIdType.MEDIA_BROWSE_ID.toString(), itemRef);

        return externalIds;
    }

    @Override
    public String getVoiceFriendlyTitle(Advertisement item) {
        return item.getText();
    }

    @Override
    protected Entity.EntityType getUIElementEntityType(Advertisement item) {
        return Entity.EntityType.THING;
    }
}
