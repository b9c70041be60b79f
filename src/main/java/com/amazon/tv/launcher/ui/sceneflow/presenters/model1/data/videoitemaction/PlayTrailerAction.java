/*
 * Trailer action whose label comes from a fixed string resource, with no secondary text.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction;

import android.content.res.Resources;

import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.presentation.Action;

public class PlayTrailerAction extends VideoItemActionBase {
    public PlayTrailerAction(VideoItem videoItem, Action action, Resources resources) {
        super(resources.getString(2131821268), null, videoItem, action);
    }
}
