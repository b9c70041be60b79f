/*
 * Offers a one-option context menu for a live search result Item. Each menu-button release builds
 * a new LiveSearchItemMenuHandler and ContextMenu, adds the single option labelled by the
 * search_tv_onow_title string, shows the menu and records a shown metric. Choosing that option
 * runs the channel guide executor and records a picked metric; any other id is only logged. No
 * handler is kept between presses, and cancellation does nothing.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.amazon.tv.analytics.ContextMenuAnalytics;
import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.IContextMenuHandler;
import com.amazon.tv.keyboardlibrary.R;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.mediabrowse.model.Item;
import com.google.common.base.Preconditions;

/**
 * Builds and sets up the Context Menu for the LiveSearch item {@link Item}.
 */
public class LiveSearchItemContextMenuPresenter implements IContextMenuPresenter {
    private static final String TAG = Util.safeTag(LiveSearchItemContextMenuPresenter.class.getSimpleName());

    private final ContextMenuMetrics mContextMenuMetrics;
    private final ShowChannelGuideActionExecutor mShowChannelGuideActionExecutor;
    private final ContextMenuAnalytics mAnalytics;

    /**
     * Constructs a LiveSearchItemContextMenuPresenter.
     * @param contextMenuMetrics ContextMenuMetrics built for the context menu this listener
     *                          will be dismissing
     * @param showChannelGuideActionExecutor ShowChannelGuideActionExecutor
     * @param contextMenuAnalytics A ContextMenuAnalytics which is tracking the analytics for this menu
     */
    LiveSearchItemContextMenuPresenter(ContextMenuMetrics contextMenuMetrics,
                                       ShowChannelGuideActionExecutor showChannelGuideActionExecutor,
                                       ContextMenuAnalytics contextMenuAnalytics) {
        mContextMenuMetrics = contextMenuMetrics;
        mShowChannelGuideActionExecutor = showChannelGuideActionExecutor;
        mAnalytics = contextMenuAnalytics;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onMenuButtonUp(FragmentActivity activity, Object selectedItem, Row row,
                               ClickStreamContext clickStreamContext,
                               ItemCardContextMenuPresenter.IOptimisticActionListener optimisticActionListener) {
        // The cast throws ClassCastException if the focused object is not an Item; row is
        // forwarded but unused below.
        onMenuButtonUp(activity, (Item)selectedItem, row, clickStreamContext, optimisticActionListener);
    }

    /**
     * Displays the context menu for the given selectedItem.
     * @param activity Current activity.
     * @param selectedItem Currently focused item in the activity.
     * @param row Row that contain the selected item.
     * @param clickStreamContext ClickStreamContext.
     * @param optimisticActionListener Optional listener for actions that could potentially cause partial page refresh, set to null to disable this feature.
     */
    public void onMenuButtonUp(FragmentActivity activity,
                               Item selectedItem,
                               Row row,
                               ClickStreamContext clickStreamContext,
                               ItemCardContextMenuPresenter.IOptimisticActionListener optimisticActionListener) {
        Preconditions.checkNotNull(activity, "activity must not be null");
        Preconditions.checkNotNull(selectedItem, "selectedItem must not be null");
        Preconditions.checkNotNull(clickStreamContext, "clickStreamContext must not be null");

        // A new handler and menu are created on every press, and nothing here tracks an earlier
        // menu.
        LiveSearchItemMenuHandler liveSearchItemMenuHandler = new LiveSearchItemMenuHandler(
                activity, mContextMenuMetrics, selectedItem, mShowChannelGuideActionExecutor);
        ContextMenu contextMenu = new ContextMenu(activity, liveSearchItemMenuHandler);
        contextMenu.setEventsListener(mAnalytics);

        // The option id must equal ONOW_OPTION_ID, because the handler matches that exact value.
        contextMenu.addOption(
                activity.getResources().getString(R.string.search_tv_onow_title),
                LiveSearchItemMenuHandler.ONOW_OPTION_ID);

        contextMenu.show();
        mContextMenuMetrics.recordCounterMetricMenuShown(selectedItem);
    }

    /**
     * ContextMenu callback.
     */
    static class LiveSearchItemMenuHandler implements IContextMenuHandler {
        /**
         * The id of the only option; onMenuOptionSelected compares the selected id against it.
         */
        private static final int ONOW_OPTION_ID = 1;

        private final Context mContext;
        private final ContextMenuMetrics mContextMenuMetrics;
        private final Item mItem;
        private final ShowChannelGuideActionExecutor mShowChannelGuideActionExecutor;

        public LiveSearchItemMenuHandler(Context context,
                                         ContextMenuMetrics contextMenuMetrics,
                                         Item item,
                                         ShowChannelGuideActionExecutor showChannelGuideActionExecutor) {
            mContext = context;
            mContextMenuMetrics = contextMenuMetrics;
            mItem = item;
            mShowChannelGuideActionExecutor = showChannelGuideActionExecutor;
        }

        @Override
        public void onMenuCanceled() {
            // nothing to do here
        }

        @Override
        public void onMenuOptionSelected(int optionId) {
            if (optionId == ONOW_OPTION_ID) {
                // The executor receives a new empty Action rather than anything built from mItem,
                // which is used only for the metric.
                Action onowAction = new Action();
                mShowChannelGuideActionExecutor.execute(mContext, onowAction,null, null, null);
                mContextMenuMetrics.recordCounterMetricMenuOptionPicked(mItem);
            }
            else {
                // An unexpected id is logged and, unlike the matching branch, records no
                // picked-option metric.
                Log.w(TAG, "Expected option with id " + ONOW_OPTION_ID + ", got " + optionId);
            }
        }
    }
}
