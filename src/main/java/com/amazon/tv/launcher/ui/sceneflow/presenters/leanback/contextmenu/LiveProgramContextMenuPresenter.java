/*
 * Shows a context menu for a focused live program station and toggles it. The first menu-button
 * release builds a MenuButtonHandler, which adds options and shows the menu. A release while that
 * handler is still held cancels the menu instead of opening another. The presenter keeps the
 * current handler in mMenuKeyHandler and clears it either on that second press or when the menu's
 * cancel callback reaches it through FinishedListener. Selecting an option runs either the
 * executor the selector picked for the item or a More Info executor, each under a temporarily
 * extended click-stream ref marker.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.amazon.tv.analytics.ContextMenuAnalytics;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.IContextMenuHandler;
import com.amazon.tv.keyboardlibrary.R;
import com.amazon.tv.launcher.action.BaseExecutorSelector;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.LiveProgramMoreInfoExecutor;
import com.amazon.tv.launcher.action.LiveProgramStationPlayExecutor;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.launcher.ui.sceneflow.data.LiveProgramStationData;
import com.amazon.tv.launcher.util.LiveProgramStationController;
import com.amazon.tv.leanback.widget.Row;
import com.google.common.base.Preconditions;

/**
 * Listener for LiveProgramStationData context menu options.
 */
public class LiveProgramContextMenuPresenter implements IContextMenuPresenter {
    /**
     * Non-null only while a menu opened by this presenter has not reported cancellation. Its
     * presence is what makes the next menu-button release close the menu rather than build a new
     * one.
     */
    private MenuButtonHandler mMenuKeyHandler;
    private final BaseExecutorSelector mDefaultActionExecutorSelector;
    private final ContextMenuMetrics mContextMenuMetrics;
    private ContextMenuAnalytics mAnalytics;

    /**
     * Constructs a LiveProgramContextMenuPresenter.
     * @param contextMenuMetrics ContextMenuMetrics built for the context menu this listener
     *                          will be dismissing
     * @param defaultActionExecutorSelector {@link BaseExecutorSelector}
     * @param contextMenuAnalytics A ContextMenuAnalytics which is tracking the analytics for this menu
     */
    LiveProgramContextMenuPresenter(ContextMenuMetrics contextMenuMetrics,
                                    BaseExecutorSelector defaultActionExecutorSelector,
                                    ContextMenuAnalytics contextMenuAnalytics) {
        // Only the metrics argument is null-checked here; the selector and analytics are stored as
        // passed.
        Preconditions.checkNotNull(contextMenuMetrics, "contextMenuMetrics must not be null");
        mContextMenuMetrics = contextMenuMetrics;
        mDefaultActionExecutorSelector = defaultActionExecutorSelector;
        mAnalytics = contextMenuAnalytics;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onMenuButtonUp(FragmentActivity activity,
                               Object selectedItem,
                               Row row,
                               ClickStreamContext clickStreamContext,
                               ItemCardContextMenuPresenter.IOptimisticActionListener optimisticActionListener) {
        // The cast throws ClassCastException if the item is not a LiveProgramStationData, before
        // any precondition check runs.
        onMenuButtonUp(
                activity, (LiveProgramStationData)selectedItem, row, clickStreamContext, optimisticActionListener);
    }

    /**
     * Displays the context menu for the given selectedItem.
     * @param activity Current activity.
     * @param selectedItem Currently focused item in the activity.
     * @param row Unused.
     * @param clickStreamContext ClickStreamContext
     * @param optimisticActionListener Optimistic action listener Unused.
     */
    public void onMenuButtonUp(FragmentActivity activity,
                               LiveProgramStationData selectedItem,
                               Row row,
                               ClickStreamContext clickStreamContext,
                               ItemCardContextMenuPresenter.IOptimisticActionListener optimisticActionListener) {
        Preconditions.checkNotNull(activity, "activity must not be null");
        Preconditions.checkNotNull(selectedItem, "selectedItem must not be null");
        Preconditions.checkNotNull(clickStreamContext, "clickStreamContext must not be null");

        // Second press: cancel the open menu, drop the handler and return, so this press only
        // closes the menu and never consults the selector.
        if (mMenuKeyHandler != null) {
            // Menu button already pressed. Close the menu if it's
            // still visible.
            mMenuKeyHandler.cancelHandler();
            mMenuKeyHandler = null;
            return;
        }

        // The executor chosen here also decides the menu contents: only a
        // LiveProgramStationPlayExecutor gets the continue-watching option.
        IExecutor defaultActionExecutor =
                mDefaultActionExecutorSelector.getExecutor(selectedItem);

        mMenuKeyHandler = new MenuButtonHandler(activity, selectedItem,
                defaultActionExecutor, clickStreamContext, mContextMenuMetrics, mAnalytics);
        // The finished callback clears the field once the menu reports cancellation, so the
        // following press opens a fresh menu instead of trying to cancel a dismissed one.
        mMenuKeyHandler.handleMenuButtonUp(new MenuButtonHandler.FinishedListener() {
            @Override
            public void onFinished() {
                mMenuKeyHandler = null;
            }
        });
    }

    /**
     * Helper class to handle the context menu button events.
     * Launches the context menu on the first menu button press,
     * and launches either the default action or the "More info"
     * detail page when a menu option is selected.  Also closes/
     * cancels the context menu on the second menu button press.
     */
    private static class MenuButtonHandler {
        private final Activity mActivity;
        private final LiveProgramStationData mSelectedItem;
        private final IExecutor mDefaultExecutor;
        private final ContextMenuMetrics mContextMenuMetrics;
        private final MenuHandler mMenuHandler;
        private final ContextMenu mContextMenu;
        /**
         * Set on the first cancelHandler call so that later calls return early and the menu is
         * cancelled at most once.
         */
        private boolean mHandlerCanceled;

        public MenuButtonHandler(Activity activity, LiveProgramStationData selectedItem,
                                 IExecutor defaultExecutor,
                                 ClickStreamContext clickStreamContext,
                                 ContextMenuMetrics contextMenuMetrics,
                                 ContextMenuAnalytics contextMenuAnalytics) {
            Preconditions.checkNotNull(activity, "activity must not be null");
            Preconditions.checkNotNull(selectedItem, "selectedItem must not be null");

            mActivity = activity;
            mSelectedItem = selectedItem;
            mDefaultExecutor = defaultExecutor;
            mContextMenuMetrics = contextMenuMetrics;

            mMenuHandler = new MenuHandler(activity, selectedItem,
                    defaultExecutor, clickStreamContext, contextMenuMetrics);
            mContextMenu = new ContextMenu(activity, mMenuHandler);
            mContextMenu.setEventsListener(contextMenuAnalytics);
        }

        /**
         * Cancels the context menu displayed for this handler.
         */
        public void cancelHandler() {
            // Repeated cancel requests are ignored once the handler has been cancelled.
            if (mHandlerCanceled) {
                return;
            }

            mHandlerCanceled = true;

            // Cancel the context menu if it is still displayed.
            if (mContextMenu != null &&
                    mMenuHandler != null &&
                    !mMenuHandler.isMenuCanceled()) {
                mContextMenu.cancel();
            }
        }

        /**
         * Handles the menu button key-up event and launches the context menu.
         * @param listener MenuHandler listener
         */
        public void handleMenuButtonUp(final FinishedListener listener) {
            // The listener is attached before the menu is shown, so a cancellation is always able
            // to reach the presenter and clear its handler reference.
            mMenuHandler.setListener(listener);

            // Options are added conditionally, and show() below is called even when neither
            // condition held and the menu has no options.
            if (mDefaultExecutor instanceof LiveProgramStationPlayExecutor) {
                mContextMenu.addOption(
                        mActivity.getString(R.string.live_card_continue_watching),
                        MenuHandler.DEFAULT_ACTION_ID);
            }

            LiveProgramStationController.LiveProgramStationModel liveProgramStationModel = mSelectedItem.getLiveProgramStationModel();

            // More Info needs both a station model and a current live item; without either the
            // option is left out.
            if (liveProgramStationModel != null && liveProgramStationModel.getCurrentLiveItem() != null) {
                mContextMenu.addOption(
                        mActivity.getString(R.string.live_card_more_info),
                        MenuHandler.MORE_INFO_ID);
            }

            mContextMenu.show();
            mContextMenuMetrics.recordCounterMetricMenuShown(mSelectedItem);
        }

        /**
         * ContextMenu callback.
         */
        public static class MenuHandler implements IContextMenuHandler {
            /**
             * Option ids passed to addOption and matched in onMenuOptionSelected. The default
             * action uses -1 and More Info uses 1, so each selection maps back to its own
             * executor.
             */
            private static final int DEFAULT_ACTION_ID = -1;
            private static final int MORE_INFO_ID = 1;
            private final Context mContext;
            private final LiveProgramStationData mLiveProgram;
            private final IExecutor mDefaultActionExecutor;
            private final LiveProgramMoreInfoExecutor mMoreInfoActionExecutor;
            private final ClickStreamContext mClickStreamContext;
            private final ContextMenuMetrics mContextMenuMetrics;
            private boolean mMenuCanceled = false;
            private FinishedListener mListener;

            public MenuHandler(Context context,
                               LiveProgramStationData liveProgram,
                               IExecutor defaultActionExecutor,
                               ClickStreamContext clickStreamContext,
                               ContextMenuMetrics contextMenuMetrics) {
                mContext = context;
                mLiveProgram = liveProgram;
                mDefaultActionExecutor = defaultActionExecutor;
                // The More Info executor is created here for every menu, while the default
                // executor comes from the presenter's selector.
                mMoreInfoActionExecutor = new LiveProgramMoreInfoExecutor();
                mClickStreamContext = clickStreamContext;
                mContextMenuMetrics = contextMenuMetrics;
            }

            public void setListener(FinishedListener listener) {
                mListener = listener;
            }

            public boolean isMenuCanceled() {
                return mMenuCanceled;
            }

            @Override
            public void onMenuCanceled() {
                // This flag is read by cancelHandler to avoid cancelling a menu that has already
                // closed.
                mMenuCanceled = true;
                if (mListener != null) {
                    mListener.onFinished();
                }
            }

            @Override
            public void onMenuOptionSelected(int optionId) {
                // The incoming ref marker is saved and restored after the switch. The shared
                // click-stream context therefore carries the "pl" or "more" suffix only while the
                // chosen executor runs.
                String existingRefMarker = mClickStreamContext.getRefMarker();
                switch (optionId) {
                    case DEFAULT_ACTION_ID:
                        String refmarker = ClickStreamUtils.generateRefMarker(
                                existingRefMarker, "pl");
                        mClickStreamContext.setRefMarker(refmarker);
                        // The executor receives only the context and the station data; the
                        // remaining arguments are passed as null.
                        mDefaultActionExecutor.execute(
                                mContext, mLiveProgram, null, null, null);
                        break;
                    case MORE_INFO_ID:
                        refmarker = ClickStreamUtils.generateRefMarker(
                                existingRefMarker, "more");
                        mClickStreamContext.setRefMarker(refmarker);
                        mMoreInfoActionExecutor.execute(
                                mContext, mLiveProgram, null, null, null);
                        break;
                    // Any other id runs nothing but still restores the marker and records a
                    // picked-option metric.
                    default:
                        break;
                }
                mClickStreamContext.setRefMarker(existingRefMarker);
                mContextMenuMetrics.recordCounterMetricMenuOptionPicked(mLiveProgram);
            }
        }

        /**
         * Listener notified when the menu is canceled.
         */
        interface FinishedListener {
            void onFinished();
        }
    }
}
