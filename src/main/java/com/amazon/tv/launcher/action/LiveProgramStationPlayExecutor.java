/*
 * Starts playback of a live station's current program. execute checks for a station model and for
 * viewing options, wraps the current item and the primary viewing option in a PlaybackContext, and
 * hands it to the comrade that ComradeManager returns for that option. Each missing input ends in
 * reportFailure instead of playback.
 */
package com.amazon.tv.launcher.action;

import android.content.Context;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.content.PlaybackContext;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.ui.sceneflow.data.LiveProgramStationData;
import com.amazon.tv.launcher.util.LiveProgramStationController;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.mediabrowse.model.LiveItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.util.Utils;

public class LiveProgramStationPlayExecutor
implements IExecutor<LiveProgramStationData> {
    private static final String TAG = Utils.safeTag(LiveProgramStationPlayExecutor.class.getSimpleName());

    /**
     * Passes the message to UnhandledException as an IllegalStateException, then calls onFailure
     * when a callback is given.
     */
    private void reportFailure(String message, LiveProgramStationData liveProgramStationData, IExecutorCallback iExecutorCallback) {
        UnhandledException.onException(TAG, new IllegalStateException(message));
        if (iExecutorCallback != null) {
            iExecutorCallback.onFailure(liveProgramStationData);
        }
    }

    @Override
    public void execute(Context context, LiveProgramStationData liveProgramStationData, IExecutorCallback iExecutorCallback, MetricObjectsMap metricObjectsMap, BaseMetadata baseMetadata) {
        String message;
        // liveProgramStationData itself must be non-null; it is dereferenced here without a check.
        LiveProgramStationController.LiveProgramStationModel liveProgramStationModel = liveProgramStationData.getLiveProgramStationModel();
        if (liveProgramStationModel == null) {
            message = "Unable to play live station since Live Station Model is null.";
        } else {
            ViewingOptions viewingOptions = liveProgramStationData.getViewingOptions();
            if (viewingOptions != null) {
                // The current item is passed on unchecked and may be null.
                LiveItem liveItem = liveProgramStationModel.getCurrentLiveItem();
                // Only the discovery type is set; every other field of this action context is
                // null.
                VideoActionContext videoActionContext = new VideoActionContext(null, null, null, null, null, null, null, VideoActionContext.ContentDiscoveryType.BROWSE);
                ViewingOption viewingOption = ViewingOptionUtils.getPrimaryViewingOption(viewingOptions);
                PlaybackContext playbackContext = new PlaybackContext(videoActionContext, liveItem, viewingOption, false);
                // The player is looked up from the same primary viewing option that went into the
                // PlaybackContext.
                Dependencies.get().getComradeManager().getComrade(viewingOption).playContent(playbackContext);
                // Success is reported as soon as playContent returns.
                if (iExecutorCallback != null) {
                    iExecutorCallback.onSuccess(liveProgramStationData);
                }
                return;
            }
            message = "Unable to play live station since viewing options are null.";
        }
        this.reportFailure(message, liveProgramStationData, iExecutorCallback);
    }
}
