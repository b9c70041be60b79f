/*
 * Starts purchase-then-play for a chosen viewing option of a video item. It resolves which
 * ViewingOption the action's presentation action refers to and builds a VideoActionContext for the
 * movie-detail metric location. That context carries a ref marker and, when a clickstream context
 * exists, its caller page type, sub page type and discovery type. Both are handed to
 * PlaybackManager.purchaseAndPlayImmediate with a ClickstreamHandler as the user-action handler,
 * whose callbacks do no work. The executor callback reports success once the request is issued.
 */
package com.amazon.tv.launcher.action.videoitemexecutor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.MetricObjectsMap;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.content.IUserVideoActionHandler;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.launcher.ui.purchase.PurchaseContext;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.ViewingOptionAction;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.presentation.Action;

public class PurchaseAndPlayActionExecutor implements IExecutor {

    private final PlaybackManager mPlaybackManager;

    public PurchaseAndPlayActionExecutor(final PlaybackManager purchaseAndPlayManager) {
        this.mPlaybackManager = purchaseAndPlayManager;
    }

    /**
     * Executes the viewing option action.
     *
     * @param context current context
     * @param action ViewingOption action
     * @param executorCallback callback for Action execution results
     * @param metricObjectsMap clickstream object
     * @param actionMetadata unused metadata
     */
    public void execute(final Context context, final ViewingOptionAction action,
            final IExecutorCallback executorCallback, final MetricObjectsMap metricObjectsMap,
            final BaseMetadata actionMetadata) {

        final Action presentationAction = action.getAction();
        // Picks, from the options carried by the action, the viewing option that
        // ViewingOptionUtils matches to the presentation action.
        final ViewingOption optionToPlay = ViewingOptionUtils.getViewingOption(action.getOptions(), presentationAction);
        final ClickStreamContext currentClickstreamContext;
        // A null map is allowed and is handled the same way as a map without a clickstream
        // context.
        if (metricObjectsMap != null) {
            currentClickstreamContext = metricObjectsMap.getClickstreamContext();
        } else {
            currentClickstreamContext = null;
        }
        // Built before the branch, so both VideoActionContext variants get the same handler, whose
        // clickstream context may be null.
        ClickstreamHandler callbackHandler = new ClickstreamHandler(currentClickstreamContext);
        final VideoActionContext videoActionContext;

        if (currentClickstreamContext != null) {
            // The context is cast to Activity in both branches, so this executor must run with an
            // Activity context; any other Context throws ClassCastException.
            videoActionContext = new VideoActionContext((Activity) context,
                    action.getVideoItem(), callbackHandler, LauncherMetrics.MetricLocation.MOVIE_DETAIL,
                    ClickStreamUtils.generateRefMarker(currentClickstreamContext.getRefMarker(), presentationAction.getRefMarkerSuffix()),
                    currentClickstreamContext.getCallerPageType(),
                    currentClickstreamContext.getCallerSubPageType(),
                    currentClickstreamContext.getContentDiscoveryType());
        } else {
            // Without a clickstream context the ref marker is generated from a null base plus the
            // presentation action's suffix, and the caller page type, sub page type and discovery
            // type are all passed as null.
            videoActionContext = new VideoActionContext((Activity) context, action.getVideoItem(),
                    callbackHandler, LauncherMetrics.MetricLocation.MOVIE_DETAIL, ClickStreamUtils.generateRefMarker(null, presentationAction.getRefMarkerSuffix()), null, null, null);
        }
        mPlaybackManager.purchaseAndPlayImmediate(videoActionContext, optionToPlay, presentationAction);
        // Success is reported as soon as purchaseAndPlayImmediate returns, not when the purchase
        // or playback completes.
        if (executorCallback != null) {
            executorCallback.onSuccess(action);
        }
    }

    @Override
    public void execute(final Context context, final Object action,
                                              final IExecutorCallback executorCallback,
                                              final MetricObjectsMap metricObjectsMap,
                                              final BaseMetadata actionMetadata) {
        // Narrows the untyped argument; anything other than a ViewingOptionAction throws
        // ClassCastException.
        this.execute(context, (ViewingOptionAction) action, executorCallback, metricObjectsMap, actionMetadata);
    }

    /**
     * User-action handler passed to the playback flow; it keeps the clickstream context it was
     * built with, and each callback either does nothing or returns a fixed value.
     */
    private class ClickstreamHandler implements IUserVideoActionHandler {
        private final ClickStreamContext mClickStreamContext;

        ClickstreamHandler(ClickStreamContext clickStreamContext) {
            mClickStreamContext = clickStreamContext;
        }

        @Override
        public void onUserCancel(final VideoItem videoItem) {
            // no-op
        }

        @Override
        public DialogInterface.OnClickListener getErrorDialogClickListener() {
            // Returning null supplies no click listener for error dialogs.
            return null;
        }

        @Override
        public void onUserPurchasedItem(final PurchaseContext purchaseContext, final ViewingOption viewingOption) {
        }

        /**
         * Returns true for every item and viewing option it is given.
         */
        @Override
        public boolean onItemPlayed(final Item item, final ViewingOption viewingOption) {
            return true;
        }
    }

}
