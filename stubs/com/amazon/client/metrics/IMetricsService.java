// Stand-in for the device metrics client library (com.amazon.client.metrics), which no registry serves.
package com.amazon.client.metrics;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/** Binder interface of the device's metrics service. */
public interface IMetricsService extends IInterface {

    void record(int priority, String program, String source, long timestamp,
                List<DataPointEnvelope> envelopes) throws RemoteException;

    abstract class Stub extends Binder implements IMetricsService {
        private static final String DESCRIPTOR = "com.amazon.client.metrics.IMetricsService";
        static final int TRANSACTION_RECORD = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMetricsService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMetricsService) {
                return (IMetricsService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_RECORD) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            record(data.readInt(), data.readString(), data.readString(), data.readLong(),
                    data.createTypedArrayList(DataPointEnvelope.CREATOR));
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IMetricsService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void record(int priority, String program, String source, long timestamp,
                               List<DataPointEnvelope> envelopes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(priority);
                    data.writeString(program);
                    data.writeString(source);
                    data.writeLong(timestamp);
                    data.writeTypedList(envelopes);
                    remote.transact(TRANSACTION_RECORD, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
