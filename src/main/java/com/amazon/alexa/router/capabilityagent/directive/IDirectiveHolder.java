/*
 * Lets one process ask another for a directive over Binder. A service returns a Stub subclass that
 * implements getDirective, and a client wraps the received IBinder with asInterface. The client
 * gets back either that same Stub, when it lives in the client's own process, or a Proxy that
 * marshals the call. Both sides use the same descriptor and transaction code. The reply holds an
 * exception header, then a 1/0 presence flag, then the parcelled directive when the flag is 1.
 */
package com.amazon.alexa.router.capabilityagent.directive;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.amazon.alexa.router.capabilityagent.directive.model.Directive;

/**
 * Defines the AIDL interface through which a sender hands over a directive.
 */
public interface IDirectiveHolder extends IInterface {

    abstract class Stub extends Binder implements IDirectiveHolder {

        /**
         * The proxy writes this string as the interface token, and enforceInterface on the stub
         * checks it, so both sides must use exactly the same string or the call is rejected.
         */
        private static final String DESCRIPTOR = "com.amazon.alexa.router.capabilityagent.directive.IDirectiveHolder";

        static final int TRANSACTION_getDirective = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDirectiveHolder asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from the same process answers queryLocalInterface with the Stub itself, so
            // calls skip parcelling entirely; any other binder is wrapped in a Proxy.
            IInterface iIn = binder.queryLocalInterface(DESCRIPTOR);
            if (iIn instanceof IDirectiveHolder) {
                return (IDirectiveHolder) iIn;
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
                case TRANSACTION_getDirective:
                    data.enforceInterface(DESCRIPTOR);
                    Directive directive = getDirective();
                    reply.writeNoException();
                    // The int flag lets a null directive cross the boundary: 1 means a Directive
                    // follows and 0 means none. Proxy.getDirective reads it in this same order.
                    if (directive != null) {
                        reply.writeInt(1);
                        directive.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDirectiveHolder {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public Directive getDirective() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getDirective, data, reply, 0);
                    // Rethrows an exception the remote side wrote in place of a result, before the
                    // presence flag is read.
                    reply.readException();
                    return reply.readInt() != 0 ? Directive.CREATOR.createFromParcel(reply) : null;
                } finally {
                    // Both parcels come from the shared pool, so they are handed back in finally
                    // even when transact or a read throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    Directive getDirective() throws RemoteException;
}
