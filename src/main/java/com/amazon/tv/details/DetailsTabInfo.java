package com.amazon.tv.details;

import android.app.Fragment;

/**
 * One tab of a details page: the name shown in its menu and the fragment shown when it is selected.
 */
public class DetailsTabInfo {
    private final String mTabName;
    private final Fragment mFragment;

    public DetailsTabInfo(final String tabName, final Fragment fragment) {
        mTabName = tabName;
        mFragment = fragment;
    }

    public String getTabName() {
        return mTabName;
    }

    public Fragment getFragment() {
        return mFragment;
    }
}
