/*
 * Reports on-screen state for the LocalVoiceUI namespace as an immutable event made of a
 * timestamp, the supported operations, a scene type and an array of CurrentView entries. Jackson
 * creates it through the four-argument annotated constructor and writes it out through the
 * matching annotated getters. Each JSON key is therefore shared by exactly one constructor
 * parameter and one getter, so renaming a PROP_ constant changes both directions at once.
 */
package com.amazon.superbowltypes.events.localvoiceui;

import com.amazon.superbowltypes.events.IEvent;
import com.amazon.superbowltypes.events.localvoiceui.items.CurrentView;
import com.amazon.superbowltypes.events.localvoiceui.items.LocalVoiceUiSceneType;
import com.amazon.superbowltypes.events.localvoiceui.items.SupportedOperations;
import com.fasterxml.jackson.annotation.JsonProperty;

public class CurrentViewUpdatedEvent implements IEvent {
    private static final String NAME = "CurrentViewUpdated";
    private static final String NAMESPACE = "LocalVoiceUI";

    private static final String PROP_TIMESTAMP = "timestamp";
    private final static String PROP_SUPPORTED_OPERATIONS = "supportedOperations";
    private static final String PROP_SCENE = "scene";
    private static final String PROP_VIEWS = "views";

    /**
     * The timestamp is a primitive long, so it can never hold null. Under Jackson's default
     * settings, a payload without it yields zero.
     */
    private final long mTimestamp;
    private final SupportedOperations[] mSupportedOperations;
    private final LocalVoiceUiSceneType mScene;
    private final CurrentView[] mViews;

    public CurrentViewUpdatedEvent(
            @JsonProperty(PROP_TIMESTAMP) long timestamp,
            @JsonProperty(PROP_SUPPORTED_OPERATIONS) SupportedOperations[] supportedOperations,
            @JsonProperty(PROP_SCENE) LocalVoiceUiSceneType scene,
            @JsonProperty(PROP_VIEWS) CurrentView[] views) {
        mTimestamp = timestamp;
        // Both arrays are stored as passed and not copied. If a caller changes its array after
        // construction, the getters return the changed contents.
        mSupportedOperations = supportedOperations;
        mScene = scene;
        mViews = views;
    }

    @JsonProperty(PROP_SCENE)
    public LocalVoiceUiSceneType getScene() {
        return mScene;
    }

    @JsonProperty(PROP_SUPPORTED_OPERATIONS)
    public SupportedOperations[] getSupportedOperations() {
        return mSupportedOperations;
    }

    @JsonProperty(PROP_TIMESTAMP)
    public long getTimestamp() {
        return mTimestamp;
    }

    @JsonProperty(PROP_VIEWS)
    public CurrentView[] getViews() {
        return mViews;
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
