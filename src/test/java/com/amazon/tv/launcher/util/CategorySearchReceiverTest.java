/*
 * Starts the launcher application and sends the category search broadcast with an input device and
 * a default category. It then checks that the next activity the application started is
 * SearchActivity, with the category extra carried through.
 */
package com.amazon.tv.launcher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.amazon.tv.launcher.TestBuellerApplication;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowInputDevice;

/**
 * One test: the application starts once per test JVM (its process-wide singletons start once).
 * The category search broadcast opens search on the category.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class CategorySearchReceiverTest {
    private Context mApp;

    @Before
    public void startApp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // The test depends on the configured TestBuellerApplication being a BuellerApplication;
        // this fails early if it is not.
        assertTrue(mApp instanceof BuellerApplication);
    }

    @Test
    public void categorySearchOpensSearchOnTheCategory() {
        mApp.sendBroadcast(new Intent("com.amazon.intent.action.CATEGORY_SEARCH")
                .putExtra("inputDevice", ShadowInputDevice.makeInputDeviceNamed("remote"))
                .putExtra("search_category_default", "movies"));
        // Idling the main looper delivers the broadcast and runs its receiver before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // If nothing was started, this is null and the next line's getComponent call fails the
        // test.
        Intent search = shadowOf((android.app.Application) mApp).getNextStartedActivity();
        assertEquals(new ComponentName(mApp, SearchActivity.class), search.getComponent());
        assertEquals("movies", search.getStringExtra("search_category_default"));
    }
}
