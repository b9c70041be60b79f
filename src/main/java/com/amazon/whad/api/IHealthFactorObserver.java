/*
 * Binder interface for health factor callbacks that declares no methods. Its Stub attaches itself
 * under the descriptor string when built, and asInterface returns the local object when the binder
 * lives in this process; otherwise it wraps the binder in a Proxy. The Stub answers only the
 * interface query transaction by writing the descriptor, and other codes go to Binder's default
 * handling.
 */
package com.amazon.whad.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Observer the whole-home audio service registers for device health factors.
 */
public interface IHealthFactorObserver extends IInterface {

    public abstract static class Stub extends Binder implements IHealthFactorObserver {
        private static final String DESCRIPTOR = "com.amazon.whad.api.IHealthFactorObserver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHealthFactorObserver asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface finds an object attached with the same descriptor in this
            // process, so no Proxy and no parceling are needed for it.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IHealthFactorObserver) {
                return (IHealthFactorObserver) iin;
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

        private static class Proxy implements IHealthFactorObserver {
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
