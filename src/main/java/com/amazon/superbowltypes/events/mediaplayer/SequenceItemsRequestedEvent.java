package com.amazon.superbowltypes.events.mediaplayer;

import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.annotation.JsonProperty;

public class SequenceItemsRequestedEvent implements IEvent {
    private static final String NAME = "SequenceItemsRequested";
    private static final String NAMESPACE = "MediaPlayer";

    private static final String PROP_SEQUENCE_TOKEN = "sequenceToken";
    private static final String PROP_PAGE_TOKEN = "pageToken";
    /**
     * The size travels under the JSON key "quantityRequested", so renaming the field or getter
     * leaves the key unchanged.
     */
    private static final String PROP_SIZE = "quantityRequested";

    private final String mSequenceToken;
    private final String mPageToken;
    private final long mSize;

    /**
     * size is a long taken as given, with no range check, so zero or negative values pass through.
     * Neither token is checked for null.
     */
    public SequenceItemsRequestedEvent(
            @JsonProperty(PROP_SEQUENCE_TOKEN) String sequenceToken,
            @JsonProperty(PROP_PAGE_TOKEN) String pageToken,
            @JsonProperty(PROP_SIZE) long size) {
        mSequenceToken = sequenceToken;
        mPageToken = pageToken;
        mSize = size;
    }

    /**
     * Token of the page of sequence items to request.
     *
     * @return page token
     */
    @JsonProperty(PROP_PAGE_TOKEN)
    public String getPageToken() {
        return mPageToken;
    }

    /**
     * Token of the sequence to request items for.
     *
     * @return sequence token.
     */
    @JsonProperty(PROP_SEQUENCE_TOKEN)
    public String getSequenceToken() {
        return mSequenceToken;
    }

    /**
     * Requested number of items in the response.
     *
     * @return the size
     */
    @JsonProperty(PROP_SIZE)
    public long getSize() {
        return mSize;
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
