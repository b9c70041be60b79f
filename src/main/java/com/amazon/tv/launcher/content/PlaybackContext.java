package com.amazon.tv.launcher.content;

import com.amazon.tv.activity.ActivityBase;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;

public class PlaybackContext extends VideoActionContext {
    private final Item mChosenItem;
    private final ViewingOption mChosenOption;
    private final boolean mForceRestart;

    public PlaybackContext(VideoActionContext vidActionContext, Item chosenItem,
            ViewingOption chosenOption, boolean forceRestart) {
		this(vidActionContext.getActivity(), chosenItem, vidActionContext.getHandler(),
				vidActionContext.getPlaybackLocation(), vidActionContext.getRefMarker(),
				vidActionContext.getPageType(), chosenOption, forceRestart);
    }

    public PlaybackContext(ActivityBase activity, Item item, IUserVideoActionHandler handler,
    		LauncherMetrics.MetricLocation playbackLocation, String refMarker, String pageType,
    		ViewingOption chosenOption, boolean forceRestartPlayback) {
        super(activity, null /*storeVideoItem*/, handler, playbackLocation, refMarker, pageType);
        mChosenItem = item;
        mChosenOption = chosenOption;
        mForceRestart = forceRestartPlayback;
    }

    public Item getChosenItem() {
        return mChosenItem;
    }

    public ViewingOption getEntitledOption() {
        return mChosenOption;
    }

    public boolean getForceRestart() {
        return mForceRestart;
    }

    /**
     *  Use {@link #getChosenItem()} instead
     */
    @Override
    public VideoItem getItem() {
        throw new UnsupportedOperationException("Cannot call getItem() here, use getChosenItem() instead");
    }
}
