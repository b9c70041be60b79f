/*
 * Defines a Binder interface through which a client sends three calls to a directive server:
 * acknowledging a directive by id with an extra map, cancelling a directive sequence by group id,
 * and reporting an error with an optional ErrorType and a message. Proxy packs each call's
 * arguments into a Parcel under its own transaction code. Stub.onTransact checks the interface
 * token, reads the same fields back in the same order and hands them to the abstract methods that
 * a server implements. Each Proxy call is sent one-way with no reply parcel, so the caller gets no
 * result back.
 */
package com.amazon.alexa.uicontrollermanager.api.directive;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.amazon.alexa.uicontrollermanager.api.directive.model.ErrorType;

import java.util.Map;

public interface IDirectiveServer extends IInterface {

    abstract class Stub extends Binder implements IDirectiveServer {

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface find it, so a
            // caller in the same process gets this Stub directly instead of a Proxy.
            this.attachInterface(this, "com.amazon.alexa.uicontrollermanager.api.directive.IDirectiveServer");
        }

        /**
         * A null binder gives null; a binder whose local interface is an IDirectiveServer is
         * returned as is; any other binder is wrapped in a Proxy that sends its calls through
         * transact.
         */
        public static IDirectiveServer asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface =
                    iBinder.queryLocalInterface("com.amazon.alexa.uicontrollermanager.api.directive.IDirectiveServer");
            if (iInterface == null || !(iInterface instanceof IDirectiveServer)) {
                return new Proxy(iBinder);
            }
            return (IDirectiveServer) iInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            // Codes 1, 2 and 3 select acknowledgeDirective, cancelDirectiveSequence and
            // reportError, and must match the codes each Proxy method passes to transact.
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        // This is IBinder.INTERFACE_TRANSACTION, which the framework uses to ask
                        // for the descriptor, so it is answered by writing the descriptor string.
                        if (code != 1598968902) {
                            return super.onTransact(code, parcel, reply, flags);
                        }
                        reply.writeString("com.amazon.alexa.uicontrollermanager.api.directive.IDirectiveServer");
                        return true;
                    }
                    // enforceInterface reads the token that writeInterfaceToken put first in the
                    // parcel and fails if it names another interface, before any argument is read.
                    parcel.enforceInterface("com.amazon.alexa.uicontrollermanager.api.directive.IDirectiveServer");
                    // Java evaluates arguments left to right, so the marker int, the ErrorType and
                    // then the message are read in the order Proxy wrote them; a zero marker
                    // yields a null ErrorType.
                    reportError((parcel.readInt() != 0 ? ErrorType.CREATOR.createFromParcel(parcel) : null), parcel.readString());
                    return true;
                }
                parcel.enforceInterface("com.amazon.alexa.uicontrollermanager.api.directive.IDirectiveServer");
                cancelDirectiveSequence(parcel.readString());
                return true;
            }
            parcel.enforceInterface("com.amazon.alexa.uicontrollermanager.api.directive.IDirectiveServer");

            // The map is rebuilt as a HashMap, and this class's loader is used to resolve any
            // Parcelable values inside it.
            acknowledgeDirective(parcel.readString(), parcel.readHashMap(getClass().getClassLoader()));
            return true;
        }

        private static class Proxy implements IDirectiveServer {
            private IBinder mRemote;

            Proxy(IBinder mRemote) {
                this.mRemote = mRemote;
            }

            @Override
            public void acknowledgeDirective(String directiveId, Map additionalPayload) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.amazon.alexa.uicontrollermanager.api.directive.IDirectiveServer");
                    parcel.writeString(directiveId);
                    parcel.writeMap(additionalPayload);
                    // Flag 1 is FLAG_ONEWAY, so transact returns without waiting for the server
                    // and no reply parcel is needed.
                    this.mRemote.transact(1, parcel, null, 1);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    parcel.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void cancelDirectiveSequence(String directiveGroupId) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.amazon.alexa.uicontrollermanager.api.directive.IDirectiveServer");
                    parcel.writeString(directiveGroupId);
                    this.mRemote.transact(2, parcel, null, 1);
                } finally {
                    parcel.recycle();
                }
            }

            @Override
            public void reportError(ErrorType errorType, String errorMsg) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.amazon.alexa.uicontrollermanager.api.directive.IDirectiveServer");
                    // A 1 or 0 marker before the ErrorType lets a null value cross the call;
                    // onTransact reads this marker to decide whether to unparcel one.
                    if (errorType != null) {
                        parcel.writeInt(1);
                        errorType.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    parcel.writeString(errorMsg);
                    this.mRemote.transact(3, parcel, null, 1);
                } finally {
                    parcel.recycle();
                }
            }
        }
    }

    void acknowledgeDirective(String directiveId, Map additionalPayload) throws RemoteException;

    void cancelDirectiveSequence(String directiveGroupId) throws RemoteException;

    void reportError(ErrorType errorType, String errorMsg) throws RemoteException;
}
