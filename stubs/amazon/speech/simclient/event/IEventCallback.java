// Stand-in for the speech (SIM) client library: receives the result of sending an event (EventResult and AVSEventResult names).
package amazon.speech.simclient.event;

import amazon.speech.simclient.common.BinderInterfaces;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;


public interface IEventCallback extends IInterface {
    void onResult(String eventResult, String avsEventResult) throws RemoteException;

    void onResultSuccessNoContent() throws RemoteException;

    abstract class Stub extends BinderInterfaces.BaseStub implements IEventCallback {
        private static final String DESCRIPTOR = "amazon.speech.simclient.event.IEventCallback";

        public Stub() {
            super(IEventCallback.class, DESCRIPTOR);
        }

        public static IEventCallback asInterface(IBinder binder) {
            return BinderInterfaces.asInterface(IEventCallback.class, DESCRIPTOR, binder);
        }
    }
}
