/*
 * Logs the sizes of the cache and database directories, and trims the widget database when it
 * grows past a remotely set byte limit. printCacheAndDatabaseFileSize logs each cache entry and
 * then hands off to printDatabaseSize for the database directory; both only write to the log.
 * cleanWidgetDatabase reports the size before cleanup as a metric and returns if that size is
 * within the threshold. Otherwise it deletes the database file and ends the current process. The
 * two timing constants are ten minutes and four hours, in milliseconds.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.LauncherMetrics;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.io.FileUtils;

@Singleton
public class DatabaseCleanupTask {

    private static final String TAG = DatabaseCleanupTask.class.getSimpleName();
    private final IMetricsReporter mMetrics;
    public final RemoteSettings mRemoteSettings;
    private Context mContext;

    /**
     * 10 minutes is 600000 ms.
     */
    public static final long LOGGING_DIRECTORY_SIZE_DELAY_MSEC = TimeUnit.MINUTES.toMillis(10);
    /**
     * 4 hours is 14400000 ms.
     */
    public static final long LOGGING_DIRECTORY_SIZE_PERIOD_MSEC = TimeUnit.HOURS.toMillis(4);

    @Inject
    public DatabaseCleanupTask(RemoteSettings remoteSettings, IMetricsReporter metrics, Context context) {
        mRemoteSettings = remoteSettings;
        mMetrics = metrics;
        mContext = context;
    }

    public static void printCacheAndDatabaseFileSize() {
        Log.i(TAG, "Going to check cache and database directory size...");
        Log.i(TAG, "Checking cache directory...");
        final File cacheDir = BuellerApplication.getApplication().getCacheDir();

        for (final File file : cacheDir.listFiles()) {
            // FileUtils.byteCountToDisplaySize rounds the size down to a whole unit, so 2048 bytes
            // is shown as "2 KB".
            Log.i(TAG, file.getName() + ": " + FileUtils.byteCountToDisplaySize(Util.sizeOf(file)));
        }
        Log.i(TAG, "Total cache directory size is " + FileUtils.byteCountToDisplaySize(Util.sizeOf(cacheDir)));

        printDatabaseSize();
    }

    private static void printDatabaseSize() {
        Log.i(TAG, "Checking database file...");
        // The directory is taken as the parent of the mbcache database path, and getDatabasePath
        // returns that path whether or not the file exists.
        final File directory = BuellerApplication.getApplication().getDatabasePath("mbcache").getParentFile();

        for (final File file : directory.listFiles()) {
            // Each entry here uses file.length(), while the total below comes from Util.sizeOf.
            Log.i(TAG, file.getName() + ": " + FileUtils.byteCountToDisplaySize(file.length()));
        }
        Log.i(TAG, "Total database directory size is " + FileUtils.byteCountToDisplaySize(Util.sizeOf(directory)));
    }

    public final void cleanWidgetDatabase() {

        Log.i(TAG, "Going to clear widget database...");

        // Get current size of the database
        final File widgetDatabaseFile = BuellerApplication.getApplication().getDatabasePath("widget_database");
        // A missing database keeps the size at 0. A size of 0 passes the threshold check unless
        // the threshold is negative, so the method returns early.
        boolean _doesDBExist = widgetDatabaseFile.exists();
        long sizeDatabaseInBytesBeforeClean = 0;

        if (_doesDBExist){
            sizeDatabaseInBytesBeforeClean = Util.sizeOf(widgetDatabaseFile);
        }


        Log.i(TAG, " Widget database size before Trim: " +
                FileUtils.byteCountToDisplaySize(sizeDatabaseInBytesBeforeClean));

        // The size metric is recorded before the threshold check, so it is reported on every run,
        // including runs where nothing is deleted.
        mMetrics.recordCounterMetric(
                LauncherMetrics.Launcher.WidgetDatabaseSizeBeforeCleanupInKilobytes,
                Util.convertByteToKilobyte(sizeDatabaseInBytesBeforeClean));

        // If db size <= max threshold size, do nothing.
        if (sizeDatabaseInBytesBeforeClean <= mRemoteSettings.mWIDGET_DATABASE_SIZE_MAX_THRESHOLD_IN_BYTES.getValue()) {
            Log.i(TAG, "Widget database size OK, do nothing");
            return;
        }
        // If the db size > max threshold, delete the db then kill the launcher process so it restarts
        try {

            final String DB_NAME = "widget_database";
            Log.i(TAG, new StringBuilder().append("Deleting database file...").append(DB_NAME).toString());

            //delete widget_database file from the app's database directory
            File widgetDbFile = BuellerApplication.getApplication().getDatabasePath(DB_NAME);
            if(widgetDbFile.exists()) {
                // delete reports failure by returning false rather than by throwing, so a failed
                // delete is only logged and the process is still killed below.
                boolean _didDeleteFile = widgetDbFile.delete();
                Log.i(TAG, "widget_databasefile deleted " + _didDeleteFile);
            }
            else {
                Log.i(TAG, "db file not exist ");
            }

            Log.i(TAG, " Widget database file deleted");

            // The cleanup metric must be recorded before killProcess, because that call ends the
            // process.
            mMetrics.recordCounterMetric(LauncherMetrics.Launcher.WidgetDatabaseCleanup);
            Log.i(TAG, "Launcher is going to restart");

            // Killing its own pid ends this process at once.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception ex) {
            // Any exception from the delete, the metric or the kill is logged at wtf level and
            // then swallowed, so the process keeps running.
            Log.wtf(TAG, "Unexpected result trying to clean widget db!" + ex.getMessage());
        }
    }
}
