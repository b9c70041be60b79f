/*
 * Defines the Binder interface through which a client sends a batch of continue-watching items, a
 * request id and a callback handler. Stub checks the interface token on call transactions, unpacks
 * the arguments and forwards them to the implementation's updateContinueWatchingMetadata, writing
 * nothing into the reply.
 */
package com.amazon.tv.alberto.service;

import android.os.Binder;
import android.os.IInterface;

public interface IAlbertoService extends IInterface {


    public static abstract class Stub extends Binder implements IAlbertoService {
        public Stub() {
            // Clients must write this same descriptor as their interface token, because
            // enforceInterface in onTransact checks it.
            attachInterface(this, "com.amazon.tv.alberto.service.IAlbertoService");
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            String descriptor = "com.amazon.tv.alberto.service.IAlbertoService";
            // Only codes in the call range are checked, so INTERFACE_TRANSACTION is answered
            // without reading any token.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_updateContinueWatchingMetadata:
                    // Arguments are read in the order list, request id, handler binder; the caller
                    // must write them in exactly that order. Results can only return through the
                    // handler, since the reply parcel is left empty.
                    updateContinueWatchingMetadata(data.createTypedArrayList(ContinueWatchingItem.CREATOR), data.readString(), IAlbertoServiceResponseHandler.Stub.asInterface(data.readStrongBinder()));
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }

    void updateContinueWatchingMetadata(java.util.List<ContinueWatchingItem> entries, String requestId, IAlbertoServiceResponseHandler responseHandler);

    /**
     * The sole call code: a client sending this value reaches updateContinueWatchingMetadata.
     */
    static final int TRANSACTION_updateContinueWatchingMetadata = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
}
