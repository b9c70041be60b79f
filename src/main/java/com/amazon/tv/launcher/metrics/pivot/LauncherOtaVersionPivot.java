/*
 * Reports the launcher's installed versionCode as a "launcherOtaVersion" data point of type DV
 * with count 1. getDataPoint() asks the package manager for this app's own package info on the
 * first call and caches the result, so later calls return the same object.
 */
package com.amazon.tv.launcher.metrics.pivot;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.amazon.client.metrics.DataPoint;
import com.amazon.client.metrics.DataPointType;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.firetvdevicemetricslibrary.IPivot;

import javax.inject.Inject;

/**
 * Pivot on the launcher's OTA version
 * <p>
 * The value is computed directly from the version code of the installed application.
 */
public class LauncherOtaVersionPivot implements IPivot {
    private static final String TAG = "LauncherOtaVersionPivot";

    private final Context mContext;

    private final IDataPointFactory mDataPointFactory;

    /**
     * Stays null until a positive version code has been read, so a failed lookup is simply tried
     * again on the next call.
     */
    private DataPoint mLauncherOtaVersion = null;

    @Inject
    public LauncherOtaVersionPivot(Context context, IDataPointFactory dataPointFactory) {
        mContext = context;
        mDataPointFactory = dataPointFactory;
    }

    @Override
    public DataPoint getDataPoint() {
        if (mLauncherOtaVersion == null) {
            // -1 marks "not found"; if the lookup throws, it stays -1 and the check below skips
            // the data point.
            int launcherOtaVersion = -1;

            // Find the version from the package manager
            try {
                launcherOtaVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // The missing package is reported both to the exception handler and as a wtf log
                // entry.
                UnhandledException.onException(TAG, e, "Cant find self in package manager");
                Log.wtf(TAG, "Cant find self in package manager", e);
            }

            // Only positive codes are used: 1234 becomes the value "1234", while -1 or 0 returns
            // null with nothing cached.
            if (launcherOtaVersion > 0) {
                mLauncherOtaVersion = mDataPointFactory.createFrom("launcherOtaVersion", Integer.toString(launcherOtaVersion), 1, DataPointType.DV);
            }
        }
        return mLauncherOtaVersion;
    }
}
