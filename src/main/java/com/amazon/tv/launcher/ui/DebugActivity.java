/*
 * Menu activity for the debug menu; its menu id and label are string resources, and it fills the
 * menu with one DebugFragment.
 */
package com.amazon.tv.launcher.ui;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.fragments.DebugFragment;

/**
 * Activity for the Debug menu.
 */
public final class DebugActivity extends MenuActivity {

    @Override
    protected String getMenuId() {
        return getString(R.string.menu_id_debug);
    }

    @Override
    public String getMenuLabel() {
        return getString(R.string.menu_debug);
    }

    @Override
    protected void onPopulateFragments() {
        // The fragment is keyed by the same id that getMenuId returns.
        addFragment(getMenuId(), new DebugFragment());
    }
}
