package com.amazon.tv.launcher.mediabrowse.service;

import com.amazon.tv.launcher.mediabrowse.MediaBrowseRequestContext;
import com.amazon.tv.launcher.mediabrowse.http.MediaBrowseTask;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Handles some shared state across all scheduler instances. Intended to be passed into the constructors of MB Schedulers.
 *
 */
public class SchedulerContext {

    // HashSet with the reference Ids currently in flight. Avoids duplicate url requests to the MB server.
    private final Set<String> mSharedInProgressRefs;
    /** Set by MediaBrowseServiceImpl, references the current device and server context */
    private MediaBrowseRequestContext mRequestContext;

    SchedulerContext() {
        // Each call on the set is synchronized on its own. A contains followed by add is not
        // atomic, and iterating needs the set's lock.
        mSharedInProgressRefs = Collections.synchronizedSet(new HashSet<String>());
    }

    public Set<String> getSharedInProgressRefs() {
        return mSharedInProgressRefs;
    }

    /**
     * Returns a new task on each call, bound to the given scheduler and callback.
     */
    public MediaBrowseTask createMediaBrowseTask(final MediaBrowseScheduler mediaBrowseScheduler,
            IMediaBrowseResponseHandler callback) {
        return new MediaBrowseTask(mediaBrowseScheduler, callback);
    }

    public MediaBrowseRequestContext getRequestContext() {
        return mRequestContext;
    }

    public void setRequestContext(final MediaBrowseRequestContext requestContext) {
        this.mRequestContext = requestContext;
    }
}
