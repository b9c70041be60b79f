/*
 * Keeps the app's cache directory and widget database file within byte limits from RemoteSettings,
 * and periodically logs cache and database directory sizes. init registers three background tasks:
 * the size logger, the widget database check and the cache check. The cache check walks the cache
 * tree, sorts regular files oldest first and deletes from the front until the running total drops
 * to the limit. The widget database check deletes the whole file when it is over its threshold and
 * then ends the process.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.util.BackgroundTaskManager;

import java.io.File;
import java.util.Collection;
import java.util.Comparator;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;

public class DiskCleanupTask {
    private static final String TAG = "DiskCleanupTask";

    /**
     * Timing for the size logger only: 10 minutes is passed as the delay argument and 4 hours as
     * the period argument, while the two cleanup tasks take theirs from RemoteSettings.
     */
    private static final long LOGGING_DIRECTORY_SIZE_DELAY_MSEC = TimeUnit.MINUTES.toMillis(10);
    private static final long LOGGING_DIRECTORY_SIZE_PERIOD_MSEC = TimeUnit.HOURS.toMillis(4);

    private final RemoteSettings mRemoteSettings;
    private final IMetricsReporter mMetrics;
    private Context mContext;

    @Inject
    public DiskCleanupTask(RemoteSettings remoteSettings,
            IMetricsReporter metrics,
            Context context) {
        mRemoteSettings = remoteSettings;
        mMetrics = metrics;
        mContext = context;
    }

    /**
     * Orders files by last-modified time ascending, so iterating the TreeSet in
     * checkAndCleanCacheFolder visits the oldest first; a file modified at 100 sorts before one
     * modified at 200, whatever their names.
     */
    private static Comparator<File> FILE_SORT_OLDEST_FIRST = new Comparator<File>() {
        @Override
        public int compare(File file1, File file2) {
            int result = Long.compare(file1.lastModified(), file2.lastModified());
            // Equal timestamps must not collapse distinct files in the sorted set
            return result != 0 ? result : file1.compareTo(file2);
        }
    };

    /**
     * Resolves the name against the app's database directory and logs the boolean returned by
     * delete, or a not-found message; nothing is returned, so callers cannot tell whether deletion
     * succeeded.
     */
    private static void deleteDatabaseFile(String dataBaseFilePath){
        Log.i(TAG, "Deleting database file..." + dataBaseFilePath);
        File mWidgetDb = BuellerApplication.getApplication().getDatabasePath(dataBaseFilePath);
        String message = mWidgetDb.exists() ?
                         dataBaseFilePath +"file deleted " + mWidgetDb.delete() :
                         "db file not exist ";
        Log.i(TAG, message);
    }

    /**
     * Gives size of the database file in bytes
     *
     * @param dataBaseFilePath database filename
     * @return returns size of the database file in bytes
     */
    private static long getDatabaseFileSize(String dataBaseFilePath) {
        File mWidgetDb =
                BuellerApplication.getApplication().getDatabasePath(dataBaseFilePath);
        // A missing file counts as 0 bytes, so cleanWidgetDatabase leaves it alone under any
        // non-negative threshold.
        return mWidgetDb.exists()
               ? Util.sizeOf(mWidgetDb)
               : 0;
    }

    /**
     * Recursively sums the lengths of regular files under directory and adds each one to
     * collected; directories are neither counted nor collected, so the cache cleanup deletes only
     * files and leaves folders in place.
     */
    private static long getDirectorySizeAndFiles(File directory, Collection<File> collected) {
        File[] files = directory.listFiles();
        long size = 0;
        for (File file : files) {
            if (file.isDirectory()) {
                size += getDirectorySizeAndFiles(file, collected);
            } else if (file.isFile()) {
                size += file.length();
                collected.add(file);
            } else {
                // Entries that are neither file nor directory are left out of both the total and
                // the deletion candidates.
                Log.w(TAG, "Hit File that is not a file or directory: " + file);
            }
        }
        return size;
    }

    private static void printCacheSize() {
        Log.i(TAG, "Checking cache directory...");
        Context context = BuellerApplication.getApplication();
        File rootDir = context.getCacheDir();
        // First log subdirectory sizes for calculations
        for (File subDirPath : rootDir.listFiles()) {
            Log.i(TAG, subDirPath.getName() + ": "
                    + FileUtils.byteCountToDisplaySize(Util.sizeOf(subDirPath)));
        }
        // Here is the Overall size of the cache:
        Log.i(TAG, "Total cache directory size is "
                + FileUtils.byteCountToDisplaySize(Util.sizeOf(rootDir)));
    }

    /**
     * Logs the size of each file in the database directory and the directory total.
     */
    private static void printDatabaseSize() {
        Log.i(TAG, "Checking database file...");
        Context context = BuellerApplication.getApplication();
        // The database directory is taken as the parent of the path for mbcache; getDatabasePath
        // only builds a path, so this works whether or not that file exists.
        File rootDir = context.getDatabasePath("mbcache").getParentFile();
        // First log subdirectory sizes for calculations
        for (File subDirPath : rootDir.listFiles()) {
            Log.i(TAG, subDirPath.getName() + ": "
                    + FileUtils.byteCountToDisplaySize(subDirPath.length()));
        }
        // Here is the overall size of the database:
        Log.i(TAG, "Total database directory size is "
                + FileUtils.byteCountToDisplaySize(Util.sizeOf(rootDir)));
    }

    /**
     * If the regular files under the cache directory total more than
     * MAX_CACHE_FOLDER_SIZE_IN_BYTES, files are deleted oldest first until the total is at or
     * below it. For example, 120 MB against a 100 MB limit, with the oldest files at 15 MB and 10
     * MB: 105 MB remains after the first delete and 95 MB after the second, so the loop stops.
     */
    public void checkAndCleanCacheFolder() {
        Context context = BuellerApplication.getApplication();
        File cacheDir = context.getCacheDir();

        Collection<File> files = new TreeSet<File>(FILE_SORT_OLDEST_FIRST);
        long cacheFolderSize = getDirectorySizeAndFiles(cacheDir, files);
        long sizeLimit = mRemoteSettings.getMAX_CACHE_FOLDER_SIZE_IN_BYTES().getValue();
        Log.i(TAG, "Cache folder size [" + cacheFolderSize
                + "] for limit [" + sizeLimit + "]");
        // At exactly the limit nothing is deleted and no cleanup metric is recorded.
        if (cacheFolderSize <= sizeLimit) {
            Log.i(TAG, "Not running Cleanup");
            return;
        }
        Log.i(TAG, "Running Cache Cleanup");
        mMetrics.recordCounterMetric(
                LauncherMetricsGroup2.LauncherCache.LauncherCacheCleanup);

        for (File file : files) {
            // Length is read before delete because File.length returns 0 once the file is gone,
            // which would leave the running total unchanged.
            long fileLength = file.length();
            if (file.delete()) {
                cacheFolderSize -= fileLength;
                if (cacheFolderSize <= sizeLimit) {
                    break;
                }
            } else {
                // A failed delete leaves the total unchanged and moves on to the next-oldest file;
                // if every delete fails, the loop ends with the folder still over the limit.
                Log.e(TAG, "Could not delete file: " + file.getName());
                mMetrics.recordCounterMetric(
                        LauncherMetricsGroup2.LauncherCache.CacheEvictFailureCount);
            }
        }
    }

    /**
     * The size metric in kilobytes is recorded on every run, even when no cleanup follows; the
     * file is deleted only when it is strictly larger than
     * WIDGET_DATABASE_SIZE_MAX_THRESHOLD_IN_BYTES.
     */
    public void cleanWidgetDatabase() {
        Log.i(TAG, "Going to clear widget database...");

        String dataFileName = "widget_database";
        long widgetDatabaseSize = getDatabaseFileSize(dataFileName);
        Log.i(TAG,
                  " Widget database size before Trim: "+ FileUtils.byteCountToDisplaySize(widgetDatabaseSize));
        mMetrics.recordCounterMetric(
                LauncherMetrics.Launcher.WidgetDatabaseSizeBeforeCleanupInKilobytes,
                Util.convertByteToKilobyte(widgetDatabaseSize)
        );
        if(widgetDatabaseSize <= mRemoteSettings.getWIDGET_DATABASE_SIZE_MAX_THRESHOLD_IN_BYTES().getValue()){
            Log.i(TAG, "Widget database size OK, do nothing");
            return;
        }
        try {
            // Delete Widget Database file
            deleteDatabaseFile(dataFileName);
            Log.i(TAG,
                   " Widget database file deleted");
            // Recorded before killProcess because no code after that call runs in this process.
            mMetrics.recordCounterMetric(
                    LauncherMetrics.Launcher.WidgetDatabaseCleanup);

            // Restart Fire launcher
            Log.i(TAG, "Launcher is going to restart");
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            Log.wtf(TAG,
                   "Unexpected result trying to clean widget db!" + e.getMessage());

        }
    }

    /**
     * The RemoteSettings delay and period values are read once here, at registration.
     */
    public void init() {
        BackgroundTaskManager.getInstance().registerBackgroundTask(new Runnable() {
                                                                       @Override
                                                                       public void run() {
                                                                           printCacheAndDatabaseFileSize();
                                                                       }
                                                                   },
                LOGGING_DIRECTORY_SIZE_DELAY_MSEC,
                LOGGING_DIRECTORY_SIZE_PERIOD_MSEC);
        BackgroundTaskManager.getInstance().registerBackgroundTask(
                new Runnable() {
                    @Override
                    public void run() {
                        cleanWidgetDatabase();
                    }
                },
                mRemoteSettings.getWIDGETDATABASE_CLEANUP_DELAY_MSEC().getValue(),
                mRemoteSettings.getWIDGETDATABASE_CLEANUP_PERIOD_MSEC().getValue());
        BackgroundTaskManager.getInstance().registerBackgroundTask(
                new Runnable() {
                    @Override
                    public void run() {
                        checkAndCleanCacheFolder();
                    }
                },
                mRemoteSettings.getCACHE_FOLDER_CLEANUP_DELAY_MSEC().getValue(),
                mRemoteSettings.getCACHE_FOLDER_CLEANUP_PERIOD_MSEC().getValue());
    }

    public void printCacheAndDatabaseFileSize() {
        Log.i(TAG, "Going to check cache and database directory size...");
        printCacheSize();
        printDatabaseSize();
    }

}
