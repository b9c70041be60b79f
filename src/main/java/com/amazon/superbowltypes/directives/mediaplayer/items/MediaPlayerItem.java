/*
 * One playable item as carried in the mediaItems array of the sequence directives: a token, the
 * streams it can be played from, and card data. Each getter shares its key constant with the
 * matching constructor parameter.
 */
package com.amazon.superbowltypes.directives.mediaplayer.items;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

public class MediaPlayerItem {

    private static final String JSON_KEY_STREAMS = "streams";
    private static final String JSON_KEY_CARD_DATA = "cardData";
    /**
     * The field is mToken but the key is "mediaItemToken", the same key PlayItemDirective uses to
     * name the item to play.
     */
    private static final String JSON_KEY_TOKEN = "mediaItemToken";

    private final String mToken;
    private final MediaPlayerStream[] mStreams;
    /**
     * Kept as a raw JsonNode, so any card structure is held without a typed mapping.
     */
    private final JsonNode mCardData;

    public MediaPlayerItem(@JsonProperty(JSON_KEY_TOKEN) String token,
                           @JsonProperty(JSON_KEY_STREAMS) MediaPlayerStream[] streams,
                           @JsonProperty(JSON_KEY_CARD_DATA) JsonNode cardData) {
        mToken = token;
        mStreams = streams;
        mCardData = cardData;
    }

    @JsonProperty(JSON_KEY_CARD_DATA)
    public JsonNode getCardData() {
        return mCardData;
    }

    @JsonProperty(JSON_KEY_STREAMS)
    public MediaPlayerStream[] getStreams() {
        return mStreams;
    }

    @JsonProperty(JSON_KEY_TOKEN)
    public String getToken() {
        return mToken;
    }
}
