/*
 * Declares a one-method callback that is handed as a binder to registerDeviceCapabilityListener of
 * IDeviceControlApi. Local listeners extend its Stub, and AidlBinders carries the call in both
 * directions.
 */
package com.amazon.tv.devicecontrol.api.v1;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Told when the capabilities of the controlled devices change.
 */
public interface IDeviceCapabilityListener extends IInterface {
    /**
     * As the only method, it takes transaction code FIRST_CALL_TRANSACTION.
     */
    void onCapabilitiesChanged(AutoParcelable autoParcelable) throws RemoteException;

    /**
     * Base of a local implementation; {@link #asInterface} turns a binder from another process
     * into the interface.
     */
    abstract class Stub extends Binder implements IDeviceCapabilityListener {
        /**
         * Token written by the proxy and checked by enforceInterface, so both processes must use
         * the same string.
         */
        private static final String DESCRIPTOR = "com.amazon.tv.devicecontrol.api.v1.IDeviceCapabilityListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceCapabilityListener asInterface(IBinder binder) {
            return AidlBinders.asInterface(binder, DESCRIPTOR, IDeviceCapabilityListener.class);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Any other code falls through to Binder's own handling.
            return AidlBinders.onTransact(this, IDeviceCapabilityListener.class, DESCRIPTOR, code, data, reply)
                    || super.onTransact(code, data, reply, flags);
        }
    }
}
