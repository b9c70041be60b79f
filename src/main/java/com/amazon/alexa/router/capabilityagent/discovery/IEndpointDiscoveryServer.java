/*
 * Hand-written binder interface for adding or updating endpoints, either one request at a time or
 * as a list, each with a callback binder for the outcome. Proxy marshals a call into a one-way
 * transaction, and Stub.onTransact unmarshals it and invokes the matching method of the
 * implementation. The single-request path sends a presence flag before the request, while the list
 * path relies on writeTypedList. In both, the callback travels as a strong binder that the server
 * turns back into a callback interface. Proxy and onTransact must keep the same codes, descriptor
 * and field order.
 */
package com.amazon.alexa.router.capabilityagent.discovery;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.amazon.alexa.router.capabilityagent.discovery.callback.IEndpointChangeCallback;
import com.amazon.alexa.router.capabilityagent.discovery.callback.IEndpointsChangeCallback;
import com.amazon.alexa.router.capabilityagent.discovery.model.AddOrUpdateEndpointRequest;

import java.util.List;

/**
 * Defines the AIDL interface for an endpoint discovery server.
 */
public interface IEndpointDiscoveryServer extends IInterface {

    abstract class Stub extends Binder implements IEndpointDiscoveryServer {

        private static final String DESCRIPTOR = "com.amazon.alexa.router."
                + "capabilityagent.discovery.IEndpointDiscoveryServer";

        /**
         * This code carries the single-request call addOrUpdateEndpoint, and the next code, one
         * higher, carries the list call.
         */
        static final int TRANSACTION_addDiscoveredEndpoint = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_addDiscoveredEndpoints = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IEndpointDiscoveryServer asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iIn = binder.queryLocalInterface(DESCRIPTOR);
            // A local hit means the server is in this process and is called directly, with no
            // parceling.
            if (iIn != null && iIn instanceof IEndpointDiscoveryServer) {
                return (IEndpointDiscoveryServer) iIn;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        @SuppressWarnings("HiddenSuperCall")
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_addDiscoveredEndpoint:
                    data.enforceInterface(DESCRIPTOR);
                    // Presence flag written by Proxy, where 0 means the request was null and
                    // nothing else of it follows.
                    AddOrUpdateEndpointRequest request = data.readInt() != 0 ?
                            AddOrUpdateEndpointRequest.CREATOR.createFromParcel(data) : null;
                    addOrUpdateEndpoint(
                            request,
                            IEndpointChangeCallback.Stub.asInterface(data.readStrongBinder()));
                    return true;
                case TRANSACTION_addDiscoveredEndpoints:
                    data.enforceInterface(DESCRIPTOR);
                    List<AddOrUpdateEndpointRequest> requests =
                            data.createTypedArrayList(AddOrUpdateEndpointRequest.CREATOR);
                    addOrUpdateEndpoints(
                            requests,
                            IEndpointsChangeCallback.Stub.asInterface(data.readStrongBinder()));
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IEndpointDiscoveryServer {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void addOrUpdateEndpoint(AddOrUpdateEndpointRequest request,
                    IEndpointChangeCallback callback) {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A missing callback is sent as a null binder.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // This call is one-way with a null reply, so the caller never waits for the
                    // server, and unlike the list variant a transaction failure is not propagated.
                    mRemote.transact(Stub.TRANSACTION_addDiscoveredEndpoint, data, null,
                            FLAG_ONEWAY);
                } catch (RemoteException e) {
                    // if the remote side is gone, there is no action to take
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void addOrUpdateEndpoints(List<AddOrUpdateEndpointRequest> requests,
                    IEndpointsChangeCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedList writes the element count followed by each element, and writes
                    // -1 for a null list.
                    data.writeTypedList(requests);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Unlike addOrUpdateEndpoint, a RemoteException from this one-way transact
                    // propagates to the caller, where EndpointDiscoveryClient turns it into
                    // InternalError responses.
                    mRemote.transact(Stub.TRANSACTION_addDiscoveredEndpoints, data, null,
                            FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    /**
     * The request may arrive null, since onTransact passes the presence flag's null case through.
     */
    void addOrUpdateEndpoint(AddOrUpdateEndpointRequest request, IEndpointChangeCallback callback);

    void addOrUpdateEndpoints(List<AddOrUpdateEndpointRequest> requests,
                             IEndpointsChangeCallback callback) throws RemoteException;
}
