/*
 * Shows the settings menu. When launched with the system Settings.ACTION_SETTINGS action it runs
 * standalone: each new intent hides the menu, left presses are swallowed and Back finishes the
 * activity. Account changes restart the activity, except deregistration, which is only logged.
 */
package com.amazon.tv.launcher.ui;

import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;

import com.amazon.tv.launcher.MenuState;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.carousel.fragment.SettingsFragment;

public final class SettingsActivity extends MenuActivity {

    @Override
    protected String getMenuId() {
        return getString(R.string.menu_id_settings);
    }

    @Override
    public String getMenuLabel() {
        return getString(R.string.menu_settings);
    }

    @Override
    protected void onPopulateFragments() {
        addFragment(getMenuId(), new SettingsFragment());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (isStandalone()) {
            // Hides the menu while recording that it had been expanded.
            changeMenuState(MenuState.HIDDEN_WAS_EXPANDED);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isStandalone()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    // Left is consumed when settings run standalone
                    return true;
                }
                case KeyEvent.KEYCODE_BACK: {
                    // Only the first key-down (repeat count 0) finishes; repeats from a held Back
                    // fall through to the superclass.
                    if (event.getRepeatCount() <= 0) {
                        finish();
                        return true;
                    }
                    break;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onReturnFromCard() {
        // Returning from a card skips the superclass sync.
        super.skipSync();
    }

    public boolean isStandalone() {
        // Reads whichever intent getIntent returns at the time of the call, so the mode can change
        // when the intent is replaced.
        return Settings.ACTION_SETTINGS.equals(getIntent().getAction());
    }

    @Override
    public void onAmazonAccountChanged(String oldId, String newId) {
        // A null new id means the device was deregistered.
        if (newId == null) {
            // Settings only logs the deregistration instead of handling the account change.
            Log.i(TAG, "Device has been deregistered");
        } else {
            super.onAmazonAccountChanged(oldId, newId);
        }
    }

    @Override
    protected boolean restartOnAccountChange() {
        return true;
    }
}
