/*
 * Base for actions tied to a video item and an optional media-browse presentation action.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.mediabrowse.model.VideoItem;

public abstract class VideoItemActionBase extends Action {
    /**
     * Not final and protected, so subclasses may replace it. It may be null, as
     * NavigateToDetailPageAction passes null.
     */
    protected com.amazon.tv.mediabrowse.model.presentation.Action mPresentationAction;
    /**
     * Stored as given with no null check.
     */
    protected final VideoItem mVideoItem;

    public VideoItemActionBase(String primaryText, String secondaryText, VideoItem videoItem,
            com.amazon.tv.mediabrowse.model.presentation.Action action) {
        super(primaryText, secondaryText);
        this.mVideoItem = videoItem;
        this.mPresentationAction = action;
    }

    public com.amazon.tv.mediabrowse.model.presentation.Action getPresentationAction() {
        return this.mPresentationAction;
    }

    public VideoItem getVideoItem() {
        return this.mVideoItem;
    }
}
