/*
 * Defines a one-method callback that delivers ClusterReadiness updates over Binder, with a Stub
 * and Proxy pair. Stub.asInterface returns the local object when it lives in this process and a
 * Proxy otherwise. The Proxy writes the interface token, a presence flag and the readiness, then
 * makes a synchronous transact. Stub.onTransact checks the token, rebuilds the readiness, calls
 * the implementation and writes an empty success reply for the Proxy to read.
 */
package com.amazon.whad.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICandidateClusterReadinessChangeListener extends IInterface {
    void onDeviceReadinessChange(ClusterReadiness readiness);

    public abstract static class Stub extends Binder  implements ICandidateClusterReadinessChangeListener {
        private static final String CLUSTERREADINESSCHANGELISTENER_INTERFACE = "com.amazon.whad.api.ICandidateClusterReadinessChangeListener";
        /**
         * Stub.onTransact and Proxy both use this code, so the two sides must agree on it.
         */
        static final int TRANSACTION_onDeviceReadinessChange = Binder.FIRST_CALL_TRANSACTION;

        public Stub() { attachInterface(this, CLUSTERREADINESSCHANGELISTENER_INTERFACE); }

        public static ICandidateClusterReadinessChangeListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(CLUSTERREADINESSCHANGELISTENER_INTERFACE);
            // queryLocalInterface finds an object only where attachInterface registered it in this
            // process, so same-process callers skip Parcel marshalling.
            if (iin != null && (iin instanceof ICandidateClusterReadinessChangeListener)) {
                return (ICandidateClusterReadinessChangeListener)iin;
            } else{
                return new Proxy(binder);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                 throws RemoteException {
            switch(code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(CLUSTERREADINESSCHANGELISTENER_INTERFACE);
                    return true;
                }
                case TRANSACTION_onDeviceReadinessChange: {
                    data.enforceInterface(CLUSTERREADINESSCHANGELISTENER_INTERFACE);
                    ClusterReadiness readiness = null;
                    // This leading int is the presence flag written by Proxy: 0 means the sender
                    // passed null, and the listener then receives null.
                    if (data.readInt() != 0) {
                        readiness = ClusterReadiness.CREATOR.createFromParcel(data);
                    }
                    this.onDeviceReadinessChange(readiness);
                    // Proxy calls readException on the reply, so the reply must begin with this
                    // no-exception marker.
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ICandidateClusterReadinessChangeListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                 return mRemote;
            }

            @Override
            public void onDeviceReadinessChange(ClusterReadiness readiness) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(CLUSTERREADINESSCHANGELISTENER_INTERFACE);
                    if (readiness != null) {
                        data.writeInt(1);
                        // Written directly rather than with writeParcelable, so no class name
                        // precedes the fields, which matches the Stub reading through
                        // ClusterReadiness.CREATOR.
                        readiness.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onDeviceReadinessChange, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    // The remote listener is gone; there is nobody left to notify.
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
 }
