/*
 * Defines a binder interface with one call, updateConfig, that passes a JSON string to another
 * process. Stub is the receiving side: it registers itself under DESCRIPTOR, and onTransact checks
 * the interface token, reads the string and hands it to updateConfig. asInterface returns the
 * local object when the binder lives in this process, otherwise a Proxy that packs the string into
 * a parcel and sends it with transact.
 */
package com.amazon.kso.blackbird.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBlackbirdConfigHandler extends IInterface {

    public static abstract class Stub extends Binder implements com.amazon.kso.blackbird.service.IBlackbirdConfigHandler {

        public Stub(){
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.amazon.kso.blackbird.service.IBlackbirdConfigHandler asInterface(IBinder binder) {
            if ((binder==null)) {
                return null;
            }
            // A non-null result means the binder belongs to this process, so calls can skip
            // marshalling.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof com.amazon.kso.blackbird.service.IBlackbirdConfigHandler))) {
                return ((com.amazon.kso.blackbird.service.IBlackbirdConfigHandler)iin);
            }
            return new Proxy(binder);
        }

        @Override public IBinder asBinder()
        {
            return this;
        }

        @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_updateConfig:
                {
                    // Rejects the call unless the caller wrote the matching interface token first.
                    data.enforceInterface(DESCRIPTOR);
                    String jsonArg;
                    jsonArg = data.readString();
                    this.updateConfig(jsonArg);
                    // The proxy reads this marker with readException before returning.
                    reply.writeNoException();
                    return true;
                }
                default:
                {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.amazon.kso.blackbird.service.IBlackbirdConfigHandler {
            private IBinder mRemote;
            Proxy(IBinder remote)
            {
                mRemote = remote;
            }
            @Override public IBinder asBinder()
            {
                return mRemote;
            }
            @Override public void updateConfig(String jsonArg)
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    _data.writeString(jsonArg);
                    // Flags of 0 make the call wait for the reply.
                    mRemote.transact(Stub.TRANSACTION_updateConfig, _data, _reply, 0);
                    _reply.readException();
                }
                catch (RemoteException e) {
                    // The interface method declares no checked exceptions, so transport failures
                    // surface as unchecked ones.
                    throw new RuntimeException(e);
                }
                finally {
                    // Both parcels come from the pool through obtain and go back here, whatever
                    // the outcome.
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
        /**
         * Codes below FIRST_CALL_TRANSACTION are reserved by the system; the proxy and onTransact
         * must use this same value.
         */
        static final int TRANSACTION_updateConfig = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }
    public void updateConfig(String JsonArg);

    public static final String DESCRIPTOR = "com.amazon.kso.blackbird.service.IBlackbirdConfigHandler";

}
