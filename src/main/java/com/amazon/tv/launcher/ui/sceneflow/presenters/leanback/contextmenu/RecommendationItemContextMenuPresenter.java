/*
 * Shows a context menu for a RecommendationItem and runs whichever option the user picks.
 * onMenuButtonUp chooses a default executor for the item and wraps it, the item and the
 * collaborators in a MenuHandler. It attaches that handler to a new ContextMenu, adds the options,
 * shows the menu and counts the display. The integer ids given to options in populateMenu are the
 * ones the handler receives in onMenuOptionSelected, so the constants 0, 1 and 2 in both places
 * must stay equal. Ids 0 and 1 launch the item, 2 removes it from the next-up sale row, and any
 * other id goes to the default executor.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.amazon.tv.analytics.ContextMenuAnalytics;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.IContextMenuHandler;
import com.amazon.tv.keyboardlibrary.R;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.action.BaseExecutorSelector;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.RecommendationItemExecutor;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.sale.RecommendationItem;
import com.amazon.tv.launcher.sale.SaleController;
import com.amazon.tv.launcher.sale.SaleRow;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

/**
 * A {@link com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.IContextMenuPresenter} displayed for a
 * {@link com.amazon.tv.launcher.sale.RecommendationItem}.
 */
public class RecommendationItemContextMenuPresenter implements IContextMenuPresenter {

    /**
     * Used for the error log when a removal finds no sale row.
     */
    private static final String TAG = Utils.safeTag(RecommendationItemContextMenuPresenter.class.getSimpleName());

    /**
     * The only collaborator the constructor null-checks; it counts both menu displays and option
     * picks.
     */
    private final ContextMenuMetrics mContextMenuMetrics;
    /**
     * Asked once per menu in onMenuButtonUp for the executor that handles option ids outside 0 to
     * 2.
     */
    private final BaseExecutorSelector mDefaultActionExecutorSelector;
    private final ContextMenuAnalytics mAnalytics;
    private final NetworkMonitor mNetworkMonitor;
    private final VideoRatingRestrictionHelper mVideoRatingRestrictionHelper;

    /**
     * Package-private. Apart from contextMenuMetrics, the arguments are stored without checks.
     */
    RecommendationItemContextMenuPresenter(ContextMenuMetrics contextMenuMetrics,
                                           BaseExecutorSelector defaultActionExecutorSelector,
                                           ContextMenuAnalytics analytics,
                                           NetworkMonitor networkMonitor,
                                           VideoRatingRestrictionHelper videoRatingRestrictionHelper) {

        Preconditions.checkNotNull(contextMenuMetrics, "contextMenuMetrics must not be null");
        mContextMenuMetrics = contextMenuMetrics;
        mDefaultActionExecutorSelector = defaultActionExecutorSelector;
        mAnalytics = analytics;
        mNetworkMonitor = networkMonitor;
        mVideoRatingRestrictionHelper = videoRatingRestrictionHelper;
    }

    private void populateMenu(Context context, ContextMenu contextMenu,
                                     RecommendationItem selectedItem) {
        // These ids must equal the constants in MenuHandler.onMenuOptionSelected, which switches
        // on them.
        final int PRIMARY_OPTION_ID = 0;
        final int SECONDARY_OPTION_ID = 1;
        final int REMOVE_FROM_RECENT = 2;

        // The texts are wrapped in Action objects only to read their primary text back; the second
        // argument is passed as null.
        final Action primaryAction = new Action(selectedItem.getPrimaryActionText(), null);
        final Action secondaryAction = new Action(selectedItem.getSecondaryActionText(), null);
        // Both launch options are added for every item, with primary first.
        contextMenu.addOption(primaryAction.getPrimaryText(), PRIMARY_OPTION_ID);
        contextMenu.addOption(secondaryAction.getPrimaryText(), SECONDARY_OPTION_ID);
        // The removal option appears only for items marked as recent, and it reuses id 2.
        if (selectedItem.isForRecent()) {
            contextMenu.addOption(context.getResources().getString(R.string.remove_from_recent), REMOVE_FROM_RECENT);
        }
    }

    private void prepareContextMenuAndHandler(Activity activity, RecommendationItem recommendationItem,
                                              ContextMenu contextMenu) {
        // Uses the application context to read option strings from resources.
        populateMenu(activity.getApplicationContext(), contextMenu, recommendationItem);

        // Placeholder option when the menu would otherwise be empty
        if (contextMenu.getNumOptions() < 1) {
            // Id -1 matches none of the handler's cases, so picking this option runs the default
            // executor.
            contextMenu.addOption(activity.getString(2131820685), -1);
        }
    }

    public void onMenuButtonUp(final FragmentActivity activity, final RecommendationItem recommendationItem, Row row,
                               ClickStreamContext clickStreamContext, ItemCardContextMenuPresenter.IOptimisticActionListener optimisticListener) {
        Preconditions.checkNotNull(activity, "activity must not be null");
        Preconditions.checkNotNull(recommendationItem, "item must not be null");

        // The executor is chosen before the menu exists and may be null; this is only checked if
        // the default branch runs.
        IExecutor defaultActionExecutor = mDefaultActionExecutorSelector.getExecutor(recommendationItem);
        MenuHandler contextMenuHandler = new MenuHandler(activity, recommendationItem, defaultActionExecutor,
                clickStreamContext, mContextMenuMetrics, mNetworkMonitor, mVideoRatingRestrictionHelper);
        // The handler must exist first because ContextMenu takes it at construction. Options are
        // then added and the menu is shown, in that order.
        ContextMenu contextMenu = new ContextMenu(activity, contextMenuHandler);
        contextMenu.setEventsListener(mAnalytics);
        prepareContextMenuAndHandler(activity, recommendationItem, contextMenu);
        contextMenu.show();
        // The shown metric is recorded only after show() returns.
        mContextMenuMetrics.recordCounterMetricMenuShown(recommendationItem);
    }

    @Override
    public void onMenuButtonUp(FragmentActivity activity, Object card, Row row,
                               ClickStreamContext clickStreamContext, ItemCardContextMenuPresenter.IOptimisticActionListener optimisticListener) {
        // Casts unconditionally, so a card that is not a RecommendationItem throws
        // ClassCastException here.
        onMenuButtonUp(activity, (RecommendationItem) card, row, clickStreamContext, optimisticListener);
    }

    /**
     * {@link IContextMenuHandler} for the {@link com.amazon.tv.launcher.sale.RecommendationItem}.
     */
    public static class MenuHandler implements IContextMenuHandler {

        /**
         * Holds the activity given to onMenuButtonUp; executors launch from it.
         */
        private final Context mContext;
        private final RecommendationItem mRecommendationItem;
        private final IExecutor mDefaultActionExecutor;
        private final ClickStreamContext mClickStreamContext;
        private final ContextMenuMetrics mContextMenuMetrics;
        private final NetworkMonitor mNetworkMonitor;
        /**
         * Handed to each RecommendationItemExecutor built for a launch option.
         */
        private VideoRatingRestrictionHelper mVideoRatingRestrictionHelper;

        /**
         * Creates a {@code MenuHandler} for {@link RecommendationItem}.
         *
         * @param context The context.
         * @param recommendationItem The recommendation item / card.
         * @param defaultActionExecutor The executor used for options other than the listed ones.
         * @param clickStreamContext The click stream context.
         * @param contextMenuMetrics The context menu metrics.
         */
        public MenuHandler(Context context,
                           RecommendationItem recommendationItem,
                           IExecutor defaultActionExecutor,
                           ClickStreamContext clickStreamContext,
                           ContextMenuMetrics contextMenuMetrics, NetworkMonitor networkMonitor,
                           VideoRatingRestrictionHelper mVideoRatingRestrictionHelper) {
            mContext = context;
            mRecommendationItem = recommendationItem;
            mDefaultActionExecutor = defaultActionExecutor;
            mClickStreamContext = clickStreamContext;
            mContextMenuMetrics = contextMenuMetrics;
            mNetworkMonitor = networkMonitor;
            this.mVideoRatingRestrictionHelper = mVideoRatingRestrictionHelper;
        }

        @Override
        public void onMenuOptionSelected(int option) {
            // Must match the ids given by populateMenu in the outer class.
            final int PRIMARY_OPTION_METRIC = 0;
            final int SECONDARY_OPTION_METRIC = 1;
            final int REMOVE_FROM_RECENT = 2;

            switch (option) {
                case PRIMARY_OPTION_METRIC:    // fall through
                case SECONDARY_OPTION_METRIC:
                    // Picking option 1 gives true and option 0 gives false, which tells the
                    // executor which of the item's two actions to run.
                    boolean isUseSecondaryButton = (option == SECONDARY_OPTION_METRIC);
                    // The parental controls manager is fetched from the application at selection
                    // time, not when the handler is built.
                    ParentalControlsManager parentalControlsManager = BuellerApplication.getApplication().getParentalControlsMgrInstance();
                    RecommendationItemExecutor executor =
                            new RecommendationItemExecutor(parentalControlsManager, isUseSecondaryButton, mNetworkMonitor, mVideoRatingRestrictionHelper);
                    // Only the context and the item are passed; the remaining three arguments are
                    // null.
                    executor.execute(mContext, mRecommendationItem, null, null, null);
                    break;
                case REMOVE_FROM_RECENT:
                    SaleController controller = Dependencies.get().getSaleController();
                    // With no next-up row, nothing is removed and only an error is logged.
                    SaleRow saleRow = controller.getNextUpSaleRow();
                    if (saleRow != null) {
                        // Removal is keyed by the item's object id.
                        controller.removeContent(saleRow, mRecommendationItem.getObjectId());
                    } else {
                        Log.e(TAG, String.format("Failed to remove %s", mRecommendationItem.getObjectId().toString()));
                    }
                    break;
                default:
                    // Reached for ids such as the -1 placeholder. A missing executor throws
                    // NullPointerException with this message, and the pick metric is then not
                    // recorded.
                    Preconditions.checkNotNull(mDefaultActionExecutor,
                            "Unable to perform default action since mDefaultActionExecutor is null");
                    mDefaultActionExecutor.execute(mContext, mRecommendationItem, null, null, null);
                    break;
            }
            // Counted after every branch that returns normally, including a removal that only
            // logged an error.
            mContextMenuMetrics.recordCounterMetricMenuOptionPicked(mRecommendationItem);
        }

        /**
         * Cancelling takes no action and records no metric.
         */
        @Override
        public void onMenuCanceled() {
        }
    }
}
