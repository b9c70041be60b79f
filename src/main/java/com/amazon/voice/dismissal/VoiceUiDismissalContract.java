/*
 * Defines a one-method Binder interface that asks a remote service to dismiss the voice UI,
 * passing a long timeout and getting a string back. Stub is the service side: onTransact unpacks
 * the timeout from the incoming parcel and writes the returned string into the reply. asInterface
 * gives a caller either the in-process object or a Proxy that packs the same call into parcels.
 * Both sides must agree on DESCRIPTOR and on transaction code 1.
 */
package com.amazon.voice.dismissal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface VoiceUiDismissalContract extends IInterface {

    String dismissVoiceUi(long timeout) throws RemoteException;

    abstract class Stub extends Binder implements VoiceUiDismissalContract {

        private static final String DESCRIPTOR = "com.amazon.voice.dismissal.VoiceUiDismissalContract";
        private static final int TRANSACTION_dismiss = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null. A binder that lives in this process returns its local object,
         * so calls skip parceling. Any other binder is wrapped in a Proxy.
         */
        public static VoiceUiDismissalContract asInterface(final IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                final IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);

                if (localInterface != null && localInterface instanceof VoiceUiDismissalContract) {
                    return (VoiceUiDismissalContract) localInterface;
                } else {
                    return new Proxy(iBinder);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_dismiss:
                    // Rejects a parcel whose interface token does not match DESCRIPTOR, which
                    // pairs with writeInterfaceToken in Proxy.
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.dismissVoiceUi(data.readLong());
                    // The no-exception header must come before the string, because the proxy calls
                    // readException before readString.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
            }

            // Any other transaction code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements VoiceUiDismissalContract {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String dismissVoiceUi(long timeout) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(timeout);
                    // Flags of 0 make this a blocking call that waits for the service to fill the
                    // reply.
                    this.remote.transact(TRANSACTION_dismiss, data, reply, 0);
                    // Rethrows an exception that the service wrote into the reply, before the
                    // string is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels are recycled in finally, so they are released even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
