/*
 * Shows a BlockedFragment for a menu that is named by the launching intent's extras, so both the
 * menu id and the label come from the intent rather than from resources. onCreate and onNewIntent
 * report any Throwable to UnhandledException instead of letting it propagate. onNewIntent moves
 * the existing fragment to a new menu id when a later intent names a different menu.
 */
package com.amazon.tv.launcher.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.LauncherMenuFragment;
import com.amazon.tv.launcher.ui.fragments.BlockedFragment;

/**
 * Show blocked menu fragment for a menu that is blocked by parental controls.
 */
public final class BlockedParentalControlActivity extends MenuActivity {

    @Override
    protected String getMenuId() {
        String menuId = getIntent().getStringExtra("com.amazon.device.navigator.extras.NAVIGATOR_MENU");
        if (menuId == null) {
            Log.e(TAG, "Expecting extra Navigator.NAVIGATOR_EXTRA_MENU but didn't get one. Finishing.");
            // finish only ends the activity later, so this method still returns null to its
            // caller.
            finish();
        }
        return menuId;
    }

    @Override
    public String getMenuLabel() {
        // Null when the intent has no label extra.
        return getIntent().getStringExtra("com.amazon.device.navigator.extras.NAVIGATOR_MENU_LABEL");
    }

    @Override
    protected void onPopulateFragments() {
        addFragment(getMenuId(), new BlockedFragment());
    }

    /* Override MenuActivity methods so errors thrown while this activity starts are reported.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (Throwable t) {
            UnhandledException.onException(TAG, t);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent must run first, because getMenuId reads getIntent() and would otherwise return
        // the old menu id.
        setIntent(intent);
        try {
            LauncherMenuFragment fragment = getFragment();
            String fragmentId = fragment.getFragmentId();
            String menuId = getMenuId();
            // TextUtils.equals treats two nulls as equal, so the fragment is moved only when the
            // ids differ.
            if (!TextUtils.equals(fragmentId, menuId)) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "onNewIntent: going from " + fragmentId + " to " + menuId);
                }
                removeFragment(fragment);
                // The same fragment instance is re-added under the new id rather than a new
                // BlockedFragment being created.
                addFragment(menuId, fragment);
            }
            super.onNewIntent(intent);
        } catch (Throwable t) {
            UnhandledException.onException(TAG, t);
        }
    }
}
