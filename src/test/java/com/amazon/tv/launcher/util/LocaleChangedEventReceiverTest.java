package com.amazon.tv.launcher.util;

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

import com.amazon.tv.launcher.eventbus.LocaleChangedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * J11.10: the system's locale change reaches the launcher's event bus as a LocaleChangedEvent.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class LocaleChangedEventReceiverTest {
    private Application mApp;
    private final List<LocaleChangedEvent> mEvents = new ArrayList<>();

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

    @Subscribe
    public void onLocaleChange(LocaleChangedEvent event) {
        mEvents.add(event);
    }

    @Test
    public void localeChangeIsPostedOnTheEventBus() {
        EventBus.getDefault().register(this);
        mApp.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        assertEquals(1, mEvents.size());
    }
}
