/*
 * Defines a Binder interface with one remote call that returns a producer's sync hash as bytes.
 * Stub serves calls by running its own getSyncHash. asInterface hands callers either that local
 * object or a Proxy that marshals the call across processes.
 */
package com.amazon.firecard.producer.contract;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CardProducerCallback extends IInterface {
    /**
     *
     * @return the sync hash of the producer
     */
    byte[] getSyncHash() throws RemoteException;

    abstract class Stub extends Binder implements CardProducerCallback {
        private static final String DESCRIPTOR = "com.amazon.firecard.producer.contract.CardProducerCallback";
        /**
         * First transaction code, used by Proxy when sending and by onTransact when dispatching,
         * so both sides must agree on it.
         */
        static final int TRANSACTION_getSyncHash = (IBinder.FIRST_CALL_TRANSACTION);


        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in the same process
            // finds it.
            attachInterface(this, DESCRIPTOR);
        }

        public static CardProducerCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A non-null local interface means the binder lives in this process, so calls skip
            // Parcel marshalling.
            IInterface iinv = binder.queryLocalInterface(DESCRIPTOR);
            if (iinv != null && iinv instanceof CardProducerCallback) {
                return (CardProducerCallback) iinv;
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
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getSyncHash: {
                    // Throws if the caller's interface token, written first by Proxy, does not
                    // match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    byte[] hash = getSyncHash();
                    // The no-exception marker must precede the payload because Proxy calls
                    // readException before reading the array.
                    reply.writeNoException();
                    reply.writeByteArray(hash);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements CardProducerCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public byte[] getSyncHash() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSyncHash, _data, _reply, 0);
                    // Rethrows any exception the remote side reported, before the byte array is
                    // read.
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }


        }
    }
}
