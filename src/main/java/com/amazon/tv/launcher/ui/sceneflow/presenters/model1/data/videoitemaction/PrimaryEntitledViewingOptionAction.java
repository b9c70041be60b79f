/*
 * Viewing-option action that passes its arguments straight to ViewingOptionAction. Unlike
 * NonActionableViewingOptionAction, it does not change the actionable flag.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction;

import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.model.presentation.Action;

public class PrimaryEntitledViewingOptionAction extends ViewingOptionAction {
    public PrimaryEntitledViewingOptionAction(VideoItem videoItem, Action action,
            ViewingOptions viewingOptions) {
        super(videoItem, action, viewingOptions);
    }
}
