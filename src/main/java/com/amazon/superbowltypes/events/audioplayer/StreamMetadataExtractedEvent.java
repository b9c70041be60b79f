/*
 * Carries metadata taken from the stream identified by a token, held as a Jackson tree so that any
 * JSON shape passes through unchanged. The tree is written as a nested value under the metadata
 * key, and the provide methods give the fixed name and namespace.
 */
package com.amazon.superbowltypes.events.audioplayer;

import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * An event to be sent to Alexa carrying metadata extracted from a stream.
 */
public class StreamMetadataExtractedEvent implements IEvent {

    private static final String NAME = "StreamMetadataExtracted";
    private static final String NAMESPACE = "AudioPlayer";

    private static final String PROP_TOKEN = "token";
    private static final String PROP_METADATA = "metadata";

    private final String mToken;
    /**
     * No structure is imposed on this tree, and it is written exactly as given.
     */
    private final JsonNode mMetadata;

    public StreamMetadataExtractedEvent(@JsonProperty(PROP_TOKEN) String token,
                                        @JsonProperty(PROP_METADATA) JsonNode metadata) {
        mToken = token;
        mMetadata = metadata;
    }

    @JsonProperty(PROP_METADATA)
    public JsonNode getMetadata() {
        return mMetadata;
    }

    @JsonProperty(PROP_TOKEN)
    public String getToken() {
        return mToken;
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
