/*
 * Binder interface with one call, update, which carries a possibly null ServiceResult. Stub is the
 * receiving side: a handler extends it, and onTransact unpacks incoming parcels and calls update.
 * asInterface gives callers either that local object or a Proxy that packs the arguments into a
 * parcel and sends them over the binder. Stub and Proxy must use the same descriptor, transaction
 * code and field order.
 */
package com.amazon.tv.mediabrowse.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback the service uses to deliver a ServiceResult back to the caller, as the AIDL
 * compiler generates it.
 */
public interface IMediaBrowseResponseHandler extends IInterface {

    void update(ServiceResult response) throws RemoteException;

    abstract class Stub extends Binder implements IMediaBrowseResponseHandler {
        /**
         * Written as the interface token by Proxy and checked by enforceInterface in onTransact; a
         * mismatch makes the call fail.
         */
        private static final String DESCRIPTOR = "com.amazon.tv.mediabrowse.service.IMediaBrowseResponseHandler";
        static final int TRANSACTION_update = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it for in-process callers.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * In-process binders return the local object, so calls skip parceling. Remote binders get
         * a Proxy. A null binder gives null.
         */
        public static IMediaBrowseResponseHandler asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IMediaBrowseResponseHandler) {
                return (IMediaBrowseResponseHandler) iin;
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
                // Answers the framework's interface query with the descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_update:
                    data.enforceInterface(DESCRIPTOR);
                    // A leading 0 means the caller sent a null result.
                    ServiceResult response = data.readInt() != 0 ? ServiceResult.CREATOR.createFromParcel(data) : null;
                    update(response);
                    // Pairs with reply.readException in Proxy, which rethrows any exception
                    // written by the receiving side.
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMediaBrowseResponseHandler {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void update(ServiceResult response) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (response != null) {
                        // The 1/0 marker mirrors the readInt check in onTransact, and the order of
                        // marker then body must stay the same on both sides.
                        data.writeInt(1);
                        response.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes the call synchronous: it returns only after the other side has
                    // handled update and written its reply.
                    mRemote.transact(TRANSACTION_update, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
