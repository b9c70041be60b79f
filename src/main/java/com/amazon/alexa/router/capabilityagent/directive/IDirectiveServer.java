/*
 * Hand-written binder interface for acknowledging directives, where Stub is the server side that
 * unpacks transactions and Proxy is the client side that packs them. A call through Proxy writes
 * the interface token, a presence flag and the request, then sends a one-way transaction.
 * Stub.onTransact checks the token, rebuilds the request and calls the implementation's
 * acknowledgeDirective. Both sides must agree on DESCRIPTOR, the transaction code and the field
 * order.
 */
package com.amazon.alexa.router.capabilityagent.directive;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.amazon.alexa.router.capabilityagent.directive.model.AcknowledgeDirectiveRequest;

/**
 * Defines the AIDL interface for a directive server.
 */
public interface IDirectiveServer extends IInterface {

    abstract class Stub extends Binder implements IDirectiveServer {

        private static final String DESCRIPTOR = "com.amazon.alexa.router."
                + "capabilityagent.directive.IDirectiveServer";

        /**
         * Proxy sends this code and onTransact matches it; changing it on one side only makes
         * onTransact fall through to the default case.
         */
        static final int TRANSACTION_acknowledgeDirective = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface in asInterface find this object,
            // so callers in the same process skip marshalling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IDirectiveServer asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iIn = binder.queryLocalInterface(DESCRIPTOR);
            if (iIn != null && iIn instanceof IDirectiveServer) {
                return (IDirectiveServer) iIn;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        @SuppressWarnings("HiddenSuperCall")
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Answers descriptor queries from the binder framework.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_acknowledgeDirective:
                    data.enforceInterface(DESCRIPTOR);
                    AcknowledgeDirectiveRequest request;
                    // Reads the presence flag that Proxy writes, where 0 means the request was
                    // null and no request data follows.
                    if (data.readInt() != 0) {
                        request = AcknowledgeDirectiveRequest.CREATOR.createFromParcel(data);
                    } else {
                        request = null;
                    }
                    acknowledgeDirective(request);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDirectiveServer {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void acknowledgeDirective(AcknowledgeDirectiveRequest request)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY with a null reply returns without waiting, so results or
                    // exceptions from the server's implementation never reach the caller.
                    mRemote.transact(Stub.TRANSACTION_acknowledgeDirective, data, null,
                            FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    void acknowledgeDirective(AcknowledgeDirectiveRequest request) throws RemoteException;
}
