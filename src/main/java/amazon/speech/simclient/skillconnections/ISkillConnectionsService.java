/*
 * Defines the binder contract for starting a skill connection. On the caller's side, a Proxy packs
 * a request Bundle and a callback binder into a Parcel and sends it one-way. On the receiving
 * side, the Stub unpacks them in the same order and calls startConnection. asInterface returns
 * either the local Stub or a Proxy, so callers use one type either way. Results come back later
 * through the callback, never as a reply.
 */
package amazon.speech.simclient.skillconnections;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** AIDL interface for Alexa Skill Connections **/
public interface ISkillConnectionsService extends IInterface {

    void startConnection(Bundle request, IStartConnectionEventCallback callback) throws RemoteException;

    public static abstract class Stub extends Binder implements ISkillConnectionsService {
        private static final String DESCRIPTOR = "amazon.speech.simclient.skillconnections.ISkillConnectionsService";
        static final int TRANSACTION_startConnection = 1;

        /**
         * Registering under the descriptor lets queryLocalInterface find this object when caller
         * and service share a process.
         */
        public Stub() {
            this.attachInterface(this, "amazon.speech.simclient.skillconnections.ISkillConnectionsService");
        }

        public static ISkillConnectionsService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iin = binder.queryLocalInterface("amazon.speech.simclient.skillconnections.ISkillConnectionsService");
                // A local match is used directly with no parceling, while any other binder is
                // wrapped in a Proxy.
                return (ISkillConnectionsService)(iin != null && iin instanceof ISkillConnectionsService?
                    (ISkillConnectionsService)iin:new Proxy(binder));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Bundle request;
            switch(code) {
                case 1:
                    // Rejects a parcel whose leading interface token differs from the one the
                    // Proxy writes first.
                    data.enforceInterface("amazon.speech.simclient.skillconnections.ISkillConnectionsService");
                    request = null;
                    // A leading 0 marks a null request, matching the 1 or 0 the Proxy writes
                    // before the Bundle.
                    if (data.readInt() != 0) {
                        request = Bundle.CREATOR.createFromParcel(data);
                    }

                    startConnection(request, IStartConnectionEventCallback.Stub.asInterface(data.readStrongBinder()));
                    return true;
                // Answers a descriptor query by writing the interface name into the reply.
                case 1598968902:
                    reply.writeString("amazon.speech.simclient.skillconnections.ISkillConnectionsService");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISkillConnectionsService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "amazon.speech.simclient.skillconnections.ISkillConnectionsService";
            }

            public void startConnection(Bundle request, IStartConnectionEventCallback callback) throws RemoteException {
                Parcel _data = android.os.Parcel.obtain();

                try {
                    _data.writeInterfaceToken("amazon.speech.simclient.skillconnections.ISkillConnectionsService");
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // A null callback travels as a null binder, which asInterface on the receiving
                    // side turns back into null.
                    _data.writeStrongBinder(callback != null?callback.asBinder():null);
                    // Flag 1 is FLAG_ONEWAY, so transact returns without waiting and no reply
                    // parcel is needed.
                    mRemote.transact(1, _data, (Parcel) null, 1);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    _data.recycle();
                }

            }
        }
    }
}
