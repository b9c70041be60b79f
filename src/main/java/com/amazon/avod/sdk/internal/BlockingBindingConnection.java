package com.amazon.avod.sdk.internal;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Types shared by the SDK's service connections.
 */
public final class BlockingBindingConnection {

    private BlockingBindingConnection() {}

    /**
     * Turns the binder of a connected service into its interface.
     */
    public interface BinderAsInterface {
        IInterface asInterface(IBinder binder);
    }
}
