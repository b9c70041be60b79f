package com.amazon.tv.launcher.util.override;

import static org.junit.Assert.assertEquals;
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

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowTrace;

import org.robolectric.shadows.ShadowToast;

/**
 * J11.11: a developer override broadcast runs its task and says so; an unknown task is refused.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class OverrideReceiverTest {
    private static final String OVERRIDE = "com.amazon.tv.launcher.util.OVERRIDE";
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

    private void send(String task, String value) {
        mApp.sendBroadcast(new Intent(OVERRIDE).putExtra("Task", task).putExtra("Value", value));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cacheTtlOverrideRunsToTheEnd() throws Exception {
        // The start registers the receiver on its listeners task.
        for (int i = 0; i < 400 && shadowOf(mApp).getReceiversForIntent(new Intent(OVERRIDE)).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        send("reduceMediaBrowseCacheTtl", "600");
        assertEquals("reduceMediaBrowseCacheTtl - Stop", ShadowToast.getTextOfLatestToast());

        Intent unknown = new Intent(OVERRIDE).putExtra("Task", "wipe");
        mApp.sendBroadcast(unknown);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Invalid intent received: " + unknown.toUri(0), ShadowToast.getTextOfLatestToast());
    }
}
