/*
 * Passes an androidx fragment's lifecycle on to an attached BackgroundManager: onStart and
 * onResume are forwarded, and onDestroy detaches the manager. Each callback is skipped while no
 * manager has been set through setBackgroundManager, so early lifecycle events cause no null
 * dereference.
 */
package com.amazon.tv.leanback.app;

import androidx.fragment.app.Fragment;

/**
 * Fragment that attaches a BackgroundManger
 *  @see BackgroundManager
 */
public final class BackgroundSupportFragment extends Fragment implements BackgroundManager.FragmentStateQueriable {
    private BackgroundManager mBackgroundManager;

    BackgroundManager getBackgroundManager() {
        return mBackgroundManager;
    }

    public void onDestroy() {
        super.onDestroy();
        if (mBackgroundManager != null) {
            mBackgroundManager.detach();
        }
    }

    public void onResume() {
        super.onResume();
        if (mBackgroundManager != null) {
            mBackgroundManager.onResume();
        }
    }

    public void onStart() {
        super.onStart();
        if (mBackgroundManager != null) {
            mBackgroundManager.onActivityStart();
        }
    }

    void setBackgroundManager(BackgroundManager backgroundManager) {
        mBackgroundManager = backgroundManager;
    }
}
