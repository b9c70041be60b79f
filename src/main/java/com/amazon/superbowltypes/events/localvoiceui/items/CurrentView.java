/*
 * Describes one view within the views array of CurrentViewUpdatedEvent: its view type, its
 * position in a list and the entity it shows. Jackson builds it through the annotated constructor
 * and reads it back through the getters under the same three keys.
 */
package com.amazon.superbowltypes.events.localvoiceui.items;

import com.amazon.superbowltypes.directives.localvoiceui.items.LocalVoiceUiEntity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class CurrentView {
    private static final String PROP_TYPE = "type";
    private static final String PROP_LIST_POSITION = "listPosition";
    private static final String PROP_ENTITY = "entity";

    private final LocalVoiceUiViewType mType;
    /**
     * The list position is kept as a String rather than a number, so whatever format the sender
     * uses passes through unparsed.
     */
    private final String mListPosition;
    private final LocalVoiceUiEntity mEntity;

    public CurrentView(
            @JsonProperty(PROP_TYPE) LocalVoiceUiViewType type,
            @JsonProperty(PROP_LIST_POSITION) String listPosition,
            @JsonProperty(PROP_ENTITY) LocalVoiceUiEntity entity) {
        mType = type;
        mListPosition = listPosition;
        mEntity = entity;
    }

    @JsonProperty(PROP_ENTITY)
    public LocalVoiceUiEntity getEntity() {
        return mEntity;
    }

    @JsonProperty(PROP_LIST_POSITION)
    public String getListPosition() {
        return mListPosition;
    }

    @JsonProperty(PROP_TYPE)
    public LocalVoiceUiViewType getType() {
        return mType;
    }
}
