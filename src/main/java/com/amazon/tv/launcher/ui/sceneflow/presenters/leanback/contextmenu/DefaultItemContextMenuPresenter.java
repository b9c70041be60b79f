/*
 * Shows a small context menu whose main option runs an item's default action, taken from the
 * executor selector given at construction. onMenuButtonUp asks that selector for an executor. If
 * none is found it logs and shows nothing; otherwise it builds a MenuHandler holding the executor,
 * adds options, shows the menu and records a shown metric. Option selection then arrives at
 * MenuHandler.onMenuOptionSelected. Code -1 runs the executor, while code 1 opens the
 * remove-from-continue-watching dialog when the remote flag allows it. Every selection records a
 * picked metric.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.amazon.tv.analytics.ContextMenuAnalytics;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.IContextMenuHandler;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.BaseExecutorSelector;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

/**
 *
 * DefaultItemContextMenuPresenter provides a fallback context menu pop-up when an Item doesn't already
 * possess an explicitly set context menu, and provides an option for the user to perform the
 * activity's default action for that item.
 */
public class DefaultItemContextMenuPresenter implements IContextMenuPresenter {

    private final ContextMenuMetrics mContextMenuMetrics;
    private final BaseExecutorSelector mDefaultActionExecutorSelector;
    private final ContextMenuAnalytics mAnalytics;
    private final RemoteSettings mRemoteSettings;

    /**
     * Only contextMenuMetrics is checked here. The executor selector is dereferenced on every menu
     * press, and settings whenever the provider-specific branch is shown.
     */
    DefaultItemContextMenuPresenter(ContextMenuMetrics contextMenuMetrics, final BaseExecutorSelector defaultActionExecutorSelector, RemoteSettings settings, ContextMenuAnalytics analytics) {
        Preconditions.checkNotNull(contextMenuMetrics, "contextMenuMetrics must not be null");
        mContextMenuMetrics = contextMenuMetrics;
        mDefaultActionExecutorSelector = defaultActionExecutorSelector;
        mAnalytics = analytics;
        mRemoteSettings = settings;
    }

    @Override
    public void onMenuButtonUp(final FragmentActivity activity, final Object selectedObject, Row row, final ClickStreamContext clickStreamContext, ItemCardContextMenuPresenter.IOptimisticActionListener optimisticActionListener) {
        Preconditions.checkNotNull(activity, "activity must not be null");
        Preconditions.checkNotNull(selectedObject, "selectedItem must not be null");
        Preconditions.checkNotNull(clickStreamContext, "clickStreamContext must not be null");

        // The executor is resolved per selected object. A null result ends the call before any
        // menu is created or metric recorded.
        final IExecutor defaultActionExecutor = mDefaultActionExecutorSelector.getExecutor(selectedObject);
        if (defaultActionExecutor == null) {
            Log.w(TAG, "DefaultItemContextMenuPresenter unable to provide a default context menu for an item of type "
                        + selectedObject.getClass() + " since defaultActionExecutor is null");
            return;
        }

        // The handler captures the executor and item resolved now, so a later selection acts on
        // this item even if focus has moved.
        MenuHandler menuHandler = new MenuHandler(activity, selectedObject, defaultActionExecutor, clickStreamContext, mContextMenuMetrics, mRemoteSettings);

        // create an options list
        ContextMenu contextMenu = new ContextMenu(activity, menuHandler);
        // Analytics receives the menu's events through this listener.
        contextMenu.setEventsListener(mAnalytics);

        // The instanceof check comes first so the cast to ReferenceItem only runs for
        // ReferenceItems. Only items whose csIdSource equals this exact provider string get the
        // play and remove options; all others get the single play-from-beginning option.
        if (selectedObject instanceof ReferenceItem && "com.netflix.ninja".equals(((ReferenceItem)selectedObject).getCsIdSource())) {
            Logger.i(TAG, "Generating Context Menu options for provider: com.netflix.ninja");

            // Both play labels use option code -1, so either triggers the same default executor in
            // MenuHandler.
            contextMenu.addOption(activity.getString(R.string.playbutton_play), -1);
            // The remove option is added only while the remote flag is on.
            if (mRemoteSettings.getNETFLIX_ENABLE_REMOVE_FROM_CW_MODAL().getValue()) {
                contextMenu.addOption(activity.getString(R.string.acd_remove_from_continue_watching_action), MenuHandler.REMOVE_FROM_CONTINUE_WATCHING_ACTION);
            }
        }
        else {
            contextMenu.addOption(activity.getString(R.string.acd_play_from_beginning_action), -1);
        }
        contextMenu.show();

        // Recorded only after the menu is shown, so a missing executor produces no shown metric.
        mContextMenuMetrics.recordCounterMetricMenuShown(selectedObject);
    }

    /**
     * Receives the option code chosen in the menu and carries out the matching action for the
     * captured item.
     */
    public static class MenuHandler implements IContextMenuHandler {

        private final Context mContext;
        private final Object mItem;
        private final IExecutor mDefaultActionExecutor;
        private final ClickStreamContext mClickStreamContext;
        private final ContextMenuMetrics mContextMenuMetrics;
        private final RemoteSettings mRemoteSettings;
        /**
         * Chosen to differ from -1, which onMenuOptionSelected treats as the default play action.
         */
        private static final int REMOVE_FROM_CONTINUE_WATCHING_ACTION = 1;

        public MenuHandler(final Context context, final Object item, final IExecutor defaultActionExecutor, final ClickStreamContext clickStreamContext, ContextMenuMetrics metrics, RemoteSettings setting) {
            mContext = context;
            mItem = item;
            mDefaultActionExecutor = defaultActionExecutor;
            mClickStreamContext = clickStreamContext;
            mContextMenuMetrics = metrics;
            mRemoteSettings = setting;
        }

        @Override
        public void onMenuCanceled() {
            // Do nothing
        }

        @Override
        public void onMenuOptionSelected(int optionCode) {
            // Example: picking either play option passes -1 and runs the executor with the stored
            // context and item, leaving the remaining three arguments null.
            if (optionCode == -1) { // -1 is the default (play) action
                Preconditions.checkNotNull(mDefaultActionExecutor, "Unable to perform default action since mDefaultActionExecutor is null");
                mDefaultActionExecutor.execute(mContext, mItem, null, null, null);
            } else if (optionCode == REMOVE_FROM_CONTINUE_WATCHING_ACTION && mRemoteSettings.getNETFLIX_ENABLE_REMOVE_FROM_CW_MODAL().getValue()) {
                Logger.i(TAG, "REMOVE_FROM_CONTINUE_WATCHING_ACTION context menu option selected");
                // The remote flag is read again at selection time. If it turns off between showing
                // and picking, code 1 does nothing beyond the metric below.
                ContextMenuContinueWatchingModal.createAndShowAlertDialog(mItem, mContext, mContextMenuMetrics);
            }

            // Runs for every option code, including codes that match neither branch.
            mContextMenuMetrics.recordCounterMetricMenuOptionPicked(mItem);
        }
    }

    /**
     * Shared by the presenter and the nested MenuHandler for log output.
     */
    private static final String TAG = Utils.safeTag(DefaultItemContextMenuPresenter.class.getSimpleName());
}
