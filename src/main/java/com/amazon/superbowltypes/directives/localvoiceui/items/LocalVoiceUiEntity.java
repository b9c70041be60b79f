/*
 * Immutable value holding an entity's external ids, name and type. Each getter carries the same
 * key constant as its constructor parameter, so reading and writing use one set of JSON names.
 */
package com.amazon.superbowltypes.directives.localvoiceui.items;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

public class LocalVoiceUiEntity {

    private static final String PROP_KEY_EXTERNAL_IDS = "externalIds";
    private static final String PROP_KEY_NAME = "name";
    private static final String PROP_KEY_TYPE = "type";

    /**
     * Kept as a raw JsonNode, so whatever structure arrives under "externalIds" is held as is,
     * without mapping to a typed class.
     */
    private final JsonNode mExternalIds;
    private final String mName;
    private final String mType;

    public LocalVoiceUiEntity(@JsonProperty(PROP_KEY_EXTERNAL_IDS) JsonNode externalIds,
                              @JsonProperty(PROP_KEY_NAME) String name,
                              @JsonProperty(PROP_KEY_TYPE) String type) {
        mExternalIds = externalIds;
        mName = name;
        mType = type;
    }

    @JsonProperty(PROP_KEY_EXTERNAL_IDS)
    public JsonNode getExternalIds() {
        return mExternalIds;
    }

    @JsonProperty(PROP_KEY_NAME)
    public String getName() {
        return mName;
    }

    @JsonProperty(PROP_KEY_TYPE)
    public String getType() {
        return mType;
    }
}
