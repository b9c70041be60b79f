/*
 * One source for a media item: a stream type string and a location read from the "url" key. Both
 * are fixed at construction and serialized back under the same keys.
 */
package com.amazon.superbowltypes.directives.mediaplayer.items;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MediaPlayerStream {

    private static final String JSON_KEY_STREAM_TYPE = "streamType";
    private static final String JSON_KEY_URL = "url";

    private final String mStreamType;
    /**
     * Named as a URI in Java but bound to the key "url".
     */
    private final String mSourceUri;

    public MediaPlayerStream(@JsonProperty(JSON_KEY_STREAM_TYPE) String streamType,
                             @JsonProperty(JSON_KEY_URL) String sourceUri) {
        mStreamType = streamType;
        mSourceUri = sourceUri;
    }

    @JsonProperty(JSON_KEY_URL)
    public String getSourceUri() {
        return mSourceUri;
    }

    @JsonProperty(JSON_KEY_STREAM_TYPE)
    public String getStreamType() {
        return mStreamType;
    }
}
