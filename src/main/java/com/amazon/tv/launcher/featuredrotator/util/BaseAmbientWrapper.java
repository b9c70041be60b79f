/*
 * Abstract base that keeps a Context for subclasses reporting ambient state, plus a shared
 * device-feature check.
 */
package com.amazon.tv.launcher.featuredrotator.util;

import android.content.Context;

public abstract class BaseAmbientWrapper {
    protected final Context context;

    public abstract boolean isInAmbient();

    public BaseAmbientWrapper(Context context) {
        this.context = context;
    }

    public boolean isAmbientSupported() {
        // Asks the package manager whether the device declares this system feature name.
        return this.context.getPackageManager().hasSystemFeature("com.fireos.sdk.amazon_ambient_service");
    }
}
