/*
 * Menu activity for the apps menu; its menu id and label are string resources, and it fills the
 * menu with one AppsFragment.
 */
package com.amazon.tv.launcher.ui;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.fragments.AppsFragment;

/**
 * Entry point for the apps menu.
 */
public final class AppsDebugActivity extends MenuActivity {

    @Override
    protected String getMenuId() {
        return getString(R.string.menu_id_apps);
    }

    @Override
    public String getMenuLabel() {
        return getString(R.string.menu_apps);
    }

    @Override
    protected void onPopulateFragments() {
        // The fragment is keyed by the same id that getMenuId returns.
        addFragment(getMenuId(), new AppsFragment());
    }
}
