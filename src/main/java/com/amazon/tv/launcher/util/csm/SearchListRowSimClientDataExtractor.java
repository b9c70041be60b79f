/*
 * Builds voice metadata for a SearchListRow from its data's category id. That id is both the
 * element id, with no placeholder or truncation, and the single MEDIA_BROWSE_ID external id. The
 * title prefers the header name over the data's display name, and the entity types are fixed as
 * UNKNOWN and ITEM_LIST. Each Object-typed override casts to SearchListRow and forwards to its
 * typed overload.
 */
package com.amazon.tv.launcher.util.csm;

import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.superbowltypes.events.localvoiceui.items.LocalVoiceUiIdType;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SearchListRow;

import java.util.HashMap;
import java.util.Map;

/**
 * Search List Row Client Data Extractor used for CSM triggered by SIM clients
 */
public class SearchListRowSimClientDataExtractor extends BaseVoiceMetadataExtractor {

    /**
     * Returns the category id unchanged; getData is dereferenced, so it must be non-null here.
     */
    public String getElementId(SearchListRow searchListRow) {
        return searchListRow.getData().getCategoryId();
    }

    @Override
    public String getElementId(Object object) {
        return getElementId((SearchListRow) object);
    }

    /**
     * Always returns a one-entry map; a null category id is stored as a null value.
     */
    protected Map getExternalIds(SearchListRow searchListRow) {
        Map externalIds = new HashMap();
        externalIds.put(LocalVoiceUiIdType.MEDIA_BROWSE_ID.toString(), searchListRow.getData().getCategoryId());
        return externalIds;
    }

    /**
     * Constant UNKNOWN for every row.
     */
    protected String getEntityType(SearchListRow searchListRow) {
        return EntityType.UNKNOWN.getId();
    }

    @Override
    protected String getEntityType(Object object) {
        return getEntityType((SearchListRow) object);
    }

    @Override
    protected Map getExternalIds(Object object) {
        return getExternalIds((SearchListRow) object);
    }

    /**
     * Checks the header name first, then the data's display name, and returns null when neither
     * source exists. Unlike getElementId, this method tolerates null data.
     */
    public String getVoiceFriendlyTitle(SearchListRow searchListRow) {
        if (searchListRow.getHeaderItem() != null && searchListRow.getHeaderItem().getName() != null) {
            return searchListRow.getHeaderItem().getName();
        } else if (searchListRow.getData() != null) {
            return searchListRow.getData().getDisplayName();
        } else {
            return null;
        }
    }

    @Override
    public String getVoiceFriendlyTitle(Object object) {
        return getVoiceFriendlyTitle((SearchListRow) object);
    }

    @Override
    protected Entity.EntityType getUIElementEntityType(Object object) {
        return getUIElementEntityType((SearchListRow) object);
    }

    /**
     * Constant ITEM_LIST, marking the row as a list.
     */
    protected Entity.EntityType getUIElementEntityType(SearchListRow entity) {
        return Entity.EntityType.ITEM_LIST;
    }
}
