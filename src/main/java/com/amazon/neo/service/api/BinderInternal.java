package com.amazon.neo.service.api;

import android.os.IBinder;

/**
 * Gives BinderUtils the process's context object (the service manager binder). Kept as its own class
 * so tests can hand BinderUtils a replacement.
 */
public class BinderInternal {

    public IBinder getGlobalContextObject() {
        return com.android.internal.os.BinderInternal.getContextObject();
    }
}
