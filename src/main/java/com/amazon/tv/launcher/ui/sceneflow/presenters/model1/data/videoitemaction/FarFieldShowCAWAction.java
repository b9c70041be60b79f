/*
 * Mutable action that holds a video item and its own primary text, with both set after
 * construction.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.mediabrowse.model.VideoItem;

public class FarFieldShowCAWAction extends Action {
    /**
     * Shadows the base text, which stays null from the no-arg constructor, so getPrimaryText
     * returns null until setPrimaryText is called.
     */
    private String mPrimaryText;
    private VideoItem mVideoItem;

    @Override
    public String getPrimaryText() {
        return this.mPrimaryText;
    }

    public VideoItem getVideoItem() {
        return this.mVideoItem;
    }

    public void setPrimaryText(String primaryText) {
        this.mPrimaryText = primaryText;
    }

    public void setVideoItem(VideoItem videoItem) {
        this.mVideoItem = videoItem;
    }
}
