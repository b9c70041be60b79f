/*
 * Toggles a video item's membership in a global smartlist. The current state, target list and
 * identifier are read from the action, and SmartlistManager is asked to add the item when it is
 * not in the list or remove it when it is. A sticky optimistic-update event carrying the new
 * membership is then posted at once. Only the watchlist gets a completion callback, which on
 * success posts a sticky WatchlistChangedEvent and sends a permission-restricted broadcast. The
 * executor callback hears of success right after the request is issued, not when the list change
 * finishes.
 */
package com.amazon.tv.launcher.action.videoitemexecutor;

import android.content.Context;
import android.content.Intent;

import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.MetricObjectsMap;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.eventbus.WatchlistChangedEvent;
import com.amazon.tv.launcher.eventbus.WatchlistItemUpdateOptimisticEvent;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.GlobalSmartlistToggleAction;
import com.amazon.tv.launcher.ui.smartlist.CachedChannel;
import com.amazon.tv.launcher.ui.smartlist.GlobalSmartlistCallback;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;
import com.google.common.base.Preconditions;

import org.greenrobot.eventbus.EventBus;

public class GlobalSmartlistToggleActionExecutor implements IExecutor {

    /**
     * Checked non-null in the constructor, so execute can post events without a null check.
     */
    private final EventBus mEventBus;

    /**
     * Constructs a new {@link com.amazon.tv.launcher.action.videoitemexecutor.GlobalSmartlistToggleActionExecutor}.
     * @param eventBus Must not be <code>null</code>.
     */
    public GlobalSmartlistToggleActionExecutor(final EventBus eventBus) {
        Preconditions.checkNotNull(eventBus, "Cannot create smartlist toggle action executor without event bus");
        mEventBus = eventBus;
    }

    /**
     * Executes the toggle global smartlist action.
     *
     * @param context current context
     * @param action GlobalSmartlistToggle action
     * @param executorCallback callback for Action execution results
     * @param metricObjectsMap clickstream object
     * @param actionMetadata unused metadata
     */
    public void execute(final Context context,
                        final GlobalSmartlistToggleAction action,
                        final IExecutorCallback executorCallback,
                        final MetricObjectsMap metricObjectsMap,
                        final BaseMetadata actionMetadata) {
        final boolean isInList = action.isInList();
        final SmartlistManager smartlistManager = action.getSmartlistManager();
        final SmartlistManager.GlobalList globalList = action.getGlobalList();
        final SmartlistIdentifier smartlistIdentifier = action.getSmartlistIdentifier();
        final GlobalSmartlistCallback smartlistCallback;
        if (SmartlistManager.GlobalList.WATCHLIST.equals(globalList)) {
            smartlistCallback = new GlobalSmartlistCallback() {
                @Override
                public void onFailure(final String error, final SmartlistIdentifier identifier) {
                }

                // Runs only when the smartlist manager reports success, so listeners see
                // WatchlistChangedEvent once the change is confirmed; posting it sticky lets
                // subscribers that register later still receive it.
                @Override
                public void onSuccess(final CachedChannel channel, final SmartlistIdentifier identifier) {
                    mEventBus.postSticky(new WatchlistChangedEvent());
                    // The second argument is a receiver permission, so only receivers holding that
                    // permission get this intent.
                    context.sendBroadcast(new Intent("com.amazon.tv.launcher.WATCHLIST_CHANGED"), "com.amazon.avod.SDK_ACCESS");
                }
            };
        } else {
            // No watchlist, no callback
            smartlistCallback = null;
        }
        // The refresh-lock setter supplied by the action is given false before the add or remove
        // request is started.
        action.getSetRefreshLockLambda().accept(false);
        // isInList is the state before the toggle: an item not yet in the list leads to
        // addToSmartlist and an optimistic event with true, while an item already in it leads to
        // removeFromSmartlist and false.
        if (!isInList) {
            smartlistManager.addToSmartlist(globalList, smartlistIdentifier, smartlistCallback);
            mEventBus.postSticky(new WatchlistItemUpdateOptimisticEvent(action.getVideoItemForMetrics(), true));
        } else {
            smartlistManager.removeFromSmartlist(globalList, smartlistIdentifier, smartlistCallback);
            mEventBus.postSticky(new WatchlistItemUpdateOptimisticEvent(action.getVideoItemForMetrics(), false));
        }
        // Success here only means the request was issued; a failure reported later to the
        // smartlist callback does not reach this callback.
        if (executorCallback != null) {
            executorCallback.onSuccess(action);
        }
    }

    @Override
    public void execute(final Context context, final Object action,
                        final IExecutorCallback executorCallback,
                        final MetricObjectsMap metricObjectsMap,
                        final BaseMetadata actionMetadata) {
        // Throws ClassCastException if action is not a GlobalSmartlistToggleAction.
        this.execute(context, (GlobalSmartlistToggleAction) action, executorCallback, metricObjectsMap, actionMetadata);
    }

}
