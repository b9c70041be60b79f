package com.amazon.tv.launcher.live;

import android.os.IBinder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's service manager as the process sees it (BinderInternal's context object, which Robolectric leaves
 * null): a test sets the binder that answers for it, standing for the device's services.
 */
@Implements(className = "com.android.internal.os.BinderInternal", isInAndroidSdk = false)
public class ShadowDeviceServiceManager {
    static IBinder sServiceManager;

    @Implementation
    protected static IBinder getContextObject() {
        return sServiceManager;
    }
}
