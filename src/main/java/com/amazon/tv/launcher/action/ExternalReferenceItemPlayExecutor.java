/*
 * Runs the "play" trigger of a reference item that points to external content. Each precondition
 * in turn (external reference type, a "play" trigger, a non-null action, then an activity or
 * broadcast on it) logs an error, reports failure through the helper and returns. Otherwise the
 * helper starts the activity, with the click stream context if a metrics map was given, and sends
 * the broadcast. When both an activity and a broadcast are set, both run in that order and each
 * receives the callback.
 */
package com.amazon.tv.launcher.action;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.mediabrowse.model.Action;
import com.amazon.tv.mediabrowse.model.Activity;
import com.amazon.tv.mediabrowse.model.Broadcast;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.util.Utils;

import java.util.Map;

import javax.inject.Inject;

/**
 * Executor for activation of Reference type items which references external
 * content.
 */
public class ExternalReferenceItemPlayExecutor implements IExecutor<ReferenceItem> {

    private static final String TAG = Utils.safeTag(ExternalReferenceItemPlayExecutor.class.getSimpleName());

    /**
     * All launching and failure reporting goes through this injected helper.
     */
    private final ReferenceItemExecutorHelper mReferenceItemExecutorHelper;

    @Inject
    public ExternalReferenceItemPlayExecutor(final ReferenceItemExecutorHelper referenceItemExecutorHelper) {
        mReferenceItemExecutorHelper = referenceItemExecutorHelper;
    }

    @Override
    public void execute(Context context, ReferenceItem item, IExecutorCallback callback, MetricObjectsMap objectsMap, BaseMetadata metadata) {

        // Check preconditions
        if (item.getReferencedType() != ReferenceItem.ReferencedType.EXTERNAL) {
            Log.e(TAG, "Expected reference item of type external only, provided item of reference type: " + item.getReferencedType());
            mReferenceItemExecutorHelper.informFailure(item, callback);
            return;
        }

        // Check for the play trigger validity
        final Map<String, Action> triggers = item.getTriggers();
        // containsKey is true even for a key mapped to null, which is why the action itself is
        // checked again below.
        if (triggers == null || !triggers.containsKey("play")) {
            Log.e(TAG, "Provided external reference type item doesn't have a valid play trigger to execute.");
            mReferenceItemExecutorHelper.informFailure(item, callback);
            return;
        }

        Action playAction = item.getTriggers().get("play");
        if (playAction == null) {
            Log.e(TAG, "Provided external reference type item doesn't have a valid play trigger action.");
            mReferenceItemExecutorHelper.informFailure(item, callback);
            return;
        }

        Activity activity = playAction.getActivity();
        Broadcast broadcast = playAction.getBroadcast();

        // One of the two targets is enough; both being null leaves nothing to run.
        if (activity == null && broadcast == null) {
            Log.e(TAG, "Play tirgger action has both activity and broadcast as null. Nothing to execute.");
            mReferenceItemExecutorHelper.informFailure(item, callback);
            return;
        }

        ClickStreamContext clickStreamContext = null;
        // The metrics map is optional; without it the activity is started with a null click stream
        // context.
        if (objectsMap != null) {
            clickStreamContext = objectsMap.getClickstreamContext();
        }

        if (activity != null) {
            mReferenceItemExecutorHelper.handleActivity(context, item, activity, clickStreamContext, callback);
        }

        if (broadcast != null) {
            mReferenceItemExecutorHelper.handleBroadcast(context, playAction.getBroadcast(), item, callback);
        }
    }
}
