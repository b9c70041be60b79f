package com.amazon.tv.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.amazon.kso.blackbird.service.BlackbirdServiceImpl;
import com.amazon.tv.launcher.R;
import com.amazon.tv.mediabrowse.service.MediaBrowseServiceImpl;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import com.amazon.tv.launcher.TestBuellerApplication;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowTrace;

/** The weblab debug screen lists the active weblabs: none while no account is signed in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class FeatureFlagDebugActivityTest {
    @Before
    public void mapStartServices() throws Exception {
        // Robolectric answers a bind with a null ComponentName unless told which component serves it.
        Method map = ShadowInstrumentation.class.getDeclaredMethod("setComponentNameAndServiceForBindServiceForIntent",
                Intent.class, ComponentName.class, IBinder.class);
        map.setAccessible(true);
        for (Class<?> service : new Class<?>[] {MediaBrowseServiceImpl.class, BlackbirdServiceImpl.class}) {
            ComponentName name = new ComponentName("com.amazon.tv.launcher", service.getName());
            map.invoke(Shadow.extract(InstrumentationRegistry.getInstrumentation()), new Intent().setComponent(name), name, null);
        }
        ShadowTrace.doNotUseSetCrashOnIncorrectUsage(false);
    }

    @Test
    public void listsNoWeblabsWhileNoAccountIsSignedIn() throws Exception {
        ActivityController<FeatureFlagDebugActivity> controller = Robolectric.buildActivity(FeatureFlagDebugActivity.class,
                new Intent().setComponent(new ComponentName("com.amazon.tv.launcher", FeatureFlagDebugActivity.class.getName())))
                .setup();
        FeatureFlagDebugActivity activity = controller.get();
        // Without an account the weblab client builds no configuration and registers no feature.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Coming back to the screen rebuilds the rows from the manager.
        controller.pause().resume();
        ListView list = activity.findViewById(R.id.featuretreatmentlist);
        assertTrue(activity.mMobileWeblabClientManager.getActiveWeblabs().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }
}
