/*
 * Decides whether metrics go through DCM. useDCM needs two things: an SDK level of 33 or lower,
 * which is read once into a static flag when the class loads, and the MetricsFactory class being
 * present, which is probed by name on each call.
 */
package com.amazon.tv.metrics;

import android.os.Build;

public class DCMDeprecationConfig {
    public static boolean IS_SDK_VERSION_33_OR_LOWER = Build.VERSION.SDK_INT <= 33;

    public static DCMDeprecationConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static String getMetricsFactoryClassName() {
        return "com.amazon.client.metrics.MetricsFactory";
    }

    public boolean isDCMAvailable() {
        try {
            ClassLoader classLoader = this.getClass().getClassLoader();
            // Passing false loads the class without running its static initializers, so the check
            // only tests whether it can be found.
            Class.forName(getMetricsFactoryClassName(), false, classLoader);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public boolean useDCM() {
        // DCM is only used when the SDK version is 33 or lower and the DCM library is present.
        return IS_SDK_VERSION_33_OR_LOWER && isDCMAvailable();
    }

    private static class SingletonHolder {
        private static final DCMDeprecationConfig INSTANCE = new DCMDeprecationConfig();

    }
}
