/*
 * Wraps a media-browse action and its viewing options as a video item action. It passes the
 * action's display texts on to the base class and keeps a flag for last-action styling that
 * callers read back.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction;

import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.model.presentation.Action;

public class ViewingOptionAction extends VideoItemActionBase {
    private final Action mAction;
    private final ViewingOptions mOptions;
    private final boolean mUseLastActionStyling;

    /**
     * Defaults the last-action styling flag to false.
     */
    public ViewingOptionAction(VideoItem videoItem, Action action, ViewingOptions options) {
        this(videoItem, action, options, false);
    }

    public ViewingOptionAction(VideoItem videoItem, Action action, ViewingOptions options, boolean useLastActionStyling) {
        // Primary and secondary texts fall back to an empty string when the action has none, so
        // the base never receives null text from here.
        super(
                action.getPrimaryText() == null ? "" : action.getPrimaryText().getTextFallback(),
                action.getSecondaryText() != null ? action.getSecondaryText().getTextFallback() : "",
                videoItem,
                action
        );
        this.mAction = action;
        this.mOptions = options;
        this.mUseLastActionStyling = useLastActionStyling;
    }

    public Action getAction() {
        return this.mAction;
    }

    public ViewingOptions getOptions() {
        return this.mOptions;
    }

    public boolean shouldUseLastActionStyling() {
        return this.mUseLastActionStyling;
    }
}
