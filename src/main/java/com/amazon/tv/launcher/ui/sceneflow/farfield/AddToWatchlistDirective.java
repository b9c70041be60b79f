/*
 * Carries the entities of a voice request to add an item to the watchlist, bound from JSON through
 * the "entities" property, with its name and namespace identifying the directive type.
 */
package com.amazon.tv.launcher.ui.sceneflow.farfield;

import com.amazon.superbowltypes.directives.IDirective;
import com.amazon.superbowltypes.directives.localvoiceui.items.LocalVoiceUiEntity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Directive to add a LocalVoiceUiEntity to the watchlist.
 */

public class AddToWatchlistDirective implements IDirective {

    private static final String NAMESPACE = "Alexa.VideoWatchlist";
    private static final String NAME = "AddToWatchlist";
    private static final String PROP_ENTITY = "entities";

    private final List<LocalVoiceUiEntity> mEntities;

    /**
     * Copies the given list, so a null list throws NullPointerException here.
     */
    public AddToWatchlistDirective(
            @JsonProperty(PROP_ENTITY) final List<LocalVoiceUiEntity> entities) {
        // Make defensive copy for safety.
        mEntities = new ArrayList<>(entities);
    }

    @JsonProperty(PROP_ENTITY)
    public List<LocalVoiceUiEntity> getEntities() {
        // Returns the stored list itself, so callers can change its contents.
        return mEntities;
    }

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
