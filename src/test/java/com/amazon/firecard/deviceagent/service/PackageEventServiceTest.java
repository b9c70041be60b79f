/*
 * Follows a producer package through install and removal. The test waits for the agent's start-up
 * sync, installs a package that requests the producer permission, and sends PACKAGE_ADDED, which
 * leaves a pending job. It then runs the package event service by hand for the add, which
 * broadcasts a refresh to the producer. Finally it stores a card on the producer URI and runs the
 * service for the remove, after which the provider returns none of that producer's cards.
 */
package com.amazon.firecard.deviceagent.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;

import com.amazon.firecard.Card;
import com.amazon.firecard.cda.contract.CardContentValueUtils;
import com.amazon.firecard.cda.contract.UriHelper;
import com.amazon.firecard.deviceagent.CardDeviceAgentApplication;
import com.amazon.firecard.utility.Compression;

import com.amazon.firecard.deviceagent.CdaProcessReset;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Package events reach the card device agent, which refreshes new producers and drops removed ones. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CardDeviceAgentApplication.class)
public class PackageEventServiceTest {
    @Rule
    public final CdaProcessReset cdaProcess = new CdaProcessReset();

    /**
     * The same name is used for the installed package, the package: URI of each intent, and the
     * provider's producer_id filter.
     */
    private static final String PRODUCER = "com.example.producer";
    private static final Uri CDA_URI = Uri.parse("content://com.amazon.firecard.deviceagent.provider");

    /**
     * Builds a system-style package intent: the package name is the scheme-specific part of a
     * package: URI, and a uid extra is attached.
     */
    private Intent packageEvent(String action) {
        return new Intent(action, Uri.parse("package:" + PRODUCER)).putExtra(Intent.EXTRA_UID, 10123);
    }

    /**
     * Calls the service's work handler directly, with the action and the package name under
     * EXTRA_PACKAGE_NAME, bypassing the scheduler.
     */
    private void handle(PackageEventService service, String action) {
        service.onHandleWork(new Intent(action).putExtra(PackageEventService.EXTRA_PACKAGE_NAME, PRODUCER));
    }

    /**
     * Counts the rows the base provider URI returns for this producer, closing the cursor before
     * returning.
     */
    private int producerCardCount(Application app) {
        try (Cursor cursor = app.getContentResolver().query(CDA_URI, null, "producer_id=?",
                new String[] {PRODUCER}, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void installedProducerIsRefreshedAndItsCardsGoWhenRemoved() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // The agent's start syncs the installed packages on the serial background executor; that
        // sync ends before the producer is installed.
        final FutureTask<Void> startSync = new FutureTask<>(() -> null);
        // An empty task queued behind the sync finishes only after it; get gives up after 5 s
        // instead of hanging.
        AsyncTask.execute(startSync);
        startSync.get(5, TimeUnit.SECONDS);

        final PackageInfo producer = new PackageInfo();
        producer.packageName = PRODUCER;
        producer.applicationInfo = new ApplicationInfo();
        producer.applicationInfo.packageName = PRODUCER;
        // The permission and flags arrays run in parallel, index for index, so this one permission
        // is marked as granted.
        producer.requestedPermissions = new String[] {"com.amazon.firecard.permission.CARD_PRODUCER"};
        producer.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(app.getPackageManager()).installPackage(producer);

        app.sendBroadcast(packageEvent(Intent.ACTION_PACKAGE_ADDED));
        // Idling delivers the broadcast, and its receiver enqueues a job rather than doing the
        // work.
        shadowOf(Looper.getMainLooper()).idle();
        final JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Index 1 under the JobIntentServices encoding is the package-event job, apart from the
        // startup refresh at index 0.
        assertNotNull("package event enqueued",
                shadowOf(scheduler).getPendingJob(JobIntentServices.getInstance().encodeId((short) 1)));

        // The pending job is only checked, never run, so the service is set up and driven by hand.
        final PackageEventService service = Robolectric.setupService(PackageEventService.class);
        handle(service, Intent.ACTION_PACKAGE_ADDED);
        boolean refreshed = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            refreshed |= "com.amazon.firecard.action.REFRESH_CARDS".equals(sent.getAction())
                    && PRODUCER.equals(sent.getPackage());
        }
        assertTrue("new producer asked to refresh its cards", refreshed);

        // A card is inserted after the add so that the removal has something to drop.
        final ContentValues values = CardContentValueUtils.toCardContentValues(
                new Card.Builder(PRODUCER, "c1", "home @@ recents", Compression.compress("[]"), 1).build());
        app.getContentResolver().bulkInsert(UriHelper.createUriForProducer(PRODUCER), new ContentValues[] {values});
        assertEquals(1, producerCardCount(app));

        handle(service, Intent.ACTION_PACKAGE_REMOVED);
        // The producer's cards are gone by the time onHandleWork returns.
        assertEquals(0, producerCardCount(app));
    }
}
