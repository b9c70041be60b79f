/*
 * Builds voice metadata for a RecommendationItem using the string form of its object id. That
 * string becomes the element id after truncation and the single CUSTOM external id. The title
 * comes straight from getTitle, and both entity types are fixed as UNKNOWN and THING. Each
 * Object-typed override casts to RecommendationItem and forwards to its typed overload.
 */
package com.amazon.tv.launcher.util.csm;

import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.superbowltypes.events.localvoiceui.items.LocalVoiceUiIdType;
import com.amazon.tv.launcher.sale.RecommendationItem;
import com.amazon.tv.launcher.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * Recommendation Item Client Data Extractor used for CSM triggered by SIM clients
 */
public class RecommendationItemSimClientDataExtractor extends BaseVoiceMetadataExtractor {

    /**
     * Placeholder element id for this extractor.
     */
    private static String EMPTY_ELEMENT_ID = "emptyElementId";

    /**
     * getObjectId is dereferenced directly, so it must be non-null. The string form of the id then
     * passes through Util.truncateLongElementId.
     */
    public String getElementId(RecommendationItem object) {
        String id = object.getObjectId().toString() == null
                ? EMPTY_ELEMENT_ID
                : object.getObjectId().toString();
        return Util.truncateLongElementId(id);
    }

    @Override
    public String getElementId(Object object) {
        return getElementId((RecommendationItem) object);
    }

    /**
     * Returns an empty map when the id string is null; otherwise a single CUSTOM entry holding the
     * untruncated id.
     */
    protected Map getExternalIds(RecommendationItem object) {
        String id = object.getObjectId().toString();
        Map externalIds = new HashMap();
        if (id != null) {
            externalIds.put(LocalVoiceUiIdType.CUSTOM.toString(), id);
        }
        return externalIds;
    }

    /**
     * Constant UNKNOWN for every recommendation.
     */
    protected String getEntityType(RecommendationItem recommendationItem) {
        return EntityType.UNKNOWN.getId();
    }

    @Override
    protected String getEntityType(Object object) {
        return getEntityType((RecommendationItem) object);
    }

    @Override
    protected Map getExternalIds(Object object) {
        return getExternalIds((RecommendationItem) object);
    }

    /**
     * Returned as is, so a null or empty title passes through.
     */
    public String getVoiceFriendlyTitle(RecommendationItem recommendationItem) {
        return recommendationItem.getTitle();
    }

    @Override
    public String getVoiceFriendlyTitle(Object object) {
        return getVoiceFriendlyTitle((RecommendationItem) object);
    }

    @Override
    protected Entity.EntityType getUIElementEntityType(Object object) {
        return getUIElementEntityType((RecommendationItem) object);
    }

    /**
     * Constant THING for every recommendation.
     */
    protected Entity.EntityType getUIElementEntityType(RecommendationItem recommendationItem) {
        return Entity.EntityType.THING;
    }
}
