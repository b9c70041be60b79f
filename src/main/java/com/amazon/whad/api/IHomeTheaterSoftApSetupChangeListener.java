/*
 * Binder interface without methods for soft-AP setup change callbacks. The Stub is a Binder
 * attached to its own descriptor. asInterface turns a binder into this interface: null for null,
 * the attached object itself when it is local, or otherwise a Proxy that only keeps the remote
 * binder. The only transaction handled is the descriptor query.
 */
package com.amazon.whad.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Listener the whole-home audio service registers for home theater soft-AP setup changes.
 */
public interface IHomeTheaterSoftApSetupChangeListener extends IInterface {

    public abstract static class Stub extends Binder implements IHomeTheaterSoftApSetupChangeListener {
        private static final String DESCRIPTOR = "com.amazon.whad.api.IHomeTheaterSoftApSetupChangeListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHomeTheaterSoftApSetupChangeListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            // An instanceof check, not just a non-null check, guards the cast, so a local object
            // of another type under this descriptor falls back to a Proxy.
            if (iin instanceof IHomeTheaterSoftApSetupChangeListener) {
                return (IHomeTheaterSoftApSetupChangeListener) iin;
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

            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IHomeTheaterSoftApSetupChangeListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

        }
    }
}
