/*
 * Defines a one-method Binder callback that delivers FHTCalibrationEvent values, with a Stub and
 * Proxy pair. Stub.asInterface returns the local implementation when it is registered in this
 * process and otherwise wraps the binder in a Proxy. The Proxy sends the token, a presence flag
 * and the event's int code in a one-way transact. Stub.onTransact checks the token, rebuilds the
 * event through FHTCalibrationEvent.CREATOR and calls the implementation.
 */
package com.amazon.whad.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFHTCalibrationEventListener extends IInterface {
    void onFHTCalibrationEvent(FHTCalibrationEvent event);

    public abstract static class Stub extends Binder implements IFHTCalibrationEventListener {
        private static final String FHTCALIBRATIONEVENTLISTENER_INTERFACE = "com.amazon.whad.api.IFHTCalibrationEventListener";
        static final int TRANSACTION_onFHTCalibrationEvent = Binder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface((IInterface) this, FHTCALIBRATIONEVENTLISTENER_INTERFACE);
        }

        public static IFHTCalibrationEventListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(FHTCALIBRATIONEVENTLISTENER_INTERFACE);
            if (iin != null && iin instanceof IFHTCalibrationEventListener) {
                return (IFHTCalibrationEventListener)iin;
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
            switch(code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(FHTCALIBRATIONEVENTLISTENER_INTERFACE);
                    return true;
            }
            // The first switch has already answered INTERFACE_TRANSACTION, so this one dispatches
            // the event call and hands any other code to Binder.
            switch(code) {
                case TRANSACTION_onFHTCalibrationEvent:
                    data.enforceInterface(FHTCALIBRATIONEVENTLISTENER_INTERFACE);
                    // A flag of 0 means the sender passed null. Otherwise the next int is the
                    // event code, and a code that matches no constant, say 99, makes CREATOR throw
                    // IllegalArgumentException before the listener is called.
                    FHTCalibrationEvent event = data.readInt() != 0 ?
                            FHTCalibrationEvent.CREATOR.createFromParcel(data) : null;
                    // Unlike the readiness listener, no writeNoException follows here, which
                    // matches the null reply the Proxy passes.
                    this.onFHTCalibrationEvent(event);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IFHTCalibrationEventListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onFHTCalibrationEvent(FHTCalibrationEvent event) {
                // No reply Parcel is obtained, because the one-way transact passes null in its
                // place.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(FHTCALIBRATIONEVENTLISTENER_INTERFACE);
                    if (event != null) {
                        data.writeInt(1);
                        event.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The stub writes no reply, so the call is one-way.
                    this.mRemote.transact(TRANSACTION_onFHTCalibrationEvent, data, null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                    // The remote listener is gone; there is nobody left to notify.
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
