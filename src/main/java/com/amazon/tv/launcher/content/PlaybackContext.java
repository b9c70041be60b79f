/*
 * Carries the item and viewing option the user chose to play, plus whether playback should restart
 * from the beginning, on top of the activity, handler and metrics fields of VideoActionContext.
 * Every other constructor chains into the ten-argument one. That constructor passes null as the
 * superclass video item, so getItem is overridden to throw, and callers read getChosenItem
 * instead.
 */
package com.amazon.tv.launcher.content;

import android.app.Activity;

import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;

public class PlaybackContext extends VideoActionContext {
    private final Item mChosenItem;
    private final ViewingOption mChosenOption;
    private final boolean mForceRestart;

    /**
     * Copies the activity, handler, location, ref marker, page types and discovery type from an
     * existing context, so the new context reports the same metrics source as the one it was built
     * from.
     */
    public PlaybackContext(VideoActionContext vidActionContext, Item chosenItem,
            ViewingOption chosenOption, boolean forceRestart) {
		this(vidActionContext.getActivity(), chosenItem, vidActionContext.getHandler(),
				vidActionContext.getPlaybackLocation(), vidActionContext.getRefMarker(),
				vidActionContext.getPageType(), vidActionContext.getSubPageType(), chosenOption, forceRestart,
				vidActionContext.getContentDiscoveryType());
    }

    /**
     * A shorter form that leaves subPageType null and sets the discovery type to UNKNOWN.
     */
    public PlaybackContext(Activity activity, Item item, IUserVideoActionHandler handler,
    		LauncherMetrics.MetricLocation playbackLocation, String refMarker, String pageType,
    		ViewingOption chosenOption, boolean forceRestartPlayback) {
        this(activity, item, handler, playbackLocation, refMarker, pageType, null, chosenOption,
                forceRestartPlayback, ContentDiscoveryType.UNKNOWN);
    }

    /**
     * The auto playback form, which also names the partner and whether a rental is to be
     * confirmed; the playback here reads neither.
     */
    public PlaybackContext(Activity activity, Item item, IUserVideoActionHandler handler,
    		LauncherMetrics.MetricLocation playbackLocation, String refMarker, String pageType,
    		String subPageType, ViewingOption chosenOption, String partnerId, boolean forceRestartPlayback,
    		String startRentalConfirmation, ContentDiscoveryType contentDiscoveryType) {
        this(activity, item, handler, playbackLocation, refMarker, pageType, subPageType, chosenOption,
                forceRestartPlayback, contentDiscoveryType);
    }

    public PlaybackContext(Activity activity, Item item, IUserVideoActionHandler handler,
    		LauncherMetrics.MetricLocation playbackLocation, String refMarker, String pageType,
    		String subPageType, ViewingOption chosenOption, boolean forceRestartPlayback,
    		ContentDiscoveryType contentDiscoveryType) {
        // The base video item is always null here, which is why getItem below throws rather than
        // returning it.
        super(activity, null /*storeVideoItem*/, handler, playbackLocation, refMarker, pageType,
                subPageType, contentDiscoveryType);
        mChosenItem = item;
        mChosenOption = chosenOption;
        mForceRestart = forceRestartPlayback;
    }

    public Item getChosenItem() {
        return mChosenItem;
    }

    public ViewingOption getChosenOption() {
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
        // PlaybackManager.purchaseAndPlayImmediate calls getItem on the context it receives, so
        // passing a PlaybackContext there ends in this exception.
        throw new UnsupportedOperationException("Cannot call getItem() here, use getChosenItem() instead");
    }
}
