package com.amazon.venezia.launcher.shared.ui.dialog;

/**
 * Launch fragment for the max devices registered error, shown without a cancel button.
 */
public class MaxDevicesDialogLaunchFragment extends AuthenticationErrorActivityLaunchFragment {

    public MaxDevicesDialogLaunchFragment() {
        super();
        // Every instance is the max-devices variant and has no cancel button.
        this.setShowCancelButton(false);
        this.setIsMaxDeviceTypesRegisteredError(true);
    }
}
