/*
 * A MediaPlayer directive carrying one page of media items for a sequence, identified by a
 * sequence token and a single page token. It has the same shape as AppendSequenceDirective, except
 * that one pageToken takes the place of the previous and next page tokens. The constructor sets
 * the fields once, and getters bound to the same JSON keys expose them.
 */
package com.amazon.superbowltypes.directives.mediaplayer;

import com.amazon.superbowltypes.directives.IDirective;
import com.amazon.superbowltypes.directives.mediaplayer.items.MediaPlayerItem;
import com.fasterxml.jackson.annotation.JsonProperty;

public class StoreSequenceDirective implements IDirective {

    public static final String NAME = "StoreSequence";
    public static final String NAMESPACE = "MediaPlayer";

    private static final String JSON_KEY_SEQUENCE_TOKEN = "sequenceToken";
    private static final String JSON_KEY_PAGE_TOKEN = "pageToken";
    private static final String JSON_KEY_MEDIA_ITEMS = "mediaItems";

    private final String mSequenceToken;
    private final String mPageToken;
    /**
     * Each element maps through MediaPlayerItem, holding an item token, its streams and its card
     * data.
     */
    private final MediaPlayerItem[] mMediaItems;

    public StoreSequenceDirective(@JsonProperty(JSON_KEY_SEQUENCE_TOKEN) String sequenceToken,
                                  @JsonProperty(JSON_KEY_PAGE_TOKEN) String pageToken,
                                  @JsonProperty(JSON_KEY_MEDIA_ITEMS) MediaPlayerItem[] mediaItems) {
        mSequenceToken = sequenceToken;
        mPageToken = pageToken;
        mMediaItems = mediaItems;
    }

    @JsonProperty(JSON_KEY_MEDIA_ITEMS)
    public MediaPlayerItem[] getMediaItems() {
        return mMediaItems;
    }

    @JsonProperty(JSON_KEY_PAGE_TOKEN)
    public String getPageToken() {
        return mPageToken;
    }

    @JsonProperty(JSON_KEY_SEQUENCE_TOKEN)
    public String getSequenceToken() {
        return mSequenceToken;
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
