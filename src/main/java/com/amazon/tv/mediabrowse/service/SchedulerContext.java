package com.amazon.tv.mediabrowse.service;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.mediabrowse.SeverErrorRetryStrategyFactory;
import com.amazon.tv.mediabrowse.http.MBTaskFactory;
import com.amazon.tv.mediabrowse.http.MediaBrowseTask;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * This holds the state that all instances of MediaBrowseScheduler need to share in order to function
 * properly. One example of this is a set that contains all refs currently being downloaded in order to
 * prevent superfluous HTTP requests.
 */
public class SchedulerContext {


    /**
     * A thread safe set to prevent multiple threads from concurrently requesting the same item
     */
    private final Set<String> mSharedInProgressRefs;


    private final MBTaskFactory mTaskFactory;

    /**
     * The remote settings and retry strategy factory are those the graph hands to the schedulers'
     * shared state; the tasks created here use neither.
     */
    SchedulerContext(RemoteSettings remoteSettings, SeverErrorRetryStrategyFactory retryStrategyFactory,
                     MBTaskFactory taskFactory) {
        mTaskFactory = taskFactory;

        // Create an in-progress cache to ensure that only one thread at a time requests information about
        // any ref.
        mSharedInProgressRefs = Collections.synchronizedSet(new HashSet<String>());
    }

    /**
     * Gets the a set that contains all refs currently being downloaded
     *
     * @return A thread safe Set shared by the schedulers
     */
    public Set<String> getSharedInProgressRefs() {
        return mSharedInProgressRefs;
    }

    /**
     * Creates a new MediaBrowseTask to execute a Http request.
     *
     * @return A new MediaBrowseTask
     */
    public MediaBrowseTask createMediaBrowseTask(
            MediaBrowseScheduler scheduler,
            IMediaBrowseResponseHandler responseHandler) {
        return mTaskFactory.newMediaBrowseTask(scheduler, responseHandler);
    }
}
