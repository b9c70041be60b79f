/*
 * Registers a fake provider under the ADEP authority and builds the real
 * LauncherPersistentDatabase and HarmfulAppInfoFetcher around a recording metrics reporter.
 * HarmfulAppFetcherTask then runs on a worker thread. Each test loads the provider's static rows
 * or failure, runs the task, and checks three things: the database's lookups, the stored rows read
 * on another thread, and the metrics recorded. Robolectric creates the provider instance itself,
 * so tests reach it only through its static fields, which setUp resets.
 */
package com.amazon.tv.launcher.harmfulapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.coroutine.DefaultCoroutineContextProvider;
import com.amazon.tv.launcher.database.HarmfulAppEntity;
import com.amazon.tv.launcher.database.LauncherPersistentDatabase;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.startup.task.HarmfulAppFetcherTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Startup task HarmfulAppFetcherTask: the harmful-app list that ADEP publishes at
 * content://com.amazon.adep.provider/harmfulAppInfo is copied into the launcher's Room database
 * and its in-memory lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class HarmfulAppFetcherTaskTest {

    /** ADEP's provider (a system app outside this program): serves the rows a test puts in. */
    public static class AdepProvider extends ContentProvider {
        /**
         * MatrixCursor.addRow needs one value per projected column, so these two-value rows
         * (package name, then message) assume the fetcher asks for two columns.
         */
        static final List<Object[]> ROWS = new ArrayList<>();
        /**
         * When set, every query throws it instead of answering, standing for a provider that
         * fails.
         */
        static RuntimeException failure;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (failure != null) throw failure;
            final MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Records what the launcher reports to the device metrics service. */
    static class RecordingReporter implements IMetricsReporter {
        final List<String> counters = new ArrayList<>();
        final List<String> values = new ArrayList<>();
        /**
         * Both counter overloads keep only the metric name and drop the increment, so tests check
         * whether a counter was reported, not how often.
         */
        @Override public void recordCounterMetric(MetricDef def) { counters.add(def.mMetricName); }
        /**
         * Values are kept as "name=value" strings; a failure rate of 0 becomes "…=0.0", the exact
         * form the tests search for.
         */
        @Override public void recordDiscreteValueMetric(MetricDef def, MetricDef.Unit unit, double v) { values.add(def.mMetricName + "=" + v); }
        @Override public void recordDurationMetric(MetricDef def, long ns) { }
        @Override public void recordTimerMetric(MetricDef def, long beginNs) { }
        @Override public void recordCounterMetric(MetricDef def, int increment) { counters.add(def.mMetricName); }
        @Override public void setMetricChannel(MetricChannel channel) { }
        @Override public void setMetricSamplingRanges(HashMap ranges) { }
        @Override public void shutdown() { }
    }

    private Context context;
    private RecordingReporter reporter;
    private LauncherPersistentDatabase db;
    private HarmfulAppInfoFetcher fetcher;
    private HarmfulAppFetcherTask task;

    @Before
    public void setUp() {
        // Both static fields are cleared so each test starts with an empty, answering provider.
        AdepProvider.ROWS.clear();
        AdepProvider.failure = null;
        // Binds AdepProvider to the authority the fetcher queries, so its content resolver calls
        // land here.
        Robolectric.setupContentProvider(AdepProvider.class, "com.amazon.adep.provider");
        context = RuntimeEnvironment.getApplication();
        reporter = new RecordingReporter();
        final RemoteSettings remoteSettings = new RemoteSettings(context, () -> null);
        db = LauncherPersistentDatabase.Companion.getDatabase(context, remoteSettings, reporter);
        fetcher = new HarmfulAppInfoFetcher(db, remoteSettings, reporter, new DefaultCoroutineContextProvider(), context);
        // The task gets suppliers of this same fetcher and settings, so what it writes is what the
        // tests inspect.
        task = new HarmfulAppFetcherTask(() -> fetcher, () -> remoteSettings);
    }

    /** The startup scheduler runs this task on a background thread; Room refuses the main one. */
    private void runTask() throws InterruptedException {
        // join() makes the task finish before any assertion. An exception inside the thread goes
        // to its uncaught handler rather than failing the test directly.
        final Thread thread = new Thread(task);
        thread.start();
        thread.join();
    }

    private List<HarmfulAppEntity> storedRows() throws Exception {
        // A one-element array carries the result out of the lambda, which may capture only
        // effectively final locals.
        final List<HarmfulAppEntity>[] rows = new List[1];
        final Thread thread = new Thread(() -> rows[0] = db.harmfulAppDao().getAll());
        thread.start();
        thread.join();
        return rows[0];
    }

    @Test
    public void startupTaskStoresAdepListAndAnswersLookups() throws Exception {
        AdepProvider.ROWS.add(new Object[] {"com.bad.app", "This app may harm your device"});
        // The assertions below expect a row whose message is only whitespace to be neither stored
        // nor reported as harmful.
        AdepProvider.ROWS.add(new Object[] {"com.blank.message", " "});
        runTask();

        assertTrue(db.isAppHarmful("com.bad.app"));
        assertEquals("This app may harm your device", db.getWarningMessage("com.bad.app"));
        assertFalse(db.isAppHarmful("com.blank.message"));
        // A package that is not on the list answers an empty string, not null.
        assertEquals("", db.getWarningMessage("com.good.app"));
        final List<HarmfulAppEntity> rows = storedRows();
        assertEquals(1, rows.size());
        assertEquals("com.bad.app", rows.get(0).getPackageName());
        // A query that succeeds still reports the failure-rate metric, with value 0.0.
        assertTrue(reporter.values.contains(
                LauncherMetricsGroup2.HarmfulApps.HarmfulAppADEPQueryFailureRate.mMetricName + "=0.0"));
    }

    @Test
    public void listLongerThanLimitIsCutAndReported() throws Exception {
        // 51 rows, one more than the limit checked below. Rows com.bad.app0 to com.bad.app49 are
        // kept, com.bad.app50 is dropped, and HarmfulAppLimitExceeded is counted.
        for (int i = 0; i < 51; i++) {
            AdepProvider.ROWS.add(new Object[] {"com.bad.app" + i, "warning " + i});
        }
        runTask();

        assertEquals(50, storedRows().size());
        assertTrue(db.isAppHarmful("com.bad.app49"));
        assertFalse(db.isAppHarmful("com.bad.app50"));
        assertTrue(reporter.counters.contains(LauncherMetricsGroup2.HarmfulApps.HarmfulAppLimitExceeded.mMetricName));
    }

    @Test
    public void failedQueryKeepsStoredListAndRetriesOnHomeReload() throws Exception {
        AdepProvider.ROWS.add(new Object[] {"com.bad.app", "old warning"});
        runTask();
        AdepProvider.ROWS.clear();
        AdepProvider.ROWS.add(new Object[] {"com.other.app", "new warning"});
        // The provider's contents change, but the query now throws, so the second run must leave
        // the first run's list in place and report a failure rate of 1.0.
        AdepProvider.failure = new IllegalStateException("provider busy");
        runTask();

        assertTrue(db.isAppHarmful("com.bad.app"));
        assertTrue(reporter.values.contains(
                LauncherMetricsGroup2.HarmfulApps.HarmfulAppADEPQueryFailureRate.mMetricName + "=1.0"));

        AdepProvider.failure = null;
        // The retry on home reload completes asynchronously. The loop waits up to 100 × 50 ms for
        // the new package to become harmful.
        fetcher.handleHomeReloaded();
        for (int i = 0; i < 100 && !db.isAppHarmful("com.other.app"); i++) Thread.sleep(50);
        assertTrue(db.isAppHarmful("com.other.app"));
        // The new list replaces the old one rather than merging with it.
        assertFalse(db.isAppHarmful("com.bad.app"));
    }
}
