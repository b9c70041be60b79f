/*
 * Defines the binder callback that carries a skill-connection result string back to the requester.
 * A Proxy writes the string into a Parcel and sends it one-way, and the Stub reads it back and
 * calls onResult. asInterface returns the local Stub when the binder lives in this process and a
 * Proxy otherwise.
 */
package amazon.speech.simclient.skillconnections;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** AIDL interface for callback **/
public interface IStartConnectionEventCallback extends IInterface {

    public void onResult(String result) throws RemoteException;

    public static abstract class Stub extends Binder implements IStartConnectionEventCallback {
        private static final String DESCRIPTOR = "amazon.speech.simclient.skillconnections.IStartConnectionEventCallback";
        static final int TRANSACTION_onResult = 1;

        public Stub() {
            this.attachInterface(this, "amazon.speech.simclient.skillconnections.IStartConnectionEventCallback");
        }

        /**
         * A null binder yields null, which is how a request sent without a callback ends up with
         * none on the service side.
         */
        public static IStartConnectionEventCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iin = binder.queryLocalInterface("amazon.speech.simclient.skillconnections.IStartConnectionEventCallback");
                return (IStartConnectionEventCallback)(iin != null && iin instanceof IStartConnectionEventCallback?
                        (IStartConnectionEventCallback)iin:new Proxy(binder));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case 1:
                    // Rejects parcels whose leading token is not this interface's descriptor.
                    data.enforceInterface("amazon.speech.simclient.skillconnections.IStartConnectionEventCallback");
                    // The string may be null, since Parcel writes a null string as a marker and
                    // readString returns it as null.
                    String result = data.readString();
                    this.onResult(result);
                    return true;
                // Reports this interface's descriptor in reply to a query for the interface name.
                case 1598968902:
                    reply.writeString("amazon.speech.simclient.skillconnections.IStartConnectionEventCallback");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IStartConnectionEventCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "amazon.speech.simclient.skillconnections.IStartConnectionEventCallback";
            }

            public void onResult(String result) throws RemoteException {
                Parcel _data = android.os.Parcel.obtain();

                try {
                    _data.writeInterfaceToken("amazon.speech.simclient.skillconnections.IStartConnectionEventCallback");
                    _data.writeString(result);
                    // Because the call is one-way, the sender does not wait for onResult to run,
                    // and an exception thrown on the receiving side is not returned here.
                    mRemote.transact(1, _data, (Parcel)null, FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the pooled parcel is released even if transact
                    // throws.
                    _data.recycle();
                }

            }
        }
    }
}
