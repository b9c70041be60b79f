/*
 * A single test resolves the AUTOPLAY intent through the package manager to prove the manifest
 * routes it to AutoPlaybackService, then builds and starts that service with the same intent. The
 * intent carries only a ref marker extra and no item. After the main looper runs, the test reads
 * the activity the application started and whether the service stopped itself.
 */
package com.amazon.tv.launcher.autoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.TestBuellerApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The AUTOPLAY intent reaches the manifest's service, which falls back to the details page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class AutoPlaybackServiceTest {

    @Before
    public void startApp() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BuellerApplication);
    }

    @Test
    public void requestWithoutItemRefOpensTheDetailsPageAndStops() throws Exception {
        // An AUTOPLAY request that names no item fails at once: the details deep link is
        // opened in a new task and the service stops itself.
        Application app = RuntimeEnvironment.getApplication();
        Intent autoplay = new Intent("com.amazon.tv.launcher.AUTOPLAY").setPackage(app.getPackageName())
                .putExtra("com.amazon.tv.launcher.autoplay.AUTO_PLAYBACK_REF_MARKER", "home_ref");
        // The intent names the package but no component, so resolution goes through the manifest's
        // intent filters.
        ResolveInfo info = app.getPackageManager().resolveService(autoplay, 0);
        assertEquals(AutoPlaybackService.class.getName(), info.serviceInfo.name);
        // create runs before startCommand, which passes no flags and start id 1.
        AutoPlaybackService service = Robolectric.buildService(AutoPlaybackService.class, autoplay)
                .create().startCommand(0, 1).get();
        // Idling runs whatever the service posted to the main looper, including the start of the
        // details page.
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(app).getNextStartedActivity();
        // The ref parameter is empty because the request named no item.
        assertEquals(Uri.parse("amzn://com.amazon.tv.launcher/detail?ref="), details.getData());
        assertTrue((details.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The service ended its own run rather than being stopped from outside.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
