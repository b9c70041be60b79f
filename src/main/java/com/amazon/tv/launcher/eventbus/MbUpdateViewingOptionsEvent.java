package com.amazon.tv.launcher.eventbus;

import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOptions;

/**
 * Event posted to update viewing options from Media Browse.
 */
public class MbUpdateViewingOptionsEvent {
    /**
     * Both fields are public as well as returned by the getters. Being final, neither reference
     * can be reassigned, but the objects themselves are not copied.
     */
    public final VideoItem mVideoItem;
    public final ViewingOptions mViewingOptions;

    /**
     * Constructor. Use for posting new data to be persisted.
     * @param videoItem VideoItem to persist viewingOptions onto
     * @param viewingOptions ViewingOptions to be persisted
     */
    public MbUpdateViewingOptionsEvent(VideoItem videoItem, ViewingOptions viewingOptions) {
        mVideoItem = videoItem;
        mViewingOptions = viewingOptions;
    }

    /**
     * @return VideoItem to persist viewingOptions onto
     */
    public VideoItem getVideoItem() {
        return mVideoItem;
    }

    /**
     * @return ViewingOptions object to be persisted.
     */
    public ViewingOptions getViewingOptions() {
        return mViewingOptions;
    }
}
