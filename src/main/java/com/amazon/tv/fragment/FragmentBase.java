package com.amazon.tv.fragment;

import android.app.Fragment;

import com.amazon.tv.util.UserNavigationTracker;

/**
 * Reports a major navigation each time the fragment becomes visible, whether on start while not
 * hidden or when it is shown again.
 */
public class FragmentBase extends Fragment {
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden == false) {
            // fragment becomes visible. Consider it as major navigation
            UserNavigationTracker.getInstance().reportUserNavigated(UserNavigationTracker.NavigationSize.MAJOR);
        }
    }

    /**
     * onHiddenChanged only fires on show/hide transitions, so the first display is reported from
     * here.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isHidden() == false) {
            // fragment becomes visible. Consider it as major navigation
            UserNavigationTracker.getInstance().reportUserNavigated(UserNavigationTracker.NavigationSize.MAJOR);
        }
    }
}
