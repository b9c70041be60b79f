/*
 * Supplies voice metadata for an app item keyed by its ASIN. The ASIN serves as the element id and
 * the single external id, the item text is the title, and the entity is reported as APP ("Target")
 * and SOFTWARE_APPLICATION.
 */
package com.amazon.tv.launcher.util.csm;

import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.superbowltypes.events.localvoiceui.items.LocalVoiceUiIdType;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.AppItem;

import java.util.HashMap;
import java.util.Map;

public class AppItemSimClientDataExtractor extends BaseVoiceMetadataExtractor<AppItem> {

    private static String EMPTY_ELEMENT_ID = "emptyElementId"; // static value for empty field.

    @Override
    public String getElementId(AppItem item) {
        // Get the unique id for app items
        final String unsanitizedElementId = item.getAsin();
        // A null ASIN falls back to the placeholder before truncation.
        return Util.truncateLongElementId(unsanitizedElementId == null ? EMPTY_ELEMENT_ID : unsanitizedElementId);
    }

    @Override
    protected String getEntityType(AppItem item) {
        return EntityType.APP.getId();
    }

    @Override
    protected Map getExternalIds(AppItem item) {

        // Unlike the element id path, a null ASIN is stored as is. The map is therefore never
        // empty, and the base class still builds an entity holding a null value under the ASIN
        // key.
        final String asin = item.getAsin();

        final Map<String, String> externalIds = new HashMap<String, String>();
        externalIds.put(LocalVoiceUiIdType.ASIN.toString(), asin);

        return externalIds;
    }

    @Override
    public String getVoiceFriendlyTitle(AppItem item) {
        return item.getText();
    }

    @Override
    protected Entity.EntityType getUIElementEntityType(AppItem item) {
        return Entity.EntityType.SOFTWARE_APPLICATION;
    }

}
