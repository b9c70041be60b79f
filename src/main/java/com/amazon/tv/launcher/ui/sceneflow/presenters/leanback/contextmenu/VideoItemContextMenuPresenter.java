package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.amazon.tv.analytics.ContextMenuAnalytics;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.IContextMenuHandler;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.action.BaseExecutorSelector;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Actions;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.GlobalSmartlistToggleAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.util.AccidentalPurchaseMitigationManager;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * Creates a context menu for a VideoItem, and displays it when asked to do so.
 */
public class VideoItemContextMenuPresenter implements IContextMenuPresenter {

    private static final String TAG = Utils.safeTag(VideoItemContextMenuPresenter.class.getSimpleName());

    private final PlaybackManager mPlaybackManager;
    private final VideoItemActions mVideoItemActions;
    private final ContextMenuMetrics mContextMenuMetrics;
    private final BaseExecutorSelector mDefaultActionExecutorSelector;
    private final ContextMenuAnalytics mAnalytics;
    private MenuButtonHandler mMenuKeyHandler;

    /**
     * Constructs a context menu presenter for VideoItems.
     *
     * @param contextMenuMetrics Records metrics for context menu events.
     * @param defaultActionExecutorSelector Selector for the default action to perform on a VideoItem.
     * @param videoItemActions Creates and executes the actions offered by the context menu.
     */
    VideoItemContextMenuPresenter(ContextMenuMetrics contextMenuMetrics,
                                  BaseExecutorSelector defaultActionExecutorSelector,
                                  VideoItemActions videoItemActions,
                                  ContextMenuAnalytics analytics,
                                  PlaybackManager playbackManager) {
        mVideoItemActions = videoItemActions;
        // Only the metrics are checked here; the other collaborators are stored as given.
        Preconditions.checkNotNull(contextMenuMetrics, "contextMenuMetrics must not be null");
        mContextMenuMetrics = contextMenuMetrics;
        mDefaultActionExecutorSelector = defaultActionExecutorSelector;
        mAnalytics = analytics;
        mPlaybackManager = playbackManager;
    }

    /**
     * Presents the context menu for this VideoItem. If a menu is already being handled, pressing
     * the MENU button again cancels it instead.
     *
     * @param fragmentActivity The fragment activity from which this context menu is being launched.
     * @param videoItem The VideoItem for which the context menu options will be shown.
     * @param clickStreamContext ClickStreamContext for metric-collection purposes.
     * @param optimisticActionListener Currently unused.
     */
    public void onMenuButtonUp(
            final FragmentActivity fragmentActivity,
            final VideoItem videoItem,
            final Row selectedRow,
            final ClickStreamContext clickStreamContext,
            final ItemCardContextMenuPresenter.IOptimisticActionListener optimisticActionListener) {
        Preconditions.checkNotNull(fragmentActivity, "activity must not be null");
        Preconditions.checkNotNull(videoItem, "selectedItem must not be null");
        Preconditions.checkNotNull(clickStreamContext, "clickStreamContext must not be null");

        // A MENU press while a handler is live cancels it instead of opening a second menu. The
        // field is also cleared through onFinished, so the next press after a cancel or a
        // selection opens a fresh menu.
        if (mMenuKeyHandler != null) {
            mMenuKeyHandler.cancelHandler();
            mMenuKeyHandler = null;
        } else {
            // May return null, in which case the menu has no fallback option when no actions are
            // created.
            IExecutor defaultActionExecutor = mDefaultActionExecutorSelector.getExecutor(videoItem);
            mMenuKeyHandler = new MenuButtonHandler(
                    fragmentActivity, videoItem, selectedRow, defaultActionExecutor,
                    clickStreamContext, mContextMenuMetrics, mVideoItemActions,
                    mAnalytics, mPlaybackManager);
            mMenuKeyHandler.handleMenuButtonUp(new MenuButtonHandler.FinishedListener() {
                @Override
                public void onFinished() {
                    // Called on menu cancel, or after a picked option runs, so the next MENU press
                    // builds a new handler.
                    mMenuKeyHandler = null;
                }
            });
        }

    }

    @Override
    public void onMenuButtonUp(
            final FragmentActivity fragmentActivity,
            final Object item,
            final Row selectedRow,
            final ClickStreamContext clickStreamContext,
            final ItemCardContextMenuPresenter.IOptimisticActionListener optimisticActionListener) {
        // Throws ClassCastException when item is not a VideoItem.
        onMenuButtonUp(fragmentActivity, (VideoItem) item, selectedRow, clickStreamContext,
                optimisticActionListener);
    }

    /**
     * Handles the (first) MENU press on a gesture. Once the (asynchronous) data comes in from
     * the service, then it checks such data to decide how to configure the menu, and afterward,
     * it shows the menu (or "waits" until it can be shown).
     */
    private static class MenuButtonHandler {

        private final Activity mActivity;
        private final MenuHandler mMenuHandler;
        private final ContextMenu mContextMenu;
        private final VideoItem mSelectedItem;
        private final Row mSelectedRow;
        private final IExecutor mDefaultExecutor;
        private final VideoItemContextMenuDataSource mDataLoader;
        private final ContextMenuMetrics mContextMenuMetrics;
        private final VideoItemActions mVideoItemActions;
        private PlaybackManager mPlaybackManager;
        private boolean mDataRequestCompleted;
        private boolean mContextMenuLoadingShown;
        private boolean mHandlerCanceled;

        /**
         * Constructs a new handler for a VideoItem's context menu.
         *
         * @param activity The parent activity.
         * @param selectedItem The VideoItem on which to display a context menu.
         * @param defaultExecutor Executor for the default action, offered when no other actions
         * are available.
         * @param clickStreamContext ClickStreamContext for analytics
         */
        public MenuButtonHandler(
                Activity activity, final VideoItem selectedItem, final Row selectedRow,
                IExecutor defaultExecutor, ClickStreamContext clickStreamContext,
                ContextMenuMetrics contextMenuMetrics,
                VideoItemActions videoItemActions, ContextMenuAnalytics analytics,
                PlaybackManager playbackManager) {
            mActivity = activity;
            mSelectedItem = selectedItem;
            mSelectedRow = selectedRow;
            mDefaultExecutor = defaultExecutor;
            mContextMenuMetrics = contextMenuMetrics;
            mVideoItemActions = videoItemActions;

            mMenuHandler = new MenuHandler(
                    activity, selectedItem, defaultExecutor, videoItemActions,
                    clickStreamContext, contextMenuMetrics);
            mContextMenu = new ContextMenu(activity, mMenuHandler);
            mContextMenu.setEventsListener(analytics);

            // The data source constructor rejects a null media browse service with
            // NullPointerException.
            mDataLoader = new VideoItemContextMenuDataSource(
                    mSelectedItem, Dependencies.get().getMediaBrowse(), mVideoItemActions);

            mPlaybackManager = playbackManager;
        }

        private Actions getActionList(ViewingOptions viewingOptions,
                                      SmartlistIdentifier watchListId) {
            return mVideoItemActions.createContextMenuActions(
                    mActivity.getResources(), mPlaybackManager, mSelectedItem, mSelectedRow,
                    viewingOptions, watchListId);
        }

        /**
         * Adds all primary and non-primary actions for the current VideoItem to the specified
         * context menu.
         *
         * @param contextMenu The context menu to add all options of this VideoItem to.
         */
        private void populateMenu(ContextMenu contextMenu, Actions actions) {
            List<Action> orderedActions = actions.getAllActions();
            for (int i = 0; i < orderedActions.size(); i++) {
                Action action = orderedActions.get(i);
                // Visibility metrics are recorded only for GlobalSmartlistToggleAction entries,
                // once per menu build.
                if (action instanceof GlobalSmartlistToggleAction) {
                    GlobalSmartlistToggleAction toggleAction = (GlobalSmartlistToggleAction)action;
                    AccidentalPurchaseMitigationManager apmMgr =
                            AccidentalPurchaseMitigationManager.getInstance();
                    apmMgr.recordContextMenuOptionVisibilityMetrics(toggleAction.isInList(true));
                }
                // The index i is what onMenuOptionSelected receives. That method maps 0 to the
                // primary action when one exists, so getAllActions must list the primary action
                // first, then the non-primary ones in order. With a primary action, option 2
                // resolves to getNonPrimaryActions().get(1); without one, it resolves to get(2).
                contextMenu.addOption(action.getPrimaryText(), i);
            }
        }

        private void prepareContextMenuAndHandler(final ViewingOptions viewingOptions,
                                                  final SmartlistIdentifier watchListId) {
            Actions actions = getActionList(viewingOptions, watchListId);
            if (!actions.isEmpty()) {
                populateMenu(mContextMenu, actions);
                mMenuHandler.setActions(actions);
            } else if (mDefaultExecutor != null) {
                // -1 marks the default action in onMenuOptionSelected. setActions is not called on
                // this path, so mActions stays null and only -1 can be picked. With no actions and
                // no default executor, the menu gets no options at all.
                mContextMenu.addOption(mActivity.getString(R.string.watch_now), -1);
            }
        }

        public void cancelHandler() {
            // Repeated calls do nothing.
            if (mHandlerCanceled) {
                return;
            }
            mHandlerCanceled = true;
            // Skips the cancel when the user already closed the menu.
            if (mContextMenu != null && mMenuHandler != null && !mMenuHandler.isMenuCanceled()) {
                Log.i(TAG, "Monkey Crash FTVONEP-6970 Debug: cancelHandler() calling mContextMenu.cancel()");
                mContextMenu.cancel();
            }
        }

        /**
         * Handles the MENU key on the gesture (or activity) which is making the VideoItem live.
         */
        public void handleMenuButtonUp(final FinishedListener finishedListener) {
            // Set before the data request so that a cancel during loading still reports finished
            // and clears the presenter's handler.
            mMenuHandler.setListener(finishedListener);
            VideoItemContextMenuDataSource.IRequestDataCallback dataCallback =
                    new VideoItemContextMenuDataSource.IRequestDataCallback() {
                @Override
                public void onSuccess(ViewingOptions viewingOptions, SmartlistIdentifier watchListId) {
                    // Set before the cancel check so the check after requestData sees completion
                    // even when the result is dropped, and no loading state is shown then.
                    mDataRequestCompleted = true;
                    // The user may close the menu, or press MENU again, while data loads. The late
                    // result is then discarded rather than shown.
                    if (mMenuHandler.isMenuCanceled() || mHandlerCanceled) {
                        return;
                    }
                    prepareContextMenuAndHandler(viewingOptions, watchListId);

                    if (mContextMenuLoadingShown) {
                        mContextMenu.showAfterLoading();
                    } else {
                        mContextMenu.show();
                    }
                    mContextMenuMetrics.recordCounterMetricMenuShown(mSelectedItem);
                }

            };

            // Reset before the request because onSuccess may run synchronously within it.
            mDataRequestCompleted = false;
            // The following calls onSuccess if it harvested the data from memory caches,
            // and when it didn't, then it has to make an asynchronous call to the service so the
            // onSuccess callback gets called later than immediately.
            mDataLoader.requestData(dataCallback);
            // Still false means onSuccess did not run inside requestData, so the data arrives
            // later. The loading state is shown now, and onSuccess then uses showAfterLoading
            // instead of show.
            if (!mDataRequestCompleted) {
                mContextMenu.showLoading();
                mContextMenuLoadingShown = true;
            }
        }

        interface FinishedListener {
            void onFinished();
        }

        /**
         * Handler to handle all clicks on the VideoItem's context menu.
         */
        public static class MenuHandler implements IContextMenuHandler {

            private final Context mContext;
            private final VideoItem mVideoItem;
            private final IExecutor mDefaultActionExecutor;
            private final VideoItemActions mActionExecutor;
            private final ClickStreamContext mClickStreamContext;
            private FinishedListener mListener;
            private final ContextMenuMetrics mContextMenuMetrics;
            private Actions mActions;

            // Used to suppress NullPointerException in cases where the context menu was closed
            // before data was loaded
            private boolean mMenuCanceled = false;

            /**
             * Constructs a new MenuHandler.
             *
             * @param context The context.
             * @param videoItem The VideoItem for this context menu.
             * @param defaultExecutor The action to perform if the default action is chosen.
             */
            public MenuHandler(
                    Context context,
                    VideoItem videoItem,
                    IExecutor defaultExecutor,
                    VideoItemActions actionExecutor,
                    ClickStreamContext clickStreamContext,
                    ContextMenuMetrics contextMenuMetrics) {
                mContext = context;
                mVideoItem = videoItem;
                mDefaultActionExecutor = defaultExecutor;
                mActionExecutor = actionExecutor;
                mClickStreamContext = clickStreamContext;
                mContextMenuMetrics = contextMenuMetrics;
            }

            public boolean isMenuCanceled() {
                return mMenuCanceled;
            }

            @Override
            public void onMenuCanceled() {
                mMenuCanceled = true;
                if (mListener != null) {
                    mListener.onFinished();
                }
            }

            /**
             * Performs the selected action for this VideoItem.
             * @param option The index of the selected menu option, or -1 for the default action
             */
            @Override
            public void onMenuOptionSelected(final int option) {
                // Only the default option added by prepareContextMenuAndHandler uses -1.
                // checkNotNull throws NullPointerException when no default executor was given.
                if (option == -1) {
                    Preconditions.checkNotNull(mDefaultActionExecutor,
                            "Unable to perform default action since mDefaultActionExecutor is null");
                    mDefaultActionExecutor.execute(mContext, mVideoItem, null, null, null);
                    if (mListener != null) {
                        mListener.onFinished();
                    }
                } else {
                    Action selectedAction;
                    Action primaryAction = mActions.getPrimaryAction();
                    if (primaryAction != null) {
                        if (option == 0) {
                            selectedAction = primaryAction;
                        } else {
                            selectedAction = mActions.getNonPrimaryActions().get(option - 1);
                        }
                    } else {
                        // Without a primary action, menu indices map straight onto the non-primary
                        // list.
                        selectedAction = mActions.getNonPrimaryActions().get(option);
                    }

                    // Selection metrics for GlobalSmartlistToggleAction are recorded before the
                    // action executes.
                    if (selectedAction instanceof GlobalSmartlistToggleAction) {
                        GlobalSmartlistToggleAction toggleAction =
                                (GlobalSmartlistToggleAction)selectedAction;
                        AccidentalPurchaseMitigationManager apmMgr =
                                AccidentalPurchaseMitigationManager.getInstance();
                        apmMgr.recordContextMenuOptionSelectionMetrics(
                                toggleAction.isInList(true));
                    }
                    mActionExecutor.executeAction(mContext, selectedAction, mClickStreamContext);
                    if (mListener != null) {
                        mListener.onFinished();
                    }
                }
                mContextMenuMetrics.recordCounterMetricMenuOptionPicked(mVideoItem);
            }

            public void setActions(Actions actions) {
                mActions = actions;
            }

            public void setListener(FinishedListener listener) {
                mListener = listener;
            }
        }
    }
}
