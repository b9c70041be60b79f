/*
 * Carries one EndpointChangedResponse across a Binder connection as a one-way call. A service
 * holding a Stub subclass receives calls in onTransact, which checks the interface token, reads a
 * presence flag and unmarshals the response before passing it to onEndpointChanged. A client turns
 * an IBinder into this interface with asInterface. Inside the same process it gets the Stub
 * itself; otherwise it gets a Proxy that writes the token, the flag and the response in that same
 * order.
 */
package com.amazon.alexa.router.capabilityagent.discovery.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.amazon.alexa.router.capabilityagent.discovery.model.EndpointChangedResponse;

/**
 * Defines the callback which should be used to receive endpoint change events.
 */
public interface IEndpointChangeCallback extends IInterface {

    void onEndpointChanged(EndpointChangedResponse endpointChangedResponse);

    abstract class Stub extends Binder implements IEndpointChangeCallback {
        private static final String DESCRIPTOR = "com.amazon.alexa.router.capabilityagent.discovery.callback.IEndpointChangeCallback";

        /**
         * Proxy sends this code and onTransact matches on it, so both sides must keep the same
         * value.
         */
        static final int TRANSACTION_onEndpointChanged = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IEndpointChangeCallback asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
            // A local hit means the caller and the Stub share a process, so calls go straight to
            // the object without marshalling.
            if ((iface != null) && (iface instanceof IEndpointChangeCallback)) {
                return (IEndpointChangeCallback) iface;
            } else {
                return new Proxy(binder);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags)
            throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onEndpointChanged:
                    // Throws if the parcel's interface token differs from DESCRIPTOR, rejecting
                    // data meant for another interface.
                    data.enforceInterface(DESCRIPTOR);
                    EndpointChangedResponse endpointChangedResponse;
                    // The Proxy writes 1 before a non-null response and 0 for null, so a 0 here
                    // delivers null to the implementation.
                    if (0 != data.readInt()) {
                        endpointChangedResponse = EndpointChangedResponse.CREATOR.createFromParcel(data);
                    } else {
                        endpointChangedResponse = null;
                    }
                    onEndpointChanged(endpointChangedResponse);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IEndpointChangeCallback {
            private IBinder mRemote;

            Proxy(final IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onEndpointChanged(final EndpointChangedResponse endpointChangedResponse) {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (endpointChangedResponse != null) {
                        data.writeInt(1);
                        endpointChangedResponse.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY returns without waiting for the receiver, so no reply parcel is
                    // passed and the receiver's errors never reach this caller.
                    mRemote.transact(TRANSACTION_onEndpointChanged, data, null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                    // One-way call; the remote side may already be gone.
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }
        }

    }
}
