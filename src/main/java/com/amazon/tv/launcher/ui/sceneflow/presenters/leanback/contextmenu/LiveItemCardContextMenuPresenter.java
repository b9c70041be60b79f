package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.amazon.firecard.action.AndroidIntentAction;
import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.template.TvLiveItemTemplate;
import com.amazon.tv.analytics.ContextMenuAnalytics;
import com.amazon.tv.caching.LiveCardContentHelper;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.cardflow.model.Intents;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LiveItemCardCache;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.cardflow.util.CardUtil;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.amazon.tv.keyboardlibrary.R;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.LiveItemCardToggleContextMenuAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.LiveItemCardToggleFavoriteAction;
import com.amazon.tv.launcher.weblab.JarvisTwoFeature;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Listener for LiveItemCard context menu options.
 */
public class LiveItemCardContextMenuPresenter implements IContextMenuPresenter {
    private static final String TAG = Utils.safeTag(LiveItemCardContextMenuPresenter.class.getSimpleName());
    private final ItemCardContextMenuPresenter mItemCardContextMenuPresenter;
    private final ContextMenuMetrics mContextMenuMetrics;
    private final LiveItemCardCache mLiveItemCardCache;
    private final ContextMenuAnalytics mAnalytics;

    /**
     * Constructs a LiveItemCardContextMenuPresenter.
     * @param contextMenuMetrics ContextMenuMetrics built for the context menu this listener
     *                          will be dismissing
     * @param liveItemCardCache LiveItemCardCache
     * @param contextMenuAnalytics A ContextMenuAnalytics which is tracking the analytics for this menu
     * @param cdaProducer CdaProducer
     * @param parentalControlsManager ParentalControlsManager
     * @param jarvisTwoFeature JarvisTwoFeature
     * @param yacRowRepository YacRowRepository
     */
    LiveItemCardContextMenuPresenter(ContextMenuMetrics contextMenuMetrics,
                                     LiveItemCardCache liveItemCardCache,
                                     ContextMenuAnalytics contextMenuAnalytics,
                                     CdaProducer cdaProducer,
                                     ParentalControlsManager parentalControlsManager,
                                     JarvisTwoFeature jarvisTwoFeature,
                                     YacRowRepository yacRowRepository) {
        // Base options come from a shared ItemCardContextMenuPresenter, which uses the same
        // metrics and analytics as this presenter.
        mItemCardContextMenuPresenter = new ItemCardContextMenuPresenter(contextMenuMetrics, contextMenuAnalytics,
                cdaProducer, parentalControlsManager, jarvisTwoFeature, yacRowRepository);
        mContextMenuMetrics = contextMenuMetrics;
        mLiveItemCardCache = liveItemCardCache;
        mAnalytics = contextMenuAnalytics;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onMenuButtonUp(FragmentActivity activity, Object selectedItem, Row row, ClickStreamContext clickStreamContext,
                               ItemCardContextMenuPresenter.IOptimisticActionListener optimisticActionListener) {
        // Throws ClassCastException if selectedItem is not a LiveItemCardObservable.
        onMenuButtonUp(
                activity, (LiveItemCardWrapper.LiveItemCardObservable) selectedItem, row, clickStreamContext, optimisticActionListener);
    }

    /**
     * Displays the context menu for the given selectedItem.
     * @param activity Current activity.
     * @param selectedItem Currently focused item in the activity.
     * @param row Row that contain the selected item.
     * @param clickStreamContext ClickStreamContext
     * @param optimisticActionListener Optional listener for actions that could potentially cause partial page refresh, set to null to disable this feature.
     */
    public void onMenuButtonUp(FragmentActivity activity,
                               LiveItemCardWrapper.LiveItemCardObservable selectedItem,
                               Row row,
                               ClickStreamContext clickStreamContext,
                               ItemCardContextMenuPresenter.IOptimisticActionListener optimisticActionListener) {
        Preconditions.checkNotNull(activity, "activity must not be null");
        Preconditions.checkNotNull(selectedItem, "selectedItem must not be null");
        Preconditions.checkNotNull(clickStreamContext, "clickStreamContext must not be null");

        ItemCard itemCard = selectedItem.getItemCard();

        // Builds the Context Menu item and construct the ContextMenu
        LiveItemCardMenuHandler liveItemCardMenuHandler = new LiveItemCardMenuHandler(
                activity, itemCard, clickStreamContext, mContextMenuMetrics);
        ContextMenu contextMenu = new ContextMenu(activity, liveItemCardMenuHandler);
        contextMenu.setEventsListener(mAnalytics);

        // Populates basic options
        List actions = mItemCardContextMenuPresenter.populateMenu(
                contextMenu, itemCard, activity, row, optimisticActionListener);
        // Option ids run in one sequence. Base actions take ids 0 to actions.size()-1, live item
        // actions come next, and "Remove Recent" comes last. For example, 3 base and 2 live
        // actions give live ids 3 and 4 and a remove id of 5.
        List<Action> itemActions = addLiveItemActions(
                contextMenu, itemCard, actions.size(), activity
        );
        // Add the "Remove Recent" option to the menu only when the card target is TARGET_HOME_RECENTS!
        AndroidIntentAction removeFromRecent = addRemoveFromRecentAction(
                contextMenu, itemCard, actions.size() + itemActions.size(), activity
        );
        // Must run before any option is selected. LiveItemCardMenuHandler.onMenuOptionSelected
        // fails its null check on mItemActions otherwise.
        liveItemCardMenuHandler.setActions(actions, itemActions, removeFromRecent);

        // The menu is shown, and the shown metric recorded, only when at least one option was
        // added.
        if (contextMenu.getNumOptions() > 0) {
            contextMenu.show();
            mContextMenuMetrics.recordCounterMetricMenuShown(selectedItem);
        }

    }

    /**
     * Creates the AndroidIntentAction to remove Live Item from Recent rail.
     * Displays the "Remove Recent" option only when the card target is TARGET_HOME_RECENTS.
     * @param contextMenu ContextMenu which the menu options are added to.
     * @param itemCard ItemCard for the selected item.
     * @param numExistingOptions Number of options already added to the menu. Used to generate IDs for new menu options.
     * @param activity An activity
     * @return AndroidIntentAction for removing Live Item from Recent rail.
     */
    private AndroidIntentAction addRemoveFromRecentAction(
            ContextMenu contextMenu, ItemCard itemCard, int numExistingOptions, Activity activity) {
        // Stays null when the target is not TARGET_HOME_RECENTS. The handler then ignores ids past
        // the live item actions.
        AndroidIntentAction removeFromRecentAction = null;
        // Checks if the One Platform card target is TARGET_HOME_RECENTS. We only want to display
        //"Remove Recent" on the Home Recent rail.
        if (CardTarget.TARGET_HOME_RECENTS.equals(itemCard.getCard().getTarget())) {
            ArrayList<String> cardIds = new ArrayList<>();
            cardIds.add(itemCard.getCard().getCardId());
            // Uses the id right after the last live item option, which is the range the handler
            // treats as "Remove Recent".
            contextMenu.addOption(activity.getString(R.string.remove_from_recent), numExistingOptions);
            removeFromRecentAction = CardUtil.getRemoveFromTargetListIntentAction(
                    "com.amazon.tv.launcher.intent.action.REMOVE_FROM_RECENT",
                    activity.getString(R.string.remove_from_recent),
                    itemCard.getCard().getProducerId(), cardIds);
        }

        return removeFromRecentAction;
    }

    /**
     * Populates options for live item cards.
     * @param contextMenu ContextMenu which the menu options are added to.
     * @param itemCard ItemCard for the selected item.
     * @param numExistingOptions Number of options already added to the menu. Used to generate IDs for new menu options.
     * @param activity An activity
     * @return list of liveItem specific options on the menu.
     */
    protected List<Action> addLiveItemActions(ContextMenu contextMenu, ItemCard itemCard, int numExistingOptions, Activity activity) {
        List<Action> itemActions = new ArrayList<>();
        // Every visibility and time check below reads this wrapper, always at index 0.
        LiveItemCardWrapper liveItemCardWrapper = mLiveItemCardCache.getInstance(activity, itemCard);

        // This is the favorite state when the menu is built. The toggle action stores it, and the
        // handler later writes the opposite value.
        boolean isFavorite = liveItemCardWrapper.isFavorite();

        if (!liveItemCardWrapper.shouldHideAddToFavorites(0)) {
            Action favoriteAction = new LiveItemCardToggleFavoriteAction(activity.getResources(), isFavorite);
            // The id is computed before the add, so each option gets the next consecutive id. Its
            // position in itemActions equals the id minus numExistingOptions.
            contextMenu.addOption(favoriteAction.getPrimaryText(), itemActions.size() + numExistingOptions);
            itemActions.add(favoriteAction);
        }
        // Only show recording options if StartTime and EndTime are not -1
        if (liveItemCardWrapper.shouldShowRecord(0) && liveItemCardWrapper.getProgramStartTime(0) != -1 &&
                liveItemCardWrapper.getProgramEndTime(0) != -1) {
            Action recordAction = new LiveItemCardToggleContextMenuAction(TvLiveItemTemplate.ContextMenuMessage.RECORD.toString());
            contextMenu.addOption(
                    activity.getResources().getString(R.string.recorded_context_menu_header_record),
                    itemActions.size() + numExistingOptions);
            itemActions.add(recordAction);
        }
        // Record-series uses the same -1 start and end time guard as record.
        if (liveItemCardWrapper.shouldShowRecordSeries(0) && liveItemCardWrapper.getProgramStartTime(0) != -1 &&
                liveItemCardWrapper.getProgramEndTime(0) != -1) {
            Action recordSeriesAction = new LiveItemCardToggleContextMenuAction(TvLiveItemTemplate.ContextMenuMessage.RECORD_SERIES.toString());
            contextMenu.addOption(
                    activity.getResources().getString(R.string.recorded_context_menu_header_record_series),
                    itemActions.size() + numExistingOptions);
            itemActions.add(recordSeriesAction);
        }

        // Recording options use the same -1 start and end time guard as record.
        if (liveItemCardWrapper.shouldShowRecordingOptions(0) && liveItemCardWrapper.getProgramStartTime(0) != -1 &&
                liveItemCardWrapper.getProgramEndTime(0) != -1) {
            Action recordingOptions = new LiveItemCardToggleContextMenuAction(TvLiveItemTemplate.ContextMenuMessage.RECORDING_OPTIONS.toString());
            contextMenu.addOption(
                    activity.getResources().getString(R.string.recorded_context_menu_header_recording_options),
                    itemActions.size() + numExistingOptions);
            itemActions.add(recordingOptions);
        }

        // Cancel recording has no start or end time check, unlike the three recording options
        // above.
        if (liveItemCardWrapper.shouldShowCancelRecording(0)) {
            Action cancelRecording = new LiveItemCardToggleContextMenuAction(TvLiveItemTemplate.ContextMenuMessage.CANCEL_RECORDING.toString());
            contextMenu.addOption(
                    activity.getResources().getString(R.string.recorded_context_menu_header_cancel_recording),
                    itemActions.size() + numExistingOptions);
            itemActions.add(cancelRecording);
        }

        return itemActions;
    }

    /**
     * ContextMenu callback.
     */
    public static class LiveItemCardMenuHandler extends ItemCardContextMenuPresenter.MenuHandler {
        private List<Action> mItemActions;
        private AndroidIntentAction mRemoveFromRecentAction;

        /**
         * Creates a LiveItemCardMenuHandler.
         * @param activity An activity
         * @param selectedItem Currently focused item in the activity.
         * @param clickStreamContext ClickStreamContext
         * @param contextMenuMetrics The contextMenu Metrics
         */
        public LiveItemCardMenuHandler(Activity activity, ItemCard selectedItem, ClickStreamContext clickStreamContext,
                                       ContextMenuMetrics contextMenuMetrics) {
            super(activity, selectedItem, clickStreamContext, contextMenuMetrics);
        }

        @Override
        public void onMenuOptionSelected(int optionId) {
            // Fails fast if setActions() was not called after construction.
            Preconditions.checkNotNull(mItemActions, "mItemActions must not be null. Was setActions() called?");

            /*
             * Option ids are sequential: first the base actions (actionlist), then the live item
             * actions (mItemActions), then the "Remove Recent" option if it was added.
             */
            List actionlist = super.getActionlist();
            // A null base list counts as empty, so every id is routed past the base range.
            int menuSelectedActionlistSize = actionlist != null ? actionlist.size() : 0;
            // Read here on the calling thread so the background tasks below use a fixed value.
            String targetRail= mSelectedItem.getCard().getTarget();

            // Ids inside the base range are handled by the superclass.
            if (optionId < menuSelectedActionlistSize) {
                super.onMenuOptionSelected(optionId);
            } else {
                // Index into the live item actions
                optionId = optionId - menuSelectedActionlistSize;
                // Any id beyond the live item actions falls through to "Remove Recent", whatever
                // its exact value.
                if (optionId < mItemActions.size()) {
                    final Action selectedAction = mItemActions.get(optionId);
                    if (selectedAction instanceof LiveItemCardToggleFavoriteAction) {
                        // The station content update runs on a background executor, not on the
                        // calling thread.
                        Executor executor = AsyncTaskManager.getExecutor(TaskType.LONG_LIVED, true);
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                Boolean isFavorite = ((LiveItemCardToggleFavoriteAction) selectedAction).getIsFavorite();
                                // Writes the inverse of the stored state. A card stored as
                                // favorite gets "false".
                                String favoriteValue = isFavorite ? Boolean.FALSE.toString() : Boolean.TRUE.toString();
                                LiveCardContentHelper.updateStationContent(
                                        "favorite",
                                        mSelectedItem,
                                        mActivity,
                                        favoriteValue,targetRail);

                                // The log follows the value written, not the state stored in the
                                // action.
                                if (favoriteValue.equals("true")) {
                                    Log.i(TAG, "The selected action is set to Favorite");
                                } else {
                                    Log.i(TAG, "The selected action is remove from Favorite");
                                }

                            }
                        });
                    } else if (selectedAction instanceof LiveItemCardToggleContextMenuAction) {
                        // The option name is one of the ContextMenuMessage values set in
                        // addLiveItemActions. It is captured before dispatching the task.
                        String contextMenuOption = ((LiveItemCardToggleContextMenuAction) selectedAction).getContextMenuOption();
                        Executor executor = AsyncTaskManager.getExecutor(TaskType.LONG_LIVED, true);
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                LiveCardContentHelper.updateStationContent(
                                        "recording",
                                        mSelectedItem,
                                        mActivity,
                                        contextMenuOption, targetRail);

                                Log.i(TAG, "The selected action is: " + contextMenuOption);

                            }
                        });
                    }
                } else {
                    // Checks if the removeFromRecentAction is not null. Fire a Remove from Recent broadcast.
                    if (mRemoveFromRecentAction != null) {
                        // Sent only when the option was added, that is, when the card target is
                        // TARGET_HOME_RECENTS.
                        Intent removeIntent = Intents.fromAction(mRemoveFromRecentAction);
                        mActivity.sendBroadcast(removeIntent);
                        Log.i(TAG, "A Broadcast is fired");
                    }
                }
            }
            // Recorded after every selection, including ids that match no action.
            mContextMenuMetrics.recordCounterMetricMenuOptionPicked(mSelectedItem);
        }

        /**
         * newMoveActionList holds the live item actions. removeFromRecentAction may be null.
         */
        public void setActions(List actionlist,
                               List<Action> newMoveActionList,
                               AndroidIntentAction removeFromRecentAction) {
            super.setActions(actionlist);
            mItemActions = newMoveActionList;
            mRemoveFromRecentAction = removeFromRecentAction;
        }
    }

}
