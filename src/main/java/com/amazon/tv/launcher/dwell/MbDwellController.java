/*
 * Schedules a delayed dwell notification for the media-browse model that has focus, and sets up
 * the preloader that reacts to it. scheduleDelayedDwell asks the shared MbDwellEventTask for a
 * delay, which also stores the model and source the task will post, then hands the task to the
 * single-task scheduler. cancelDwellEvent removes the pending run. Constructing the controller
 * registers the preloader on the event bus right away.
 */
package com.amazon.tv.launcher.dwell;

import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;
import com.amazon.tv.util.ISingleTaskScheduler;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class MbDwellController {

    private final ISingleTaskScheduler mScheduler;
    private final MbDwellEventTask mTask;
    /**
     * Last model passed to scheduleDelayedDwell; cancelling does not clear it, so MbDwellingState
     * can still compare against it after a cancel.
     */
    private BaseMediaBrowseModel mMbModel;

    /**
     * Takes a ready-made preloader, which starts listening on the bus before any dwell can be
     * scheduled.
     */
    MbDwellController(EventBus eventBus, MbDwellEventTask dwellEventTask,
                      ISingleTaskScheduler taskScheduler, MbItemDwellPreloader mbItemPreloader) {
        mTask = dwellEventTask;
        mScheduler = taskScheduler;
        mbItemPreloader.startListeningForDwell(eventBus);
    }

    public MbDwellController(EventBus eventBus, MbDwellEventTask dwellEventTask,
                             ISingleTaskScheduler taskScheduler, ServiceController serviceController,
                             ImageLoader imageLoader, RemoteSettings remoteSettings,
                             ProviderMetadataController providerMetadataController,
                             ResourceCachingSystem resourceCachingSystem,
                             PresentationConfig presentationConfig,
                             IMetricsReporter metricsReporter) {
        this(eventBus,
                dwellEventTask,
                taskScheduler,
                new MbItemDwellPreloader(serviceController,
                        imageLoader,
                        remoteSettings,
                        providerMetadataController,
                        resourceCachingSystem,
                        presentationConfig,
                        metricsReporter));
    }

    /**
     * Drops whatever run is pending on the scheduler but leaves the recorded model and the task's
     * prepared state unchanged.
     */
    public void cancelDwellEvent() {
        mScheduler.removePendingRunnable();
    }

    public BaseMediaBrowseModel getLastScheduledModel() {
        return mMbModel;
    }

    /**
     * Compute the dwell delay time, set its context, and schedule with the ISingleTaskScheduler
     * @param mbModel - how the dwell controller knows what to broadcast it was dwelling on
     * @param source  - const that tells what originated the event
     */

    public void scheduleDelayedDwell(BaseMediaBrowseModel mbModel, int source) {
        mMbModel = mbModel;
        // There is only one task instance, so preparing it overwrites the model and source that
        // any run still pending would post.
        long dwellTimeMs = mTask.onPrepare(mbModel, source);
        // A negative delay schedules nothing, though the model was still recorded above.
        if (dwellTimeMs >= 0) {
            mScheduler.schedule(mTask, dwellTimeMs, TimeUnit.MILLISECONDS);
        }
    }

}
