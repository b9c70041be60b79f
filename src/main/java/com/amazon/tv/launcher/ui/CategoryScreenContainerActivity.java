package com.amazon.tv.launcher.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.audio.LauncherAudioManager;
import com.amazon.tv.launcher.LauncherMenuFragment;
import com.amazon.tv.launcher.R;

/**
 * Entry point for showing a list that should be treated as a single menu in the Launcher's menu,
 * titled by the breadcrumb title passed in the launching intent.
 */
public abstract class CategoryScreenContainerActivity extends MenuActivity {

    public static final String INTENT_EXTRA_BREADCRUMB_TITLE = "TITLE";
    private static final String TAG = CategoryScreenContainerActivity.class.getSimpleName();

    /**
     * May be null when the launching intent has no title. That is only logged.
     */
    protected String mBreadcrumbTitle;

    @Override
    protected String getMenuId() {
        return getString(R.string.menu_id_category_screen);
    }

    @Override
    public String getMenuLabel() {
        return getString(R.string.menu_category_screen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate, so it is not yet set while the superclass runs.
        mBreadcrumbTitle = getIntent().getStringExtra(INTENT_EXTRA_BREADCRUMB_TITLE);
        if (mBreadcrumbTitle == null) {
            Log.w(TAG, "Launching list with no title, continuing");
        }
    }

    @Override
    protected void onResume() {
        // A Throwable here, including one from a missing fragment, is reported to
        // UnhandledException, and the rest of the try block is skipped; super.onResume still runs.
        try {
            LauncherMenuFragment frag = getFragment();
            frag.requestFocus();    // so that user can navigate immediately
            skipSync();
        } catch (Throwable t) {
            UnhandledException.onException(TAG, t);
        }
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeated events go straight to default handling, so a held key triggers back at most
        // once.
        if (event.getRepeatCount() != 0) {
            return super.onKeyDown(keyCode, event);
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                if (event.getRepeatCount() == 0) {
                    handleBack();
                    return true;
                }
                break;
            // Up acts as back only when that setting is on. Otherwise it falls through and may
            // still act as back under the left-key setting.
            case KeyEvent.KEYCODE_DPAD_UP:
                if (event.getRepeatCount() == 0 && LauncherLibrarySettings.getInstance().isUpButtonGoingBackIn1d()) {
                    handleBack();
                    return true;
                }
                // falls through to the left key handling
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (event.getRepeatCount() == 0 && LauncherLibrarySettings.getInstance().getNavLeftBehaviorIsBack()) {
                    handleBack();
                    return true;
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBack() {
        // The back sound plays only when an audio manager is available. The list closes either
        // way.
        LauncherAudioManager audio = getAudioManager();
        if (audio != null) {
            audio.playBackNavigationSound();
        }
        finish();
    }
}
