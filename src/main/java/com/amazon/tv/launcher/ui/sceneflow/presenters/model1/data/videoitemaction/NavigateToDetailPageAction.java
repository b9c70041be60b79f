/*
 * Action for navigating to a video's detail page, created with the given texts and video item.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction;

import com.amazon.tv.mediabrowse.model.VideoItem;

public class NavigateToDetailPageAction extends VideoItemActionBase {
    public NavigateToDetailPageAction(String primaryText, String secondaryText, VideoItem videoItem) {
        // Passes no presentation action, so getPresentationAction returns null for this type.
        super(primaryText, secondaryText, videoItem, null);
    }
}
