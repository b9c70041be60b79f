/*
 * The setup step has the ActivityManager report a single process, named as the global nav process
 * and carrying this test's pid, so a process check sees the nav process. The test lets Navigator
 * issue each command as a service start, takes that intent from the application shadow and feeds
 * it to one service instance built from the first intent; start ids 1 and 2 keep the two calls in
 * order.
 */
package com.amazon.tv.launcher.ui.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.amazon.tv.launcher.Navigator;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.MenuState;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;

/**
 * The global left-nav overlay, in the global nav process, follows the navigator's commands: a sync to
 * the expanded home menu keeps it running (sticky, it is shown), a hide lets it go.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class LeftNavOverlayServiceTest {
    @Before
    public void startNavProcess() {
        // myPid ties the listed process to the one the test runs in, so a lookup by pid finds this
        // name.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                "com.amazon.tv.launcher:GlobalNavProcess", android.os.Process.myPid(), null);
        shadowOf(Shadow.newInstanceOf(ActivityManager.class)).setProcesses(Collections.singletonList(process));
    }

    @Test
    public void expandedSyncKeepsTheOverlayAndHideReleasesIt() {
        Application app = RuntimeEnvironment.getApplication();
        Navigator.sync(app, "home_2d", MenuState.EXPANDED);
        // getNextStartedService returns null if sync started no service, and the service would
        // then be built from a null intent.
        Intent sync = shadowOf(app).getNextStartedService();
        ServiceController<LeftNavOverlayService> controller = Robolectric.buildService(LeftNavOverlayService.class, sync).create();
        // onStartCommand is called directly with flags 0 and start id 1; its return value is the
        // sticky verdict under test.
        assertEquals(Service.START_STICKY, controller.get().onStartCommand(sync, 0, 1));

        Navigator.hide(app);
        Intent hide = shadowOf(app).getNextStartedService();
        // The same instance that handled the sync now takes the hide, so any state the sync left
        // in it is still present.
        assertEquals(Service.START_NOT_STICKY, controller.get().onStartCommand(hide, 0, 2));
    }
}
