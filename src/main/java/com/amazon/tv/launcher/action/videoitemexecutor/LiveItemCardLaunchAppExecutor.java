/*
 * Launches the app behind a live item card by taking the card's primary action intent, marking it
 * to start in a new task and starting it through AppTransitionManager with a loading transition.
 * The executor callback, when present, gets success if the card had an intent and failure if it
 * had none.
 */
package com.amazon.tv.launcher.action.videoitemexecutor;

import android.content.Context;
import android.content.Intent;

import com.amazon.tv.cardflow.model.ItemCardObservable;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.MetricObjectsMap;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;

public class LiveItemCardLaunchAppExecutor implements IExecutor {

    private final AppTransitionManager mAppTransitionManager;

    public LiveItemCardLaunchAppExecutor(final AppTransitionManager appTransitionManager) {
        mAppTransitionManager = appTransitionManager;
    }

    /**
     * @param context current context
     * @param itemCardObservable ItemCardObservable wrapping an ItemCard
     * @param executorCallback callback for Action execution results
     * @param metricObjectsMap clickstream object
     * @param baseMetadata unused metadata
     */
    public void execute(final Context context,
                        final ItemCardObservable itemCardObservable,
                        final IExecutorCallback executorCallback,
                        final MetricObjectsMap metricObjectsMap,
                        final BaseMetadata baseMetadata) {

        // Records only whether an intent was handed to the transition manager, not whether the
        // activity actually came up.
        final boolean started;
        final Intent appIntent = itemCardObservable.getItemCard().getPrimaryActionIntent();
        if (appIntent != null) {
            // FLAG_ACTIVITY_NEW_TASK lets the intent be started even when the given context is not
            // an Activity.
            appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mAppTransitionManager.startActivityWithLoadingTransition(context, appIntent);
            started = true;
        } else {
            started = false;
        }

        // A null callback is allowed: the launch still happens and only the result report is
        // skipped.
        if (executorCallback != null) {
            if (started) {
                executorCallback.onSuccess(itemCardObservable);
            } else {
                executorCallback.onFailure(itemCardObservable);
            }
        }
    }

    /**
     * Narrows the untyped argument; anything other than an ItemCardObservable throws
     * ClassCastException.
     */
    @Override
    public void execute(final Context context,
                        final Object itemCardObservable,
                        final IExecutorCallback executorCallback,
                        final MetricObjectsMap metricObjectsMap,
                        final BaseMetadata baseMetadata) {
        this.execute(context, (ItemCardObservable) itemCardObservable, executorCallback, metricObjectsMap, baseMetadata);
    }
}
