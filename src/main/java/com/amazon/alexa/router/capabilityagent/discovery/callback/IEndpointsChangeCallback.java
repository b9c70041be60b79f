/*
 * Carries a list of EndpointChangedResponse objects across a Binder connection as a single one-way
 * call. The Proxy writes the interface token and then the list with writeTypedList. The Stub's
 * onTransact checks the token and rebuilds the list with createTypedArrayList using the response's
 * CREATOR, so the element type and order must match on both sides. asInterface returns the local
 * Stub inside the process and a Proxy otherwise.
 */
package com.amazon.alexa.router.capabilityagent.discovery.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.amazon.alexa.router.capabilityagent.discovery.model.EndpointChangedResponse;

import java.util.List;

/**
 * Defines the callback which should be used to receive endpoint change events.
 */
public interface IEndpointsChangeCallback extends IInterface {

    void onEndpointsChanged(List<EndpointChangedResponse> endpointChangedResponses);

    abstract class Stub extends Binder implements IEndpointsChangeCallback {
        private static final String DESCRIPTOR = "com.amazon.alexa.router.capabilityagent.discovery.callback.IEndpointsChangeCallback";

        /**
         * Only one transaction is defined, so it takes the first user code; Proxy and onTransact
         * must agree on it.
         */
        static final int TRANSACTION_onEndpointsChanged = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IEndpointsChangeCallback asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
            if ((iface != null) && (iface instanceof IEndpointsChangeCallback)) {
                return (IEndpointsChangeCallback) iface;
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
                case TRANSACTION_onEndpointsChanged:
                    data.enforceInterface(DESCRIPTOR);
                    // createTypedArrayList returns null when the sender passed a null list, so
                    // onEndpointsChanged may receive null as well as an empty list.
                    List<EndpointChangedResponse> endpointChangedResponses = data
                        .createTypedArrayList(EndpointChangedResponse.CREATOR);
                    onEndpointsChanged(endpointChangedResponses);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IEndpointsChangeCallback {
            private IBinder mRemote;

            Proxy(final IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onEndpointsChanged(final List<EndpointChangedResponse> endpointChangedResponses) {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedList(endpointChangedResponses);
                    // One-way: transact returns once the data is queued, so there is no reply
                    // parcel and a slow listener does not block the sender.
                    mRemote.transact(TRANSACTION_onEndpointsChanged, data, null, IBinder.FLAG_ONEWAY);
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
