package com.amazon.tv.mediabrowse.http;

import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.service.IMediaBrowseResponseHandler;
import com.amazon.tv.mediabrowse.service.MediaBrowseScheduler;

import javax.inject.Inject;

/**
 * Creates the tasks that the MediaBrowse service's schedulers run.
 */
public class MBTaskFactory {

    @Inject
    public MBTaskFactory() {
    }

    /**
     * The task stores what it loads in the second level cache and works for the request context
     * current at creation.
     */
    public MediaBrowseTask newMediaBrowseTask(MediaBrowseScheduler scheduler,
                                              IMediaBrowseResponseHandler responseHandler) {
        return new MediaBrowseTask(scheduler, responseHandler,
                scheduler.getMBContext(),
                MediaBrowseCacheContext.getInstance().getSecondLevelCache(),
                MBSystem.getInstance().getMetrics(),
                MBSystem.getInstance().getRequestContext());
    }
}
