/*
 * Binder IPC interface for registering an application's metadata, capabilities, cookie and
 * authentication data, and for acknowledging a directive's execution status. Callers wrap a
 * service's IBinder with Stub.asInterface; across processes this yields a Proxy that flattens the
 * arguments into a Parcel and calls transact with code 1 or 2. The service subclasses Stub, whose
 * onTransact reads the same layout back, calls the real method and writes the boolean result.
 * Proxy and onTransact must agree on the transaction codes, the argument order and the descriptor
 * string.
 */
package com.amazon.alexa.androidapplicationagent.spi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDataRouter extends IInterface {
    boolean acknowledgeExecutionStatus(String ackId, ExecutionStatus executionStatus) throws RemoteException;

    boolean addOrUpdate(ApplicationMetadata metaData, ApplicationCapability capabilities, ApplicationCookie cookie, AuthenticationData authenticationData) throws RemoteException;

    /**
     * Implementations subclass this and supply both methods. Attaching the descriptor in the
     * constructor lets asInterface return the object directly when the caller and the service
     * share a process.
     */
    public abstract static class Stub extends Binder implements IDataRouter {

        public Stub() {
            this.attachInterface(this, "com.amazon.alexa.androidapplicationagent.spi.IDataRouter");
        }

        /**
         * A null binder gives null, and a binder whose local interface is an IDataRouter is
         * returned as it is, which skips parceling. Any other binder is wrapped in a new Proxy on
         * each call.
         */
        public static IDataRouter asInterface(final IBinder binder) {
            final IInterface localInterface;
            if (binder == null) {
                localInterface = null;
            } else {
                localInterface = binder.queryLocalInterface("com.amazon.alexa.androidapplicationagent.spi.IDataRouter");
                if (localInterface != null && localInterface instanceof IDataRouter) {
                    return (IDataRouter) localInterface;
                }
                return new Proxy(binder);
            }
            return (IDataRouter) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(final int code, final Parcel parcel, final Parcel reply, final int flags) throws RemoteException {
            switch (code) {
                // Answers this code by writing the descriptor string, without calling
                // enforceInterface first.
                case 1598968902:
                    reply.writeString("com.amazon.alexa.androidapplicationagent.spi.IDataRouter");
                    return true;
                case 1:
                    ApplicationMetadata applicationMetadata;
                    ApplicationCapability applicationCapability;
                    ApplicationCookie applicationCookie;
                    AuthenticationData authenticationData;
                    boolean addOrUpdateResult;
                    int resultValue;
                    // enforceInterface rejects the call unless the token written by the Proxy
                    // matches this descriptor, and it must come before any argument is read.
                    parcel.enforceInterface("com.amazon.alexa.androidapplicationagent.spi.IDataRouter");
                    // Each object argument is preceded by an int flag, where 0 means null and any
                    // other value means the object's fields follow. For example, a flag of 1
                    // followed by two strings becomes an AuthenticationData.
                    if (0 != parcel.readInt()) {
                        applicationMetadata = ApplicationMetadata.CREATOR.createFromParcel(parcel);
                    } else {
                        applicationMetadata = null;
                    }
                    if (0 != parcel.readInt()) {
                        applicationCapability = ApplicationCapability.CREATOR.createFromParcel(parcel);
                    } else {
                        applicationCapability = null;
                    }
                    if (0 != parcel.readInt()) {
                        applicationCookie = ApplicationCookie.CREATOR.createFromParcel(parcel);
                    } else {
                        applicationCookie = null;
                    }
                    if (0 != parcel.readInt()) {
                        authenticationData = AuthenticationData.CREATOR.createFromParcel(parcel);
                    } else {
                        authenticationData = null;
                    }

                    addOrUpdateResult = this.addOrUpdate(applicationMetadata, applicationCapability, applicationCookie, authenticationData);
                    // writeNoException goes before the result so that the Proxy's readException
                    // finds no error and then reads the int.
                    reply.writeNoException();
                    if (true != addOrUpdateResult) {
                        resultValue = 0;
                    } else {
                        resultValue = 1;
                    }
                    reply.writeInt(resultValue);
                    return true;
                case 2:
                    parcel.enforceInterface("com.amazon.alexa.androidapplicationagent.spi.IDataRouter");
                    // ackId is read first because the Proxy writes it before the status flag.
                    final String ackId = parcel.readString();
                    final ExecutionStatus executionStatus;
                    if (0 != parcel.readInt()) {
                        executionStatus = ExecutionStatus.CREATOR.createFromParcel(parcel);
                    } else {
                        executionStatus = null;
                    }
                    final boolean executionResult = this.acknowledgeExecutionStatus(ackId, executionStatus);
                    reply.writeNoException();
                    reply.writeInt((executionResult)?1:0);
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, parcel, reply, flags);
            }
        }

        /**
         * Client-side object for a remote service. Each call obtains two Parcels and recycles them
         * in finally, even when transact throws.
         */
        private static class Proxy implements IDataRouter {
            private IBinder mRemote;

            Proxy(final IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public boolean addOrUpdate(final ApplicationMetadata metaData, final ApplicationCapability capabilities, final ApplicationCookie cookie, final AuthenticationData authenticationData) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    // The token written here is what onTransact's enforceInterface checks.
                    data.writeInterfaceToken("com.amazon.alexa.androidapplicationagent.spi.IDataRouter");
                    if (metaData != null) {
                        data.writeInt(1);
                        metaData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (capabilities != null) {
                        data.writeInt(1);
                        capabilities.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (cookie != null) {
                        data.writeInt(1);
                        cookie.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (authenticationData != null) {
                        data.writeInt(1);
                        authenticationData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 1 selects the addOrUpdate branch of onTransact, and flags 0 makes the
                    // call wait until the reply is filled.
                    this.mRemote.transact(1, data, reply, 0);
                    // readException rethrows any exception the service wrote into the reply before
                    // the result int is read.
                    reply.readException();
                    // Any nonzero int counts as true, which matches the 1/0 encoding on the
                    // service side.
                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean acknowledgeExecutionStatus(final String ackId, final ExecutionStatus executionStatus) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.amazon.alexa.androidapplicationagent.spi.IDataRouter");
                    data.writeString(ackId);
                    if (executionStatus != null) {
                        data.writeInt(1);
                        executionStatus.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 2 routes to acknowledgeExecutionStatus in onTransact, and the reply is
                    // read the same way as for addOrUpdate.
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
