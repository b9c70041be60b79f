package com.amazon.tv.launcher.common;

import android.os.Build;

import javax.inject.Inject;

/*
 * Simple class to provide access to the Android build properties.
 */
public final class BuildProps {

    @Inject
    public BuildProps() { }

    /**
     * Returns the platform's Build.VERSION.INCREMENTAL value unchanged.
     */
    public final String versionIncremental() {
        return Build.VERSION.INCREMENTAL;
    }
}
