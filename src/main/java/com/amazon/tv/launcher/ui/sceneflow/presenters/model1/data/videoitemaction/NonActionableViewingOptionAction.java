/*
 * Viewing-option action that is shown but marked as not actionable.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction;

import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.model.presentation.Action;

public class NonActionableViewingOptionAction extends ViewingOptionAction {
    public NonActionableViewingOptionAction(VideoItem videoItem, Action action,
            ViewingOptions viewingOptions) {
        super(videoItem, action, viewingOptions);
        // Runs after the parent constructor, so the flag ends up false whatever the parent sets.
        setActionable(false);
    }
}
