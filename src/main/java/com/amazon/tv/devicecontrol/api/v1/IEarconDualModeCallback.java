/*
 * Declares the callback handed to registerEarconModeListener of IDeviceControlApi. Local listeners
 * extend its Stub, and AidlBinders carries its calls across processes.
 */
package com.amazon.tv.devicecontrol.api.v1;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Told about the earcon detection of the dual-mode remote.
 */
public interface IEarconDualModeCallback extends IInterface {
    /**
     * Sorted by name, this method takes FIRST_CALL_TRANSACTION and onModeChanged the next code,
     * whatever their order here.
     */
    void onEarconDetectionComplete() throws RemoteException;

    /**
     * The mode String travels through writeValue and may be null.
     */
    void onModeChanged(String mode) throws RemoteException;

    /**
     * Base of a local implementation; {@link #asInterface} turns a binder from another process
     * into the interface.
     */
    abstract class Stub extends Binder implements IEarconDualModeCallback {
        /**
         * Token checked by enforceInterface on each incoming call.
         */
        private static final String DESCRIPTOR = "com.amazon.tv.devicecontrol.api.v1.IEarconDualModeCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IEarconDualModeCallback asInterface(IBinder binder) {
            return AidlBinders.asInterface(binder, DESCRIPTOR, IEarconDualModeCallback.class);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Any code beyond the two methods falls through to Binder's own handling.
            return AidlBinders.onTransact(this, IEarconDualModeCallback.class, DESCRIPTOR, code, data, reply)
                    || super.onTransact(code, data, reply, flags);
        }
    }
}
