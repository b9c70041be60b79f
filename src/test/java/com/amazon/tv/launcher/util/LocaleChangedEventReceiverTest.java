/*
 * The test object itself subscribes to the default EventBus and then sends ACTION_LOCALE_CHANGED.
 * It idles the main looper so the receiver runs and posts, then unregisters and checks that
 * exactly one LocaleChangedEvent arrived.
 */
package com.amazon.tv.launcher.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.amazon.tv.launcher.TestBuellerApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import com.amazon.tv.launcher.eventbus.LocaleChangedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The system's locale change reaches the launcher's event bus as a LocaleChangedEvent.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class LocaleChangedEventReceiverTest {
    private Application mApp;
    /**
     * Filled by onLocaleChange. Each test gets a new instance, so the list starts empty.
     */
    private final List<LocaleChangedEvent> mEvents = new ArrayList<>();

    @Before
    public void startApp() {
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
        // Unregistering only after the idle keeps the subscription in place while the receiver
        // posts.
        EventBus.getDefault().unregister(this);
        // Exactly one: a missing event or a duplicate post both fail.
        assertEquals(1, mEvents.size());
    }
}
