package com.amazon.tv.mediabrowse.service;

import com.amazon.tv.mediabrowse.MediaBrowseRequestContext;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.model.CacheableObject;

import java.util.List;

/**
 * Media browse scheduler
 */
public interface IMediaBrowseScheduler {

    /**
     * Clear all pending items in the queue
     */
    void clearPendingItems();

    /**
     * Checks whether the scheduler's request context differs from the given one
     *
     * @param requestContext request context to compare against
     * @return true if the request context has changed
     */
    boolean hasRequestContextChanged(MediaBrowseRequestContext requestContext);

    /**
     * Marks a bundle of requests as complete.
     *
     * @param bundle request bundle for the completed work
     */
    void markBundleComplete(MediaBrowseScheduler.RequestBundle bundle);

    /**
     * Get the next scheduled request
     *
     * @return next scheduled request
     */
    MediaBrowseScheduler.RequestBundle popScheduledBundle();

    /**
     * Publishes the result indicating failures while processing the request refs.
     *
     * @param refs         references for the requests which produced the given failure
     * @param code         the failure reason
     * @param error        optional error message
     * @param clientHandle the client response handler
     */
    void publishProgressForFailedRefs(List<String> refs, MediaBrowseResultCode code, String error,
                                             IMediaBrowseResponseHandler clientHandle);

    /**
     * Publishes the result indicating success for the provided objects, as well as failures while
     * processing other requests.
     *
     * @param objs         the collection of media browse objects
     * @param failCode     the overall failure code, if applicable
     * @param failText     an optional message describing the failure
     * @param clientHandle the client response handler
     */
    void publishProgressForItems(List<CacheableObject> objs, MediaBrowseResultCode failCode,
                                        String failText, IMediaBrowseResponseHandler clientHandle);

    /**
     * Schedules the request for execution in the job queue.
     *
     * @param refs         a list of refs identifying the objects or lists to retrieve
     * @param reqId        request ID for this request set
     * @param clientHandle the client response handler for this specific request set
     */
    void scheduleRequests(List<String> refs, long reqId, IMediaBrowseResponseHandler clientHandle);

    /**
     * Cleans up the media browse scheduler
     */
    void destroy();
}
