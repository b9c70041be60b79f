/*
 * Describes a request for player information about one audio item, carrying the item's id and a
 * screen width, both as strings. The two annotated getters form the JSON body. The name and
 * namespace come from the provide methods, which Jackson does not treat as properties because they
 * have neither a get prefix nor an annotation.
 */
package com.amazon.superbowltypes.events.audioplayer;

import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An event to be sent to Alexa to request player information for an audio item.
 */
public class GetPlayerInfoEvent implements IEvent {

    private static final String NAME = "GetPlayerInfo";
    private static final String NAMESPACE = "AudioPlayer";

    private static final String PROP_AUDIO_ITEM_ID = "audioItemId";
    private static final String PROP_SCREEN_WIDTH = "screenWidth";

    private final String mAudioItemId;
    /**
     * The width is kept as text rather than a number, so it is written to JSON as a quoted string.
     */
    private final String mScreenWidth;

    public GetPlayerInfoEvent(@JsonProperty(PROP_AUDIO_ITEM_ID) String audioItemId, @JsonProperty(PROP_SCREEN_WIDTH) String screenWidth) {
        mAudioItemId = audioItemId;
        mScreenWidth = screenWidth;
    }

    @JsonProperty(PROP_AUDIO_ITEM_ID)
    public String getAudioItemId() {
        return mAudioItemId;
    }

    @JsonProperty(PROP_SCREEN_WIDTH)
    public String getScreenWidth() {
        return mScreenWidth;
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
