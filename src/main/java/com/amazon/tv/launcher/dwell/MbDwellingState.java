package com.amazon.tv.launcher.dwell;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;

/**
 * Dependent on identifying what context is being dwelt on and user focus
 * to initiate dwell
 */

public class MbDwellingState {

    private final MbDwellController mDwellController;
    private BaseMediaBrowseModel mMbModel;
    private final int mSource;
    private boolean mIsFocused;

    /**
     * Retrieves existing controller
     * @param source - source const of the dwell
     */
    public MbDwellingState(int source) {
        this(Dependencies.get().getMbDwellController(), source);
    }

    /**
     * Lets a specific controller be supplied instead of the shared one.
     */
    MbDwellingState(MbDwellController controller, int source) {
        mDwellController = controller;
        mSource = source;
    }

    /**
     * Abandon Dwell with user focus change away from original context
     */
    public void onFocusChange(boolean hasFocus) {
        // The state starts unfocused, so an initial loss of focus is ignored.
        if (hasFocus == mIsFocused) {  // duplicate signal
            return;
        }
        mIsFocused = hasFocus;
        // Losing focus cancels only if the controller's last scheduled model is this same
        // instance, which leaves a dwell scheduled by another state running.
        if (mIsFocused ? mMbModel == null
                : mDwellController.getLastScheduledModel() == mMbModel) {
            mDwellController.cancelDwellEvent();
        } else if (mIsFocused) {  // from gain focus will have model
            mDwellController.scheduleDelayedDwell(mMbModel, mSource);
        }
    }

    /**
     * Notifies MB dwell controller to start and stop dwell event countdowns
     */
    public void setMbModel(BaseMediaBrowseModel mbModel) {
        // Compares by reference; setting the same instance again does not restart the countdown.
        if (mbModel == mMbModel) {
            return;
        }
        mMbModel = mbModel;
        // While unfocused the model is only stored; it is scheduled when focus is gained.
        if (mIsFocused) { // Will only dwell on in-focus items
            if (mMbModel != null) {
                mDwellController.scheduleDelayedDwell(mMbModel, mSource);
            } else {
                mDwellController.cancelDwellEvent();
            }
        }
    }

}
