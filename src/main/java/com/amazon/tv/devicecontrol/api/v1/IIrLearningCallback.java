/*
 * Declares the callback handed to startIrLearning of IDeviceControlApi. It reports a learned
 * result, a timeout or an error. Its Stub and AidlBinders carry the calls across processes.
 */
package com.amazon.tv.devicecontrol.api.v1;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Progress of learning an infrared code.
 */
public interface IIrLearningCallback extends IInterface {
    /**
     * Name sorting gives onError code FIRST_CALL_TRANSACTION, this method the next and onTimeout
     * the last. Renaming any of them shifts the codes the other process expects.
     */
    void onSuccess(AutoParcelable autoParcelable) throws RemoteException;

    void onTimeout() throws RemoteException;

    void onError(String errorMessage) throws RemoteException;

    /**
     * Base of a local implementation; {@link #asInterface} turns a binder from another process
     * into the interface.
     */
    abstract class Stub extends Binder implements IIrLearningCallback {
        /**
         * Token checked by enforceInterface on each incoming call.
         */
        private static final String DESCRIPTOR = "com.amazon.tv.devicecontrol.api.v1.IIrLearningCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the local Stub when the binder is in this process.
         */
        public static IIrLearningCallback asInterface(IBinder binder) {
            return AidlBinders.asInterface(binder, DESCRIPTOR, IIrLearningCallback.class);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return AidlBinders.onTransact(this, IIrLearningCallback.class, DESCRIPTOR, code, data, reply)
                    || super.onTransact(code, data, reply, flags);
        }
    }
}
