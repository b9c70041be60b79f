package com.amazon.tv.devicecontrol.api.v1;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Told when a device signal has settled, timed out or failed.
 */
public interface ISignalSettledCallback extends IInterface {
    void onSettled() throws RemoteException;

    void onTimeout() throws RemoteException;

    void onError(String errorMessage) throws RemoteException;

    /**
     * Base of a local implementation; {@link #asInterface} turns a binder from another process
     * into the interface.
     */
    abstract class Stub extends Binder implements ISignalSettledCallback {
        private static final String DESCRIPTOR = "com.amazon.tv.devicecontrol.api.v1.ISignalSettledCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISignalSettledCallback asInterface(IBinder binder) {
            return AidlBinders.asInterface(binder, DESCRIPTOR, ISignalSettledCallback.class);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return AidlBinders.onTransact(this, ISignalSettledCallback.class, DESCRIPTOR, code, data, reply)
                    || super.onTransact(code, data, reply, flags);
        }
    }
}
