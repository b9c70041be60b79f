/*
 * Carries an Alexa.VideoWatchlist RemoveFromWatchlist directive payload: Jackson builds it from
 * the "entities" JSON property, and the directive framework reads its namespace and name through
 * the IDirective methods.
 */
package com.amazon.tv.launcher.ui.sceneflow.farfield;

import com.amazon.superbowltypes.directives.IDirective;
import com.amazon.superbowltypes.directives.localvoiceui.items.LocalVoiceUiEntity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class RemoveFromWatchlistDirective implements IDirective {

    private static final String PROP_ENTITY = "entities";

    private static final String NAMESPACE = "Alexa.VideoWatchlist";

    private static final String NAME = "RemoveFromWatchlist";

    private final List<LocalVoiceUiEntity> mEntities;

    public RemoveFromWatchlistDirective(
            @JsonProperty(PROP_ENTITY) List<LocalVoiceUiEntity> entity) {
        // The list is copied, so later changes to the caller's list don't reach the directive. A
        // null argument makes the ArrayList constructor throw NullPointerException.
        this.mEntities = new ArrayList<>(entity);
    }

    @JsonProperty(PROP_ENTITY)
    public List<LocalVoiceUiEntity> getEntities() {
        return this.mEntities;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }

    @Override
    public String provideName() {
        return NAME;
    }
}
