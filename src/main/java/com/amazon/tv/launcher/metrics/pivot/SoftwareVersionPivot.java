/*
 * Reports this app's versionName from its own package info as a "softwareVersion" data point of
 * type DV with count 1. It is built on the first successful getDataPoint() call and cached.
 */
package com.amazon.tv.launcher.metrics.pivot;

import android.content.Context;
import android.content.pm.PackageManager;

import com.amazon.client.metrics.DataPoint;
import com.amazon.client.metrics.DataPointType;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.firetvdevicemetricslibrary.IPivot;

import javax.inject.Inject;

/**
 * Pivot on the software version
 */
public class SoftwareVersionPivot implements IPivot {
    private static final String TAG = "SoftwareVersionPivot";

    private final Context mContext;

    private final IDataPointFactory mDataPointFactory;

    /**
     * Null until a version name has been read; while it stays null, every call repeats the package
     * manager lookup.
     */
    private DataPoint mSoftwareVersion;

    @Inject
    public SoftwareVersionPivot(Context context, IDataPointFactory dataPointFactory) {
        mContext = context;
        mDataPointFactory = dataPointFactory;
    }

    @Override
    public DataPoint getDataPoint() {
        if (mSoftwareVersion == null) {
            String softwareVersion = null;

            // Find the version from the package manager
            try {
                softwareVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // The missing package is only passed to the exception handler; the method then
                // continues with a null version and returns null.
                UnhandledException.onException(TAG, e, "Cant find self in package manager");
            }

            // A package with no versionName also leaves this null, so no data point is created and
            // nothing is cached.
            if (softwareVersion != null) {
                mSoftwareVersion = mDataPointFactory.createFrom("softwareVersion", softwareVersion, 1, DataPointType.DV);
            }
        }
        return mSoftwareVersion;
    }
}
