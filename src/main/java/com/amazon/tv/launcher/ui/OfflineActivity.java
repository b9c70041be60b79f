/*
 * Shows an offline page for whichever menu the navigator intent names, taking the menu id and
 * label from intent extras. When a new intent names a different menu, the same fragment is moved
 * to the new id. Any failure in that step goes to the unhandled-exception reporter.
 */
package com.amazon.tv.launcher.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.LauncherMenuFragment;
import com.amazon.tv.launcher.ui.fragments.OfflineFragment;

public class OfflineActivity extends MenuActivity {

    @Override
    protected String getMenuId() {
        // A missing extra finishes the activity, but null is still returned to the caller.
        String menuId = getIntent().getStringExtra("com.amazon.device.navigator.extras.NAVIGATOR_MENU");
        if (menuId == null) {
            Log.e(TAG, "Expecting extra Navigator.NAVIGATOR_EXTRA_MENU but didn't get one. Finishing.");
            finish();
        }
        return menuId;
    }

    @Override
    public String getMenuLabel() {
        return getIntent().getStringExtra("com.amazon.device.navigator.extras.NAVIGATOR_MENU_LABEL");
    }

    @Override
    protected void onPopulateFragments() {
        addFragment(getMenuId(), new OfflineFragment());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The intent is replaced first so that getMenuId reads the new one.
        setIntent(intent);
        try {
            LauncherMenuFragment fragment = getFragment();
            String oldMenuId = fragment.getFragmentId();
            String menuId = getMenuId();
            // TextUtils.equals treats two nulls as equal, so going from null to null leaves the
            // fragment where it is.
            if (!TextUtils.equals(oldMenuId, menuId)) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "onNewIntent: going from " + oldMenuId + " to " + menuId);
                }
                removeFragment(fragment);
                // The existing fragment instance is reused; only the id it is registered under
                // changes.
                addFragment(menuId, fragment);
            }

            super.onNewIntent(intent);
        } catch (Throwable t) {
            UnhandledException.onException(TAG, t);
        }
    }

}
