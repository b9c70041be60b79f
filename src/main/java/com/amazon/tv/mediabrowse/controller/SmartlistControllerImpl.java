/*
 * Sends requests that add a channel ref to a smartlist or remove it, using tasks from the task
 * factory that run on a network-aware executor. Both public methods call updateSmartlist with a
 * fixed action string. updateSmartlist waits until a request context exists, tells the callback
 * the request is starting, and wraps the callback in a response handler that accepts exactly one
 * returned object. The public constructors either take their dependencies from the MBSystem
 * singleton or accept them from the caller, and all of them end in the private constructor.
 */
package com.amazon.tv.mediabrowse.controller;

import android.os.Handler;
import android.util.Log;

import com.amazon.tv.launcher.util.NetworkMonitor;

import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBRequestContextManager;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.mediabrowse.callbacks.BaseCallback;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseResponseHandler;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTask;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;
import com.amazon.tv.mediabrowse.model.SmartlistRequestData;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;

import java.util.ArrayList;
import java.util.List;

public class SmartlistControllerImpl extends MBRequestContextAwareController implements SmartlistController {
    private static final String TAG =
            SmartlistControllerImpl.class.getSimpleName();

    /**
     * The action strings passed to newSmartlistTask; they are the only difference between an add
     * request and a remove request.
     */
    private static final String SMART_LIST_ADD_ACTION = "Add";
    private static final String SMART_LIST_REMOVE_ACTION = "Remove";


    private final SimpleMediaBrowseTaskFactory mTaskFactory;

    private final NetworkAwareExecutorController mSmartlistThreadPool;


    /**
     * Responses are cached by the tasks in the media browse memory cache, which is the cache given
     * here.
     */
    public SmartlistControllerImpl(final MediaBrowseCache mediaBrowseCache,
            final MBContext context) {
        // Takes the request context manager and the task factory from the MBSystem singleton, and
        // builds the executor from the application context alone.
        this(MBSystem.getInstance().getRequestContextManager(), context,
                MBSystem.getInstance().getSimpleMediaBrowseTaskFactory(),
                new NetworkAwareExecutorController(context.getApplicationContext()));
    }

    public SmartlistControllerImpl(final MBRequestContextManager requestContextManager, final MBContext context,
            final SimpleMediaBrowseTaskFactory taskFactory, final NetworkMonitor networkMonitor) {
        // Lets a caller supply the manager, the factory and a NetworkMonitor, which is given to
        // the executor together with the application context.
        this(requestContextManager, context, taskFactory,
                new NetworkAwareExecutorController(context.getApplicationContext(), networkMonitor));
    }

    private SmartlistControllerImpl(final MBRequestContextManager requestContextManager, final MBContext context,
            final SimpleMediaBrowseTaskFactory taskFactory, final NetworkAwareExecutorController threadPool) {
        // The superclass receives a Handler bound to the main looper of the application context.
        super(requestContextManager, new Handler(context.getApplicationContext().getMainLooper()));
        mTaskFactory = taskFactory;
        mSmartlistThreadPool = threadPool;
    }


    private void updateSmartlist(final String action,
            final SmartlistIdentifier smartlistId, final String channelRef,
            final BaseCallback<? extends CacheableObject> callback) {

        // The task is sent to the server of the current request context, so without one the update
        // waits for it, and fails if none comes.
        if (!isReadyForRequests()) {
            // process calls updateSmartlist again with the same arguments, so the readiness check
            // runs again before anything is sent.
            waitForRequestContext(new IPendingRequest() {
                @Override
                public void process() {
                    updateSmartlist(action, smartlistId, channelRef, callback);
                }

                @Override
                public void error() {
                    callback.onFailure(MediaBrowseResultCode.CODE_FAILED, channelRef);
                }
            });
            return;
        }

        // Notify listeners of the request before it is sent.
        final List<String> channelList = new ArrayList<String>();
        channelList.add(channelRef);
        // The started list always holds exactly the one channelRef of this update.
        callback.onRequestStarting(channelList, 0, true);

        SimpleMediaBrowseResponseHandler<SmartlistRequestData, List<ChannelableObject>> handler =

                new SimpleMediaBrowseResponseHandler<SmartlistRequestData, List<ChannelableObject>>() {
            @Override
            public void onSuccess(
                    SmartlistRequestData requested,
                    List<ChannelableObject> output, String coralId) {

                // Only a list of exactly one element counts as success; a null, empty or
                // two-element list fails with CODE_FAILED. The failure uses the channel ref taken
                // from the request data, not the captured one.
                if ((output == null) || (output.size() != 1)) {
                    Log.e(TAG, "Did not receive exactly one result as expected");
                    callback.onFailure(MediaBrowseResultCode.CODE_FAILED,
                            requested.getChannelRef());
                } else {
                    // Passes the single returned object, the coralId and false to the caller's
                    // callback.
                    callback.onSuccess(output.get(0), coralId, false);
                }
            }

            @Override
            public void onFailure(MediaBrowseResultCode result,
                    SmartlistRequestData requested, String coralId) {
                callback.onFailure(result, requested.getChannelRef());
            }
        };


        SimpleMediaBrowseTask task = mTaskFactory.newSmartlistTask(smartlistId, channelRef, action, handler);



        // The result is reported through the handler above, not by this method.
        mSmartlistThreadPool.executeTask(task);
    }


    @Override
    public void addToSmartlist(final SmartlistIdentifier smartlistId,
            final String channelRef, final BaseCallback<? extends CacheableObject> callback) {
        updateSmartlist(SMART_LIST_ADD_ACTION, smartlistId, channelRef, callback);
    }


    @Override
    public void removeFromSmartlist(final SmartlistIdentifier smartlistId,
            final String channelRef, final BaseCallback<? extends CacheableObject> callback) {
        updateSmartlist(SMART_LIST_REMOVE_ACTION, smartlistId, channelRef, callback);
    }
}
