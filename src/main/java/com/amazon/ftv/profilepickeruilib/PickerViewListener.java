/*
 * Callback contract for a picker view: visibility changes, the locked status of actions, and
 * profile data loading updates.
 */
package com.amazon.ftv.profilepickeruilib;

import com.amazon.ftv.profilepickeruilib.network.Resource;

public interface PickerViewListener {
    void setVisibility(boolean visible);

    void onGaActionsLockedStatusChanged(boolean lockGaActionsOnFTV);

    void onProfileDataChange(Resource loadingStatus);
}
