package com.amazon.tv.launcher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import androidx.test.platform.app.InstrumentationRegistry;

import com.amazon.kso.blackbird.service.BlackbirdServiceImpl;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.ui.MainSettingsActivity;
import com.amazon.tv.mediabrowse.service.MediaBrowseServiceImpl;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrace;

/**
 * J11.1: a voice navigation request (data ?locationID=) opens the entry it names and the helper
 * finishes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class MenuNavigationHelperActivityTest {
    private Application mApp;

    @Before
    public void startApp() throws Exception {
        // Robolectric answers a bind with a null ComponentName unless told which component serves it.
        Method map = ShadowInstrumentation.class.getDeclaredMethod("setComponentNameAndServiceForBindServiceForIntent",
                Intent.class, ComponentName.class, IBinder.class);
        map.setAccessible(true);
        for (Class<?> service : new Class<?>[] {MediaBrowseServiceImpl.class, BlackbirdServiceImpl.class}) {
            ComponentName name = new ComponentName("com.amazon.tv.launcher", service.getName());
            map.invoke(Shadow.extract(InstrumentationRegistry.getInstrumentation()), new Intent().setComponent(name), name, null);
        }
        ShadowTrace.doNotUseSetCrashOnIncorrectUsage(false);
        mApp = RuntimeEnvironment.getApplication();
    }

    private MenuNavigationHelperActivity navigate(String locationId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://navigate?locationID=" + locationId))
                .setComponent(new ComponentName(mApp, MenuNavigationHelperActivity.class));
        return Robolectric.buildActivity(MenuNavigationHelperActivity.class, intent).create().get();
    }

    @Test
    public void settingsLocationOpensSettings() {
        MenuNavigationHelperActivity helper = navigate("l_settings");
        Intent started = shadowOf(helper).getNextStartedActivity();
        assertEquals(new ComponentName("com.amazon.tv.launcher", MainSettingsActivity.class.getName()), started.getComponent());
        assertTrue(helper.isFinishing());
    }

    @Test
    public void sideMenuWithoutBurtonIsRefusedAndUnknownIdsGoHome() {
        MenuNavigationHelperActivity sideMenu = navigate("SIDE_MENU");
        assertNull(shadowOf(sideMenu).getNextStartedActivity());
        assertEquals(mApp.getString(com.amazon.tv.launcher.R.string.invalid_voice_locationId), ShadowToast.getTextOfLatestToast());
        assertTrue(sideMenu.isFinishing());

        MenuNavigationHelperActivity unknown = navigate("l_movies");
        Intent home = shadowOf(unknown).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals("l_movies", home.getStringExtra("navigate_node"));
    }
}
