/*
 * Supplies voice metadata for a filled ad by reading its Advertisement. The ad's item reference
 * serves as both the element id and the media-browse external id, and the ad's text is the
 * voice-friendly title.
 */
package com.amazon.tv.launcher.util.csm;

import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.superbowltypes.events.localvoiceui.items.LocalVoiceUiIdType;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject;
import com.amazon.tv.launcher.util.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FilledAdMBObjectSimClientDataExtractor extends  BaseVoiceMetadataExtractor<FilledAdMBObject> {

    /**
     * Fallback element id used when an ad has no item reference.
     */
    private static String EMPTY_ELEMENT_ID = "emptyElementId";

    /**
     * A null item reference falls back to EMPTY_ELEMENT_ID, so every ad gets an id, which
     * Util.truncateLongElementId then shortens. getAdvertisement must be non-null here and in the
     * other methods.
     */
    @Override
    public String getElementId(final FilledAdMBObject object) {
        String elementId = object.getAdvertisement().getItemRef();
        if (elementId == null) {
            elementId = EMPTY_ELEMENT_ID;
        }
        return Util.truncateLongElementId(elementId);
    }

    @Override
    protected String getEntityType(final FilledAdMBObject object) {
        return EntityType.UNKNOWN.getId();
    }

    /**
     * Without a reference this returns Collections.emptyMap, which cannot be modified. Otherwise
     * it returns a new map with one MEDIA_BROWSE_ID entry.
     */
    @Override
    protected Map getExternalIds(final FilledAdMBObject object) {
        String mediaBrowseId = object.getAdvertisement().getItemRef();
        if (mediaBrowseId == null) {
            return Collections.emptyMap();
        }
        Map externalIds = new HashMap();
        externalIds.put(LocalVoiceUiIdType.MEDIA_BROWSE_ID.toString(), mediaBrowseId);
        return externalIds;
    }

    /**
     * Every ad is reported as THING, while getEntityType gives the UNKNOWN id.
     */
    @Override
    protected Entity.EntityType getUIElementEntityType(final FilledAdMBObject object) {
        return Entity.EntityType.THING;
    }

    @Override
    public String getVoiceFriendlyTitle(final FilledAdMBObject object) {
        return object.getAdvertisement().getText();
    }


}
