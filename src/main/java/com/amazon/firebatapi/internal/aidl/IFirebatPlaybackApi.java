/*
 * Defines a Binder IPC contract whose playback operations exchange Bundles, with both the client
 * side and the service side of the wire format. A caller gets an implementation from
 * Stub.asInterface: the local object when the binder lives in the same process, otherwise a Proxy
 * wrapping the IBinder. Each Proxy method writes the interface token and optional arguments into a
 * Parcel, sends them under a fixed transaction code, then reads an exception status followed by
 * the result. Stub.onTransact on the receiving side checks the token, dispatches by the same code
 * to the abstract methods, and writes its reply in that same order. The _Parcel helpers encode
 * nullable Bundles with a leading presence int so both sides agree on the layout.
 */
package com.amazon.firebatapi.internal.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IFirebatPlaybackApi extends IInterface {
    /**
     * Declares no RemoteException, so the Proxy converts binder failures into an unchecked
     * RuntimeException.
     */
    int getVersion();

    Bundle play(Bundle params) throws RemoteException;

    Bundle load(Bundle params) throws RemoteException;

    Bundle unload() throws RemoteException;

    Bundle cache(Bundle params) throws RemoteException;

    // For internal use
    class _Parcel {
        /**
         * Reads the presence int written by writeTypedObject: 0 yields null and consumes nothing
         * more, while any nonzero value means the object's contents follow.
         */
        private static Object readTypedObject(Parcel parcel, Parcelable.Creator<?> creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        /**
         * A null object is written as a lone 0 and never reaches writeToParcel; a non-null one is
         * written as 1 followed by its contents, which readTypedObject mirrors exactly.
         */
        private static void writeTypedObject(Parcel parcel, Parcelable parcelable, int flags) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    abstract class Stub extends Binder implements IFirebatPlaybackApi {

        /**
         * Serves as the token the Proxy writes and enforceInterface checks, and as the lookup key
         * for queryLocalInterface, so both sides must use the identical string.
         */
        private static final String DESCRIPTOR = "com.amazon.firebatapi.internal.aidl.IFirebatPlaybackApi";
        /**
         * Codes are consecutive offsets from FIRST_CALL_TRANSACTION and are shared by Proxy and
         * onTransact; a peer sending a different code for an operation would reach a different
         * method.
         */
        private static final int TRANSACTION_GET_VERSION = (IBinder.FIRST_CALL_TRANSACTION);
        private static final int TRANSACTION_PLAY = (IBinder.FIRST_CALL_TRANSACTION + 1);
        private static final int TRANSACTION_LOAD = (IBinder.FIRST_CALL_TRANSACTION + 2);
        private static final int TRANSACTION_UNLOAD = (IBinder.FIRST_CALL_TRANSACTION + 3);
        private static final int TRANSACTION_CACHE = (IBinder.FIRST_CALL_TRANSACTION + 4);

        public Stub() {
            // Registering this object under DESCRIPTOR makes queryLocalInterface return it, which
            // lets asInterface skip the Proxy in-process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IFirebatPlaybackApi asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Returns non-null only when the binder is a local Stub, so the call goes directly to
            // it without parceling.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IFirebatPlaybackApi) {
                return ((IFirebatPlaybackApi) iin);
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Only user call codes carry a token; system codes such as INTERFACE_TRANSACTION are
            // dispatched without this check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            Bundle credential;
            switch (code) {
                case TRANSACTION_GET_VERSION:
                    int version = getVersion();
                    // The status must precede the result because the Proxy calls readException
                    // before reading the value.
                    reply.writeNoException();
                    reply.writeInt(version);
                    return true;
                case TRANSACTION_PLAY:
                    credential = play(
                            (Bundle) _Parcel.readTypedObject(data, Bundle.CREATOR));
                    reply.writeNoException();
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the Bundle as a
                    // return value; a null result is written as a single 0.
                    _Parcel.writeTypedObject(reply, credential, 1);
                    return true;
                case TRANSACTION_LOAD:
                    credential = load(
                            (Bundle) _Parcel.readTypedObject(data, Bundle.CREATOR));
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, credential, 1);
                    return true;
                case TRANSACTION_UNLOAD:
                    credential = unload();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, credential, 1);
                    return true;
                case TRANSACTION_CACHE:
                    credential = cache(
                            (Bundle) _Parcel.readTypedObject(data, Bundle.CREATOR));
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, credential, 1);
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    // Answers a descriptor query with the bare string and no exception header.
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling, which reports them
                    // as unhandled.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IFirebatPlaybackApi {

            /**
             * Every transaction goes to this binder, and asBinder hands it back to callers.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int getVersion() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int version;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call synchronous, so reply is filled in when transact
                    // returns.
                    mRemote.transact(TRANSACTION_GET_VERSION, data, reply, 0);
                    // Rethrows any exception the remote side recorded, before the result is read.
                    reply.readException();
                    version = reply.readInt();
                } catch (RemoteException e) {
                    // getVersion() declares no checked exception
                    throw new RuntimeException(e);
                } finally {
                    // Recycling in finally returns both pooled parcels even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
                return version;
            }

            @Override
            public Bundle play(Bundle params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null params is sent as a lone 0 and arrives at the remote play as null.
                    _Parcel.writeTypedObject(data, params, 0);
                    mRemote.transact(TRANSACTION_PLAY, data, reply, 0);
                    reply.readException();
                    return (Bundle) _Parcel.readTypedObject(reply, Bundle.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle load(Bundle params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, params, 0);
                    mRemote.transact(TRANSACTION_LOAD, data, reply, 0);
                    reply.readException();
                    return (Bundle) _Parcel.readTypedObject(reply, Bundle.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle unload() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent, matching the UNLOAD case in onTransact, which reads
                    // no arguments.
                    mRemote.transact(TRANSACTION_UNLOAD, data, reply, 0);
                    reply.readException();
                    return (Bundle) _Parcel.readTypedObject(reply, Bundle.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle cache(Bundle params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, params, 0);
                    mRemote.transact(TRANSACTION_CACHE, data, reply, 0);
                    reply.readException();
                    // The returned Bundle may be null when the remote cache returned null.
                    return (Bundle) _Parcel.readTypedObject(reply, Bundle.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
