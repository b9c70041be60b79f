/*
 * Wraps a raw screen-context string in a THING entity that has no entity name, with the string
 * carried under the external id "llmScreenContext". The element id is the same fixed constant
 * whatever the input.
 */
package com.amazon.tv.launcher.util.csm;

import com.amazon.superbowltypes.directives.alexauicontroller.Entity;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to extract LLMScreenContext from the {@link String} data for this particular variation of
 * Search Results LLM Screen Context
 **/

public class SearchResultsLlmScreenContextSimClientDataExtractor extends BaseVoiceMetadataExtractor<String> {
    private static final Entity.EntityType ACTION_ENTITY_TYPE_THING = Entity.EntityType.THING;

    @Override
    public String getVoiceFriendlyTitle(String llmScreenContext) {
        // No spoken title, since the context is not a visible item.
        return null;
    }

    public final Entity buildScreenContextEntity(String llmScreenContext) {
        return new Entity.Builder()
                .setType(ACTION_ENTITY_TYPE_THING)
                .setExternalIds(getExternalIds(llmScreenContext))
                .build();
    }

    @Override
    protected Map getExternalIds(String llmScreenContext) {
        Map<String, String> externalIds = new HashMap<>();
        // The input is stored unchanged, so a null context gives a null value under the key.
        externalIds.put("llmScreenContext", llmScreenContext);

        return externalIds;
    }
    @Override
    public String getElementId(String llmScreenContext){
        // Ignores its argument.
        return "VIDEO_SEARCH_CONTEXT";
    }
}
