package com.amazon.tv.launcher.metrics.clickstream;

import android.os.Build;

import com.amazon.tv.config.DeviceInfo;

/**
 * DCM is not supported on API 33 and higher. Please migrate to Minerva instead.
 */
public class UserAgent {

    /**
     * Read from Build once, when the class loads, and shared by every instance.
     */
    protected static final String APP_TYPE = Build.TYPE;
    protected static final String DEVICE_NAME = Build.PRODUCT;
    protected static final String OS_VERSION = Build.VERSION.BASE_OS;
    private final DeviceInfo mDeviceInfo;
    private final int mAppVersion;

    public UserAgent(final DeviceInfo deviceInfo,
                     final int appVersion) {

        // Both values are stored as given, with no null check on deviceInfo.
        mDeviceInfo = deviceInfo;
        mAppVersion = appVersion;
    }
}
