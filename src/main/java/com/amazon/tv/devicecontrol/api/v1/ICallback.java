package com.amazon.tv.devicecontrol.api.v1;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Answer of a device control call that returns no value.
 */
public interface ICallback extends IInterface {
    void onSuccess();

    void onError(String errorMessage);

    /**
     * Base of a local implementation; {@link #asInterface} turns a binder from another process
     * into the interface.
     */
    abstract class Stub extends Binder implements ICallback {
        private static final String DESCRIPTOR = "com.amazon.tv.devicecontrol.api.v1.ICallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICallback asInterface(IBinder binder) {
            return AidlBinders.asInterface(binder, DESCRIPTOR, ICallback.class);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return AidlBinders.onTransact(this, ICallback.class, DESCRIPTOR, code, data, reply)
                    || super.onTransact(code, data, reply, flags);
        }
    }
}
