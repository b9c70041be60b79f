/*
 * A MediaPlayer directive carrying one page of media items for a sequence, along with the sequence
 * token and the tokens of the pages before and after it. The constructor sets every field once,
 * and getters bound to the same JSON keys return them unchanged. provideName and provideNamespace
 * return fixed constants that identify the directive.
 */
package com.amazon.superbowltypes.directives.mediaplayer;

import com.amazon.superbowltypes.directives.IDirective;
import com.amazon.superbowltypes.directives.mediaplayer.items.MediaPlayerItem;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AppendSequenceDirective implements IDirective {

    /**
     * NAMESPACE is the same string the other MediaPlayer directives use, so NAME alone tells them
     * apart.
     */
    public static final String NAME = "AppendSequence";
    public static final String NAMESPACE = "MediaPlayer";

    private static final String JSON_KEY_SEQUENCE_TOKEN = "sequenceToken";
    private static final String JSON_KEY_PREVIOUS_PAGE_TOKEN = "previousPageToken";
    private static final String JSON_KEY_NEXT_PAGE_TOKEN = "nextPageToken";
    private static final String JSON_KEY_MEDIA_ITEMS = "mediaItems";

    private final String mSequenceToken;
    /**
     * The Java name says "prev" but the key is "previousPageToken"; the key constant, not the
     * field name, decides what is read and written.
     */
    private final String mPrevPageToken;
    private final String mNextPageToken;
    /**
     * Each nested item object maps through MediaPlayerItem's annotated constructor, which in turn
     * holds a token, streams and card data.
     */
    private final MediaPlayerItem[] mMediaItems;

    public AppendSequenceDirective(@JsonProperty(JSON_KEY_SEQUENCE_TOKEN) String sequenceToken,
                                   @JsonProperty(JSON_KEY_PREVIOUS_PAGE_TOKEN) String prevPageToken,
                                   @JsonProperty(JSON_KEY_NEXT_PAGE_TOKEN) String nextPageToken,
                                   @JsonProperty(JSON_KEY_MEDIA_ITEMS) MediaPlayerItem[] mediaItems) {
        mSequenceToken = sequenceToken;
        mPrevPageToken = prevPageToken;
        mNextPageToken = nextPageToken;
        mMediaItems = mediaItems;
    }

    @JsonProperty(JSON_KEY_MEDIA_ITEMS)
    public MediaPlayerItem[] getMediaItems() {
        return mMediaItems;
    }

    @JsonProperty(JSON_KEY_NEXT_PAGE_TOKEN)
    public String getNextPageToken() {
        return mNextPageToken;
    }

    @JsonProperty(JSON_KEY_PREVIOUS_PAGE_TOKEN)
    public String getPrevPageToken() {
        return mPrevPageToken;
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
