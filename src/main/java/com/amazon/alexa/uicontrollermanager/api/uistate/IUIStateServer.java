/*
 * Defines a Binder interface through which a client reports UI state to a server: either a list of
 * UiElements describing what is on screen, or the fact that the app was dismissed. Each call
 * carries an IUIStateUpdateCallback binder, so the server can send a result back to the caller,
 * since the calls themselves are one-way and return nothing. Proxy writes the interface token, the
 * arguments and the callback binder into a Parcel. Stub.onTransact reads them back in the same
 * order and turns the callback binder into an interface again.
 */
package com.amazon.alexa.uicontrollermanager.api.uistate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.amazon.alexa.uicontrollermanager.api.uistate.callback.IUIStateUpdateCallback;
import com.amazon.alexa.uicontrollermanager.api.uistate.model.uielements.UiElements;

import java.util.List;

public interface IUIStateServer extends IInterface {

    abstract class Stub extends Binder implements IUIStateServer {

        public Stub() {
            attachInterface(this, "com.amazon.alexa.uicontrollermanager.api.uistate.IUIStateServer");
        }

        /**
         * A null binder gives null; a local IUIStateServer is returned directly, and any other
         * binder is wrapped in a Proxy.
         */
        public static IUIStateServer asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder
                    .queryLocalInterface("com.amazon.alexa.uicontrollermanager.api.uistate.IUIStateServer");
            if (iInterface == null || !(iInterface instanceof IUIStateServer)) {
                return new Stub.Proxy(iBinder);
            }
            return (IUIStateServer) iInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            // Code 1 is reportUIStateUpdate and code 2 is reportAppDismissed; both must agree with
            // the codes the Proxy methods pass to transact.
            if (code != 1) {
                if (code != 2) {
                    if (code != 1598968902) {
                        return super.onTransact(code, parcel, reply, flags);
                    }
                    reply.writeString("com.amazon.alexa.uicontrollermanager.api.uistate.IUIStateServer");
                    return true;
                }
                parcel.enforceInterface("com.amazon.alexa.uicontrollermanager.api.uistate.IUIStateServer");
                // readStrongBinder followed by asInterface gives a callback Proxy for a remote
                // caller, the caller's own Stub in the same process, or null if none was sent.
                reportAppDismissed(IUIStateUpdateCallback.Stub.asInterface(parcel.readStrongBinder()));
                return true;
            }
            parcel.enforceInterface("com.amazon.alexa.uicontrollermanager.api.uistate.IUIStateServer");
            // The list is read before the callback binder because Proxy writes the list first;
            // swapping either side would make the binder read fall on list data.
            reportUIStateUpdate(parcel.createTypedArrayList(UiElements.CREATOR),
                    IUIStateUpdateCallback.Stub.asInterface(parcel.readStrongBinder()));
            return true;
        }

        private static class Proxy implements IUIStateServer {
            private IBinder mRemote;

            Proxy(IBinder mRemote) {
                this.mRemote = mRemote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void reportAppDismissed(IUIStateUpdateCallback iUIStateUpdateCallback) throws RemoteException {
                IBinder callbackBinder;
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.amazon.alexa.uicontrollermanager.api.uistate.IUIStateServer");
                    // A null callback is sent as a null binder, which the receiving side turns
                    // back into a null callback.
                    if (iUIStateUpdateCallback != null) {
                        callbackBinder = iUIStateUpdateCallback.asBinder();
                    } else {
                        callbackBinder = null;
                    }
                    parcel.writeStrongBinder(callbackBinder);
                    this.mRemote.transact(2, parcel, null, 1);
                } finally {
                    parcel.recycle();
                }

            }

            public void reportUIStateUpdate(List<UiElements> list, IUIStateUpdateCallback iUIStateUpdateCallback)
                    throws RemoteException {
                IBinder callbackBinder;
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.amazon.alexa.uicontrollermanager.api.uistate.IUIStateServer");
                    // writeTypedList writes no class names, so the receiver rebuilds every entry
                    // with UiElements.CREATOR; a null list is written as a length of -1 and comes
                    // back as null.
                    parcel.writeTypedList(list);
                    if (iUIStateUpdateCallback != null) {
                        callbackBinder = iUIStateUpdateCallback.asBinder();
                    } else {
                        callbackBinder = null;
                    }
                    parcel.writeStrongBinder(callbackBinder);
                    // Sent with FLAG_ONEWAY, so the outcome can reach the caller only through the
                    // callback, not through a reply parcel.
                    this.mRemote.transact(1, parcel, null, 1);
                } finally {
                    parcel.recycle();
                }
            }
        }
    }

    void reportAppDismissed(IUIStateUpdateCallback iUIStateUpdateCallback) throws RemoteException;

    void reportUIStateUpdate(List<UiElements> list, IUIStateUpdateCallback iUIStateUpdateCallback)
            throws RemoteException;
}
