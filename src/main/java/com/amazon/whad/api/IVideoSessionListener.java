/*
 * Binder interface for video session callbacks that declares no methods, so its Stub and Proxy
 * carry only the binder plumbing. The Stub attaches itself under its descriptor and answers the
 * descriptor query. asInterface returns null for a null binder, the local object when one is
 * found, and otherwise a Proxy around the remote binder.
 */
package com.amazon.whad.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Listener the whole-home audio service registers for video sessions.
 */
public interface IVideoSessionListener extends IInterface {

    public abstract static class Stub extends Binder implements IVideoSessionListener {
        private static final String DESCRIPTOR = "com.amazon.whad.api.IVideoSessionListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVideoSessionListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVideoSessionListener) {
                return (IVideoSessionListener) iin;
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
            // Every other code goes to Binder's default onTransact, which returns false for codes
            // it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IVideoSessionListener {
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
