/*
 * Binder interface with one call, onHomeTheaterModeChange. The Proxy writes the interface token
 * and then the flag, and sends them as FIRST_CALL_TRANSACTION. The Stub's onTransact checks the
 * token, reads the flag back, calls the implementation and writes an empty exception header, which
 * the Proxy then reads. asInterface skips the Proxy for an object in the same process.
 */
package com.amazon.whad.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Told by the whole-home audio service when home theater mode is switched on or off.
 */
public interface IHomeTheaterModeChangeListener extends IInterface {
    void onHomeTheaterModeChange(boolean enabled) throws RemoteException;

    public abstract static class Stub extends Binder implements IHomeTheaterModeChangeListener {
        private static final String DESCRIPTOR = "com.amazon.whad.api.IHomeTheaterModeChangeListener";
        /**
         * Proxy and Stub share this code, and it is what ties a sent call to the matching case in
         * onTransact.
         */
        static final int TRANSACTION_onHomeTheaterModeChange = Binder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHomeTheaterModeChangeListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IHomeTheaterModeChangeListener) {
                return (IHomeTheaterModeChangeListener) iin;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onHomeTheaterModeChange:
                    // enforceInterface rejects a parcel whose token does not match the descriptor
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean travels as an int, 1 for true and 0 for false. On reading, any
                    // non-zero value counts as true.
                    onHomeTheaterModeChange(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IHomeTheaterModeChangeListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onHomeTheaterModeChange(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(enabled ? 1 : 0);
                    mRemote.transact(TRANSACTION_onHomeTheaterModeChange, data, reply, 0);
                    // readException rethrows an exception that the Stub side wrote into the reply.
                    // Flags 0 make transact wait for that reply.
                    reply.readException();
                } finally {
                    // Both obtained parcels go back to the pool in finally, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
