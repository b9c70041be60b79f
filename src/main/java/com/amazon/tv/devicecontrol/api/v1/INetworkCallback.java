package com.amazon.tv.devicecontrol.api.v1;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Answer of a device control call that returns a value.
 */
public interface INetworkCallback extends IInterface {
    void onSuccess(AutoParcelable autoParcelable) throws RemoteException;

    void onError(String errorMessage) throws RemoteException;

    /**
     * Base of a local implementation; {@link #asInterface} turns a binder from another process
     * into the interface.
     */
    abstract class Stub extends Binder implements INetworkCallback {
        private static final String DESCRIPTOR = "com.amazon.tv.devicecontrol.api.v1.INetworkCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static INetworkCallback asInterface(IBinder binder) {
            return AidlBinders.asInterface(binder, DESCRIPTOR, INetworkCallback.class);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return AidlBinders.onTransact(this, INetworkCallback.class, DESCRIPTOR, code, data, reply)
                    || super.onTransact(code, data, reply, flags);
        }
    }
}
