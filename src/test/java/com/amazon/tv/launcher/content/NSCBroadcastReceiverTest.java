package com.amazon.tv.launcher.content;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.amazon.kso.blackbird.service.BlackbirdServiceImpl;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.mediabrowse.service.MediaBrowseServiceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

/**
 * The tile-metadata registration broadcast reaches the injected receiver, which hands the
 * continue-watching service to NSC registration and counts the request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBuellerApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NSCBroadcastReceiverTest {
    private Application mApp;

    @Before
    public void startApplication() throws Exception {
        // Robolectric answers a bind with a null ComponentName unless told which component serves it.
        Method map = ShadowInstrumentation.class.getDeclaredMethod("setComponentNameAndServiceForBindServiceForIntent",
                Intent.class, ComponentName.class, IBinder.class);
        map.setAccessible(true);
        for (Class<?> service : new Class<?>[] {MediaBrowseServiceImpl.class, BlackbirdServiceImpl.class}) {
            ComponentName name = new ComponentName("com.amazon.tv.launcher", service.getName());
            map.invoke(Shadow.extract(InstrumentationRegistry.getInstrumentation()), new Intent().setComponent(name), name, null);
        }
        mApp = RuntimeEnvironment.getApplication();
    }

    @Test
    public void registrationBroadcastStartsNscRegistration() {
        mApp.sendBroadcast(new Intent("com.amazon.tv.launcher.REGISTER_TILE_METADATA_SERVICE"));
        shadowOf(Looper.getMainLooper()).idle();

        // The request is counted only after registerWithNSC returned, so the counter shows the
        // injected service scheduled its registration.
        boolean counted = ShadowLog.getLogsForTag("DiebusMetrics").stream().anyMatch(
                log -> log.msg.startsWith("Counter Metric AlbertoPromptRegistrationWithNSC recorded"));
        assertTrue(counted);
    }
}
