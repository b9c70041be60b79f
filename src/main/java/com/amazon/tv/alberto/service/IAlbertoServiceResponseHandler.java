/*
 * Defines a Binder IPC callback that reports one of three outcomes: success, failure with an error
 * text, or a no-retry failure that also carries an error text. Proxy runs on the calling side. It
 * writes the interface token and any error text into a Parcel and sends it with transaction code
 * 1, 2 or 3. Stub runs on the receiving side. onTransact checks the token, reads the string back
 * and calls the matching method on the implementing subclass. asInterface decides whether a caller
 * gets the local Stub directly or a Proxy around a remote binder.
 */
package com.amazon.tv.alberto.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAlbertoServiceResponseHandler extends IInterface {
    void onFailure(String errorText);

    void onFailureNoRetry(String errorText);

    void onSuccess();

    /**
     * Receiving-side base class: a subclass implements the three callbacks, and onTransact turns
     * incoming transactions into calls on them.
     */
    public static abstract class Stub extends Binder implements IAlbertoServiceResponseHandler {
        private static final String DESCRIPTOR = "com.amazon.tv.alberto.service.IAlbertoServiceResponseHandler";

        /**
         * Caller-side wrapper that turns each callback into a transaction on the remote binder it
         * holds.
         */
        private static class Proxy implements IAlbertoServiceResponseHandler {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void onSuccess() {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("com.amazon.tv.alberto.service.IAlbertoServiceResponseHandler");
                        // Flags 0 makes this a two-way call, so the caller blocks until the reply
                        // comes back; readException then rethrows any exception the receiver wrote
                        // into the reply.
                        this.mRemote.transact(1, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        // The finally block returns both pooled parcels even when transact or
                        // readException throws.
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (RemoteException e) {
                    // The interface methods declare no checked exceptions, so the RemoteException
                    // is passed through rethrow to propagate it unchanged.
                    throw rethrow(e);
                }
            }

            public void onFailure(String errorText) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("com.amazon.tv.alberto.service.IAlbertoServiceResponseHandler");
                        // The string goes after the token, matching the order in which onTransact
                        // reads it back with readString.
                        _data.writeString(errorText);
                        this.mRemote.transact(2, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            public void onFailureNoRetry(String errorText) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("com.amazon.tv.alberto.service.IAlbertoServiceResponseHandler");
                        _data.writeString(errorText);
                        // Uses the same payload as onFailure; only code 3 tells the receiver which
                        // callback to run.
                        this.mRemote.transact(3, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            // Rethrows a checked exception unchanged without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // T is erased at run time, so the cast does nothing and the original exception
                // object is thrown; the RuntimeException return type only lets callers write throw
                // rethrow(e).
                throw (T) thrown;
            }
        }

        public Stub() {
            // Registering the descriptor makes queryLocalInterface return this object in its own
            // process, so asInterface skips the Proxy there.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object itself when it lives in this process,
         * and otherwise a new Proxy that sends each call as a transaction.
         */
        public static IAlbertoServiceResponseHandler asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IAlbertoServiceResponseHandler)) {
                return new Proxy(binder);
            }
            return (IAlbertoServiceResponseHandler) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token is only enforced for the user transaction codes 1 through 16777215, so
            // system codes such as the descriptor query are answered without one.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case 1:
                    onSuccess();
                    // Writing no exception lets the caller's readException return normally.
                    reply.writeNoException();
                    return true;
                case 2:
                    onFailure(data.readString());
                    reply.writeNoException();
                    return true;
                case 3:
                    onFailureNoRetry(data.readString());
                    reply.writeNoException();
                    return true;
                case IBinder.INTERFACE_TRANSACTION /*1598968902*/:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes other than 1, 2 and 3 and the descriptor query fall to Binder's
                    // default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
