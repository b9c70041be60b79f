/*
 * Defines the one-method Binder callback that carries a UI state update result back to the
 * component that reported the update. The reporting side passes its Stub as a binder inside an
 * IUIStateServer call, and the server later calls onReported on the interface that asInterface
 * builds from that binder.
 */
package com.amazon.alexa.uicontrollermanager.api.uistate.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.amazon.alexa.uicontrollermanager.api.uistate.model.UIStateUpdateResult;

/**
 * Callback that receives the result of a UI state update.
 */
public interface IUIStateUpdateCallback extends IInterface {
    /**
     * Receives the result of a UI state update.
     *
     * @param updateResult the reported result, or null if none was sent
     */
    void onReported(UIStateUpdateResult updateResult);

    /**
     * A receiver subclasses Stub and implements onReported; Binder then routes each incoming
     * code-1 transaction to that method on a binder thread.
     */
    abstract class Stub extends Binder implements IUIStateUpdateCallback {
        public Stub() {
            this.attachInterface(this, "com.amazon.alexa.uicontrollermanager.api.uistate.callback.IUIStateUpdateCallback");
        }

        /**
         * A null binder gives null; a callback in the same process is returned as itself, so
         * onReported then runs as a plain method call and no parcel is used.
         */
        public static IUIStateUpdateCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder
                    .queryLocalInterface("com.amazon.alexa.uicontrollermanager.api.uistate.callback.IUIStateUpdateCallback");
            if (iInterface == null || !(iInterface instanceof IUIStateUpdateCallback)) {
                return new Stub.Proxy(iBinder);
            }
            return (IUIStateUpdateCallback) iInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            // Only code 1 carries onReported; the descriptor query code is answered with the
            // interface name, and every other code goes to Binder's default handling.
            if (code != 1) {
                if (code != 1598968902) {
                    return super.onTransact(code, parcel, reply, flags);
                }
                reply.writeString("com.amazon.alexa.uicontrollermanager.api.uistate.callback.IUIStateUpdateCallback");
                return true;
            }
            parcel.enforceInterface("com.amazon.alexa.uicontrollermanager.api.uistate.callback.IUIStateUpdateCallback");

            // The leading int marks whether a result follows; zero gives a null result, which is
            // why onReported must accept null.
            onReported((parcel.readInt() != 0 ? UIStateUpdateResult.CREATOR.createFromParcel(parcel) : null));
            return true;
        }

        private static class Proxy implements IUIStateUpdateCallback {
            private IBinder mRemote;

            Proxy(IBinder mRemote) {
                this.mRemote = mRemote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onReported(UIStateUpdateResult updateResult) {

            }
        }
    }
}
