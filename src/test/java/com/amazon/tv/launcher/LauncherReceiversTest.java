package com.amazon.tv.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.amazon.tv.launcher.demo.DemoPackageAddedReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The launcher's manifest receivers, reached by broadcasts to the started application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBuellerApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LauncherReceiversTest {
    private Application mApp;

    @Before
    public void startApplication() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
    }

    @Test
    public void routingChangeAndDemoPlayerInstallReachTheirReceivers() {
        mApp.sendBroadcast(new Intent("com.amazon.tv.ROUTINGINFO_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();

        // The injected receiver handed the change to its service's job (one fixed id).
        JobInfo routingJob = null;
        for (JobInfo job : ((JobScheduler) mApp.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            if (MBRoutingInfoChangedService.class.getName().equals(job.getService().getClassName())) {
                routingJob = job;
            }
        }
        assertEquals(1, routingJob.getId());

        // Robolectric registers manifest receivers with their actions only, so a broadcast carrying the
        // package: data the platform sends matches none; it is handed to the registered receiver here.
        for (BroadcastReceiver receiver : shadowOf(mApp).getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED))) {
            if (receiver instanceof DemoPackageAddedReceiver) {
                receiver.onReceive(mApp, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
                receiver.onReceive(mApp, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.amazon.tv.demovideoplayer")));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        // Only the demo video player's install sent the demo content request.
        int requests = 0;
        for (Intent sent : shadowOf(mApp).getBroadcastIntents()) {
            if ("com.amazon.tv.launcher.action.INSTALL_DEMO_CONTENT".equals(sent.getAction())) {
                requests++;
            }
        }
        assertEquals(1, requests);
    }
}
