/*
 * Reports a click on an audio player GUI button with four values: the client id, the layout the
 * button sits in, which button was clicked, and what the click did to it. The three enums fix the
 * allowed values, and the annotations on their constants set the strings used in JSON.
 */
package com.amazon.superbowltypes.events.audioplayergui;

import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A {@link IEvent} reporting that a button of the audio player GUI was clicked.
 */
public class ButtonClickedEvent implements IEvent {

    private static final String NAME = "buttonClicked";
    private static final String NAMESPACE = "AudioPlayerGui";

    private static final String PROP_CLIENT_ID = "clientId";
    private static final String PROP_LAYOUT_TYPE = "layoutType";
    private static final String PROP_NAME = "name";
    private static final String PROP_BUTTON_EVENT = "buttonEvent";

    private final String mClientId;
    private final LayoutType mLayoutType;
    private final ButtonName mName;
    private final ButtonEvent mButtonEvent;

    public ButtonClickedEvent(@JsonProperty(PROP_CLIENT_ID) String clientId,
                              @JsonProperty(PROP_LAYOUT_TYPE) LayoutType layoutType,
                              @JsonProperty(PROP_NAME) ButtonName name,
                              @JsonProperty(PROP_BUTTON_EVENT) ButtonEvent buttonEvent) {
        mClientId = clientId;
        mLayoutType = layoutType;
        mName = name;
        mButtonEvent = buttonEvent;
    }

    @JsonProperty(PROP_BUTTON_EVENT)
    public ButtonEvent getButtonEvent() {
        return mButtonEvent;
    }

    @JsonProperty(PROP_CLIENT_ID)
    public String getClientId() {
        return mClientId;
    }

    @JsonProperty(PROP_LAYOUT_TYPE)
    public LayoutType getLayoutType() {
        return mLayoutType;
    }

    @JsonProperty(PROP_NAME)
    public ButtonName getName() {
        return mName;
    }

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }

    /**
     * Each layout is written by its annotated name, and the same strings are expected when
     * reading. For example, MUSIC_STATION_TRANSPORT_LAYOUT becomes MusicStationTransportLayout.
     */
    public static enum LayoutType {
        @JsonProperty("MusicTransportLayout") MUSIC_TRANSPORT_LAYOUT,
        @JsonProperty("MusicStationTransportLayout") MUSIC_STATION_TRANSPORT_LAYOUT,
    }

    /**
     * The annotations map the constants to camel-case strings, so THUMBS_UP is written as
     * thumbsUp.
     */
    public static enum ButtonName {
        @JsonProperty("lyrics") LYRICS,
        @JsonProperty("thumbsUp") THUMBS_UP,
        @JsonProperty("thumbsDown") THUMBS_DOWN,
        @JsonProperty("shuffle") SHUFFLE,
        @JsonProperty("repeat") REPEAT,
    }

    /**
     * These constants have no annotation and are written by their own names, for example SELECTED.
     */
    public static enum ButtonEvent {
        SELECTED,
        DESELECTED,
        CLICKED,
    }
}
