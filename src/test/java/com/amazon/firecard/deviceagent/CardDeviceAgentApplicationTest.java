/*
 * Starts the application class named in @Config and brings up one activity so its start logic
 * runs. It checks that the JobScheduler holds the startup refresh job under the id that
 * JobIntentServices encodes for index 0. It then runs that service's work by hand and reads the
 * secure setting the work writes. The rule clears the agent's static state afterwards.
 */
package com.amazon.firecard.deviceagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.amazon.firecard.deviceagent.service.JobIntentServices;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The card device agent's start schedules the startup refresh once an activity shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CardDeviceAgentApplication.class)
public class CardDeviceAgentApplicationTest {
    @Rule
    public final CdaProcessReset cdaProcess = new CdaProcessReset();


    @Test
    public void firstActivityEnqueuesStartupRefreshThatClearsFirstBootFlag() {
        final Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Activity.class).setup();
        // Advances the main looper's clock by 100 ms, so work posted during the activity's start,
        // including work delayed up to that long, runs before the scheduler is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        final JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Index 0 encoded through JobIntentServices gives the id of the pending startup job.
        final int jobId = JobIntentServices.getInstance().encodeId((short) 0);
        final JobInfo job = shadowOf(scheduler).getPendingJob(jobId);
        assertNotNull("startup refresh enqueued", job);
        assertEquals(CardDeviceAgentApplication.StartupRefreshService.class.getName(),
                job.getService().getClassName());

        final CardDeviceAgentApplication.StartupRefreshService service =
                Robolectric.setupService(CardDeviceAgentApplication.StartupRefreshService.class);
        // The scheduler never runs the job here; calling onHandleWork directly runs the refresh on
        // the test thread.
        service.onHandleWork(new Intent(app, CardDeviceAgentApplication.StartupRefreshService.class));
        // The default of 1 comes back when the key is absent, so reading 0 shows the refresh wrote
        // the flag.
        assertEquals(0, Settings.Secure.getInt(app.getContentResolver(),
                "StartupRefreshService.FIRST_BOOTSTRAP", 1));
    }
}
