/*
 * Removes a Media Browse item from a smartlist row. It first invalidates cached data for the row's
 * channel reference, then asks the smartlist manager to drop the item's reference, and finally
 * lets the base executor remove the item from the row and report the result. Both inherited
 * execute overloads are overridden to cast to RemoveMbItemFromListAction, so every entry point
 * reaches the same typed method. A null item skips all of these steps and reports failure
 * directly.
 */
package com.amazon.tv.launcher.action.mbitemexecutor;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.MetricObjectsMap;
import com.amazon.tv.launcher.action.itemexector.RemoveItemFromListActionExector;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.itemaction.RemoveItemFromListAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.mbitemaction.RemoveMbItemFromListAction;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

/**
 * Executor for removing the Media Browse item from a smartlist.
 *
 */
public class RemoveMbItemFromListActionExecutor extends RemoveItemFromListActionExector {

    private static final String TAG = Utils.safeTag(RemoveMbItemFromRecentListActionExecutor.class.getSimpleName());

    @Override
    public void execute(final Context context, final RemoveItemFromListAction action, final IExecutorCallback callback,
                        final MetricObjectsMap metricObjectsMap, final BaseMetadata metadata) {
        // Because of this cast, a base-typed action of another RemoveItemFromListAction subclass
        // throws ClassCastException instead of being handled by the base code.
        execute(context, (RemoveMbItemFromListAction) action, callback, metricObjectsMap, metadata);
    }

    public void execute(final Context context, final RemoveMbItemFromListAction action,
                        final IExecutorCallback callback, final MetricObjectsMap metricObjectsMap,
                        final BaseMetadata metadata) {
        Preconditions.checkNotNull(context, "context must not be null");
        Preconditions.checkNotNull(action, "action must not be null");
        CacheableObject item = action.getItem();
        if (item != null) {
            // The row's channel reference serves as both the cache key and the smartlist id, so
            // the cache invalidation and the list update act on the same list.
            String listId = action.getListRow().getChannelRef();
            MediaBrowseCacheContext.getInstance().removeFromCaches(listId);
            // The identifier pairs the item's ref with the action's list identifier. This pair is
            // what is handed to the manager for removal.
            SmartlistIdentifier id = new SmartlistIdentifier(item.getRef(), action.getListIdentifier());
            Dependencies.get().getSmartlistManager().removeRefFromList(listId, id, null);
            Log.i(TAG, String.format("Removed %s from list %s", item.getRef(), listId));
            // The callback outcome comes only from the base row removal. The result of the
            // smartlist manager call is not checked here.
            super.execute(context, action, callback, metricObjectsMap, metadata);
        } else {
            Log.e(TAG, "Failed to remove video item from the channel.");
            // Without an item, no cache is invalidated and no list is touched; only failure is
            // reported.
            if (callback != null) {
                callback.onFailure(action);
            }
        }
    }

    @Override
    public void execute(final Context context, final Object action, final IExecutorCallback callback,
                        final MetricObjectsMap metricObjectsMap, final BaseMetadata metadata) {
        // This override lets the IExecutor entry point skip the base cast to
        // RemoveItemFromListAction and go straight to the typed overload.
        execute(context, (RemoveMbItemFromListAction) action, callback, metricObjectsMap, metadata);
    }
}
