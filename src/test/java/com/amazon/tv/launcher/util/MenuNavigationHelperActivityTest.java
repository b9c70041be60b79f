package com.amazon.tv.launcher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.ui.MainSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * A voice navigation request (data ?locationID=) opens the entry it names and the helper
 * finishes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class MenuNavigationHelperActivityTest {
    private Application mApp;

    @Before
    public void startApp() {
        mApp = RuntimeEnvironment.getApplication();
    }

    /**
     * Aims an ACTION_VIEW intent explicitly at the helper and only creates the activity. The
     * assertions show that routing and finishing are already done by the end of create.
     */
    private MenuNavigationHelperActivity navigate(String locationId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://navigate?locationID=" + locationId))
                .setComponent(new ComponentName(mApp, MenuNavigationHelperActivity.class));
        return Robolectric.buildActivity(MenuNavigationHelperActivity.class, intent).create().get();
    }

    @Test
    public void settingsLocationOpensSettings() {
        MenuNavigationHelperActivity helper = navigate("l_settings");
        Intent started = shadowOf(helper).getNextStartedActivity();
        // The settings screen is named by the launcher package string together with
        // MainSettingsActivity's class name.
        assertEquals(new ComponentName("com.amazon.tv.launcher", MainSettingsActivity.class.getName()), started.getComponent());
        assertTrue(helper.isFinishing());
    }

    @Test
    public void sideMenuWithoutBurtonIsRefusedAndUnknownIdsGoHome() {
        MenuNavigationHelperActivity sideMenu = navigate("SIDE_MENU");
        // For SIDE_MENU nothing is started, and the invalid_voice_locationId toast is the latest
        // one shown.
        assertNull(shadowOf(sideMenu).getNextStartedActivity());
        assertEquals(mApp.getString(com.amazon.tv.launcher.R.string.invalid_voice_locationId), ShadowToast.getTextOfLatestToast());
        assertTrue(sideMenu.isFinishing());

        MenuNavigationHelperActivity unknown = navigate("l_movies");
        // For example, "l_movies" matches no entry handled here, so a home intent is started with
        // the id passed on in navigate_node.
        Intent home = shadowOf(unknown).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals("l_movies", home.getStringExtra("navigate_node"));
    }
}
