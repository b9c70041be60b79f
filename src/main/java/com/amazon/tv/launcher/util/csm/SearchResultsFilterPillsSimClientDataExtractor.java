/*
 * Builds voice UI entities for search-result filter pills and for the row that holds them.
 * buildFilterPillEntity cleans the pill text through getVoiceFriendlyTitle, attaches name variants
 * only for one specific title, and combines the name with the THING type and an actionUri external
 * id. buildFilterPillRowEntity needs no pill and always yields the same ITEM_LIST entity.
 */
package com.amazon.tv.launcher.util.csm;

import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.superbowltypes.directives.alexauicontroller.EntityName;
import com.amazon.tv.mediabrowse.model.FilterPill;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * This class is used to extract data from the {@link FilterPill} presenter for this
 * particular variation of Search Results filter pills
**/
public class SearchResultsFilterPillsSimClientDataExtractor extends BaseVoiceMetadataExtractor<FilterPill> {
    /**
     * Type used only for the row entity; each pill entity gets THING from getUIElementEntityType.
     */
    private static final Entity.EntityType ACTION_ENTITY_TYPE_LIST = Entity.EntityType.ITEM_LIST;
    /**
     * One shared array, returned as is by getEntityNameVariants for every pill.
     */
    private final String[] entityNameVariants = new String[]{"Rent By or Subscribe"};

    public final Entity buildFilterPillEntity(FilterPill filterPill) {
        EntityName entityName = new EntityName("");
        if (getVoiceFriendlyTitle(filterPill) != null) {
            // The match ignores case and runs on the cleaned text, so a pill reading "Rent, Buy,
            // or Subscribe" becomes "Rent Buy or Subscribe" and gets the variants; every other
            // title gets a plain name.
            entityName = getVoiceFriendlyTitle(filterPill).equalsIgnoreCase("Rent Buy or Subscribe") 
                ? new EntityName(getVoiceFriendlyTitle(filterPill), getEntityNameVariants(filterPill)) 
                : new EntityName(getVoiceFriendlyTitle(filterPill));
        }

        return new Entity.Builder()
                .setType(getUIElementEntityType(filterPill))
                .setEntityName(entityName)
                .setExternalIds(getExternalIds(filterPill))
                .build();
    }

    /**
     * Same content on every call: the fixed name "Filter Pill Row" and an empty mediaBrowseId.
     */
    public final Entity buildFilterPillRowEntity() {
        EntityName entityName = new EntityName("Filter Pill Row");
        Map<String, String> externalIds = new HashMap<>();
        externalIds.put("mediaBrowseId", "");

        return new Entity.Builder().setType(ACTION_ENTITY_TYPE_LIST)
                .setEntityName(entityName)
                .setExternalIds(externalIds)
                .build();
    }

    @Override
    public String getVoiceFriendlyTitle(FilterPill filterPill) {
        // Returns an empty title rather than null for a missing pill or text.
        if (filterPill == null || filterPill.getText() == null){
            return "";
        }
        // Deletes commas and hyphens, then collapses whitespace: "Rent - Buy" becomes "Rent  Buy"
        // and then "Rent Buy".
        return StringUtils.normalizeSpace(filterPill.getText().replaceAll("[,\\-]", ""));
    }

    @Override
    public String[] getEntityNameVariants(FilterPill filterPill){
        // Writing into the returned array changes what later calls return.
        return entityNameVariants;
    }

    @Override
    public String getElementId(FilterPill filterPill) {
        return null;
    }

    @Override
    protected Entity.EntityType getUIElementEntityType(FilterPill filterPill) {
        return Entity.EntityType.THING;
    }

    @Override
    protected Map getExternalIds(FilterPill filterPill) {
        Map<String, String> externalIds = new HashMap<>();

        // The key is stored even when the pill or its URI is missing, with a null value.
        String actionUri = filterPill != null && filterPill.getActionUri() != null ? filterPill.getActionUri() : null;
        externalIds.put("actionUri", actionUri);

        return externalIds;

    }
}
