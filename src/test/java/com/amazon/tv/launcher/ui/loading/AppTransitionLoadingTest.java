package com.amazon.tv.launcher.ui.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.amazon.kso.blackbird.service.BlackbirdServiceImpl;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.ui.HomeActivity_vNext;
import com.amazon.tv.mediabrowse.service.MediaBrowseServiceImpl;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowTrace;

/**
 * J6.9: content launched from the started home, through the home's injected transition manager, opens the
 * app and lays the loading overlay over the home; the next HOME intent takes it away again.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class AppTransitionLoadingTest {
    @Test
    public void launchShowsOverlayUntilHomeIntent() throws Exception {
        // Robolectric answers a bind with a null ComponentName unless told which component serves it.
        Method map = ShadowInstrumentation.class.getDeclaredMethod("setComponentNameAndServiceForBindServiceForIntent",
                Intent.class, ComponentName.class, IBinder.class);
        map.setAccessible(true);
        for (Class<?> service : new Class<?>[] {MediaBrowseServiceImpl.class, BlackbirdServiceImpl.class}) {
            ComponentName name = new ComponentName("com.amazon.tv.launcher", service.getName());
            map.invoke(Shadow.extract(InstrumentationRegistry.getInstrumentation()), new Intent().setComponent(name), name, null);
        }
        ShadowTrace.doNotUseSetCrashOnIncorrectUsage(false);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<HomeActivity_vNext> controller =
                Robolectric.buildActivity(HomeActivity_vNext.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HomeActivity_vNext home = controller.get();
        Field field = HomeActivity_vNext.class.getDeclaredField("mAppTransitionManager");
        field.setAccessible(true);
        AppTransitionManager manager = (AppTransitionManager) field.get(home);

        Intent app = new Intent(Intent.ACTION_VIEW).setPackage("com.example.video");
        manager.startActivityWithLoadingTransition(home, app);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app, shadowOf(home).getNextStartedActivity());
        Fragment overlay = home.getSupportFragmentManager().findFragmentByTag("AppTransitionLoadingDots");
        assertTrue(overlay instanceof AppTransitionLoadingFragment);
        assertTrue(overlay.isAdded());

        controller.newIntent(launcher);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("AppTransitionLoadingDots"));
    }
}
