/*
 * Holds an Alexa.MediaDetailDisplay ShowDetails directive payload that Jackson deserializes from
 * the "entities" JSON array, and reports its namespace and name to the directive framework.
 */
package com.amazon.tv.launcher.ui.sceneflow.farfield;

import com.amazon.superbowltypes.directives.IDirective;
import com.amazon.superbowltypes.directives.localvoiceui.items.LocalVoiceUiEntity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ShowDetailsDirective implements IDirective {
    public static final String NAME = "ShowDetails";
    public static final String NAMESPACE = "Alexa.MediaDetailDisplay";
    private static final String PROP_KEY_ENTITIES = "entities";

    private final LocalVoiceUiEntity[] mEntities;

    public ShowDetailsDirective(@JsonProperty(PROP_KEY_ENTITIES) LocalVoiceUiEntity[] entities) {
        // The array is stored as given, so the directive and its creator share one array, and a
        // null argument stays null.
        mEntities = entities;
    }

    @JsonProperty(PROP_KEY_ENTITIES)
    public LocalVoiceUiEntity[] getEntities() {
        return mEntities;
    }

    public String provideNamespace() {
        return NAMESPACE;
    }

    public String provideName() {
        return NAME;
    }
}
