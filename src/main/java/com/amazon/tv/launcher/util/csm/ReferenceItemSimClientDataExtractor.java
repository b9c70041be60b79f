/*
 * Refines ItemSimClientDataExtractor in three ways. The element id is taken from the item's ref,
 * with a placeholder when the ref is null. A ReferenceItem whose referenced type is EXTERNAL and
 * whose triggers include "play" is reported as VIDEO and VIDEO_OBJECT. Every other item is passed
 * to the superclass for its entity types.
 */
package com.amazon.tv.launcher.util.csm;

import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.ReferenceItem;

/**
 * <code>ReferenceItemSimClientDataExtractor</code>.
 * <p>
 * Treats external reference items with a "play" trigger as video entities.
 */
public class ReferenceItemSimClientDataExtractor extends ItemSimClientDataExtractor {

    /**
     * Placeholder used when the item's ref is null.
     */
    private static String EMPTY_ELEMENT_ID = "emptyElementId";

    @Override
    public String getElementId(Item item) {
        // Replaces the parent's element id with the item ref, truncated even when the placeholder
        // is used.
        String ref = item.getRef() == null ? EMPTY_ELEMENT_ID : item.getRef();
        return Util.truncateLongElementId(ref);
    }

    @Override
    protected String getEntityType(Item item) {
        // All three conditions must hold, and the null check on the trigger map comes before
        // containsKey. Items that are not ReferenceItems, or that fail any condition, go to the
        // superclass.
        if (item instanceof ReferenceItem) {
            ReferenceItem referenceItem = (ReferenceItem) item;
            if (referenceItem.getReferencedType() == ReferenceItem.ReferencedType.EXTERNAL
                    && referenceItem.getTriggers() != null
                    && referenceItem.getTriggers().containsKey("play")) {
                return EntityType.VIDEO.getId();
            }
        }
        return super.getEntityType(item);
    }

    @Override
    protected Entity.EntityType getUIElementEntityType(Item item) {
        // Uses the same test as getEntityType so that the two entity types stay in step; a change
        // to one condition must be made in both places.
        if (item instanceof ReferenceItem) {
            ReferenceItem referenceItem = (ReferenceItem) item;
            if (referenceItem.getReferencedType() == ReferenceItem.ReferencedType.EXTERNAL
                    && referenceItem.getTriggers() != null
                    && referenceItem.getTriggers().containsKey("play")) {
                return Entity.EntityType.VIDEO_OBJECT;
            }
        }
        return super.getUIElementEntityType(item);
    }

}
