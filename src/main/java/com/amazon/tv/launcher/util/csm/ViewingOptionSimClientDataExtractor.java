package com.amazon.tv.launcher.util.csm;

import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.tv.mediabrowse.model.presentation.Action;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * This class is used to extract data from the Presenter for viewing options in
 * Product Detail page
 */

public class ViewingOptionSimClientDataExtractor extends BaseVoiceMetadataExtractor<Action> {
    /**
     * This stays null until the setter is called. The stored array is shared by every action.
     */
    private String[] entityNameVariants = null;

    public ViewingOptionSimClientDataExtractor() {}

    @Override
    public String getVoiceFriendlyTitle(Action action) {
        // The action, its primary text and its fallback text must be non-null. Newlines and
        // hyphens become spaces, then runs of spaces collapse. For example, "Rent - HD\nUHD" gives
        // "Rent HD UHD".
        return StringUtils.normalizeSpace(
                action.getPrimaryText().getTextFallback().replaceAll("\n", " ").replaceAll("-", " "));
    }

    @Override
    public String[] getEntityNameVariants(Action action){
        return entityNameVariants;
    }

    /**
     * Stores the reference as given, so later changes to the array are seen by the getter.
     */
    public void setEntityNameVariants(String[] entityNameVariants){
        this.entityNameVariants = entityNameVariants;
    }

    @Override
    public String getElementId(Action action) {
        // The raw fallback text is used, so the id can differ from the normalized spoken title.
        String elementId = action.getPrimaryText().getTextFallback();
        if (elementId == null) {
            elementId = "emptyElementId";
        }
        return elementId;
    }

    /**
     * Interface to get Entity Type
     * Resolve the entity type for presentable target in this particular
     * provider
     * @param action the given presentable
     * @return an enum from a list of strongly typed value options
     */
    @Override
    protected Entity.EntityType getUIElementEntityType(Action action) {
        return Entity.EntityType.THING;
    }



    /**
     * Interface to create ExternalIds to represent any external IDs that are relevant
     * @param action  the given presentable
     * @return externalIdType
     */
    @Override
    protected Map getExternalIds(Action action) {
        // Callers get null here, not an empty map.
        return null;
    }


}
