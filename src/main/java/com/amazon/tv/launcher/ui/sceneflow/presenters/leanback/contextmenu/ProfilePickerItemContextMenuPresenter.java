/*
 * Builds and shows a two-option context menu for a profile item, then acts on the option the user
 * picks. The public entry point checks its arguments and creates a fresh handler bound to the
 * selected item. It adds option 1 unless the item is the add button, always adds option 2, shows
 * the menu and records a shown metric. The menu later calls the handler, which may open the
 * profile manager for a result through the caller fragment, or open account settings.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu;

import android.content.ComponentName;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.ftv.profilepickersharedlib.analytics.LaunchSource;
import com.amazon.ftv.profilepickeruilib.InfoFragment;
import com.amazon.tv.analytics.ContextMenuAnalytics;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.IContextMenuHandler;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.model.SettingsProfileItem;
import com.amazon.tv.launcher.util.NetworkChecker;
import com.amazon.tv.leanback.widget.Row;
import com.google.common.base.Preconditions;

public class ProfilePickerItemContextMenuPresenter implements IContextMenuPresenter {

    private final NetworkChecker mNetworkChecker;
    /**
     * Fragment that launches the profile manager, so its activity result comes back to this
     * fragment rather than to the activity.
     */
    private final Fragment mCallorFragment;
    private final ContextMenuAnalytics mContextMenuAnalytics;
    private final ContextMenuMetrics mContextMenuMetrics;

    public ProfilePickerItemContextMenuPresenter(final NetworkChecker networkChecker, final Fragment callorFragment,
             final ContextMenuAnalytics contextMenuAnalytics, final ContextMenuMetrics contextMenuMetrics) {
        mNetworkChecker = networkChecker;
        mCallorFragment = callorFragment;
        mContextMenuAnalytics = contextMenuAnalytics;
        mContextMenuMetrics = contextMenuMetrics;
    }

    public void onMenuButtonUp(@NonNull final FragmentActivity activity,
                               @NonNull final SettingsProfileItem selectedItem,
                               final Row row,
                               final ClickStreamContext clickStreamContext,
                               final ItemCardContextMenuPresenter.IOptimisticActionListener optimisticActionListener) {
        // Fails fast with a NullPointerException before any menu is built.
        Preconditions.checkNotNull(activity, "activity must not be null");
        Preconditions.checkNotNull(selectedItem, "selectedItem must not be null");

        // A new handler and menu are made on every press, so each menu acts only on the item
        // selected at that moment.
        final PickerItemContextMenuHandler menuHandler = new PickerItemContextMenuHandler(activity, selectedItem, mCallorFragment,
                mNetworkChecker, mContextMenuMetrics);
        final ContextMenu contextMenu = new ContextMenu(activity, menuHandler);

        // The analytics object receives the menu's own events, separately from the counter metrics
        // recorded here.
        contextMenu.setEventsListener(mContextMenuAnalytics);

        // Add-button items get only option 2, so option 1 can never be picked for them.
        if (!selectedItem.getIsAddButton()) {
            contextMenu.addOption(activity.getString(2131820687), 1);
        }

        contextMenu.addOption(activity.getString(2131820689), 2);

        contextMenu.show();
        // Recorded after show, once per press, with the item passed along.
        mContextMenuMetrics.recordCounterMetricMenuShown(selectedItem);
    }

    @Override
    public void onMenuButtonUp(@NonNull FragmentActivity activity,
                               @NonNull Object selectedItem,
                               Row row,
                               ClickStreamContext clickStreamContext,
                               ItemCardContextMenuPresenter.IOptimisticActionListener optimisticActionListener) {
        // Casts without checking, so anything that is not a SettingsProfileItem throws
        // ClassCastException.
        onMenuButtonUp(activity, (SettingsProfileItem)selectedItem, row, clickStreamContext, optimisticActionListener);
    }

    /**
     * Receives the chosen option id from the menu, using the ids 1 and 2 given to addOption.
     */
    static class PickerItemContextMenuHandler implements IContextMenuHandler {

        private final FragmentActivity mActivity;
        private final SettingsProfileItem mSettingsProfileItem;
        private final Fragment mCallorFragment;
        private final NetworkChecker mNetworkChecker;
        private final ContextMenuMetrics mContextMenuMetrics;

        public PickerItemContextMenuHandler(final FragmentActivity activity,
                                            final SettingsProfileItem settingsProfileItem,
                                            final Fragment callorFragment,
                                            final NetworkChecker networkChecker,
                                            final ContextMenuMetrics contextMenuMetrics) {

            mActivity = activity;
            mSettingsProfileItem = settingsProfileItem;
            mCallorFragment = callorFragment;
            mNetworkChecker = networkChecker;
            mContextMenuMetrics = contextMenuMetrics;
        }

        /**
         * Cancelling records no metric and starts nothing.
         */
        @Override
        public void onMenuCanceled() {
        }

        @Override
        public void onMenuOptionSelected(int optionId) {
            if(optionId == 1) {
                // Connectivity is checked before the disabled flag, so an offline disabled profile
                // gets the offline dialog.
                if(!mNetworkChecker.isInternetAvailable()) {
                    // Both dialogs go through the activity's support fragment manager, tagged with
                    // InfoFragment's simple class name.
                    InfoFragment.Companion.newInstance(mActivity.getString(2131821231),
                            mActivity.getString(2131821230), null).show(mActivity.getSupportFragmentManager(), InfoFragment.class.getSimpleName());
                } else if (mSettingsProfileItem.getIsDisabled()) {
                    InfoFragment.Companion.newInstance(mActivity.getString(2131821488),
                            mActivity.getString(2131821487), null).show(mActivity.getSupportFragmentManager(), InfoFragment.class.getSimpleName());
                } else {
                    // An explicit component targets the profile manager activity, with extras
                    // selecting EDIT mode, the profile id and the launch source.
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.amazon.ftv.profilepicker", "com.amazon.ftv.profilepicker.ui.ProfileManagerActivity"));
                    intent.putExtra("com.amazon.ftv.profilepicker.MODE", "EDIT");
                    intent.putExtra("com.amazon.ftv.profilepicker.PROFILE_ID", mSettingsProfileItem.getProfileId());
                    intent.putExtra("com.amazon.ftv.profilepicker.LAUNCH_SOURCE", LaunchSource.LAUNCHER.getValue());
                    // Request code 5 comes back to mCallorFragment's onActivityResult.
                    mCallorFragment.startActivityForResult(intent,5);
                }
                // Returns on every option 1 branch, so option 1 never reaches the option-picked
                // counter below.
                return;
            } else if (optionId == 2) {
                // Implicit action intent started straight from the activity, with no result
                // expected.
                Intent intent = new Intent("com.amazon.device.settings.action.MY_ACCOUNT");
                mActivity.startActivity(intent);
            }
            // Reached for option 2 and for any id other than 1.
            mContextMenuMetrics.recordCounterMetricMenuOptionPicked(mSettingsProfileItem);
        }
    }
}
