// Stand-in for the speech (SIM) client library: the context service's answer to one added device
// context, as a DeviceContextAddResult name.
package amazon.speech.simclient.context;

import amazon.speech.simclient.common.BinderInterfaces;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDeviceContextCallback extends IInterface {
    void onFinished(String result) throws RemoteException;

    abstract class Stub extends BinderInterfaces.BaseStub implements IDeviceContextCallback {
        private static final String DESCRIPTOR = "amazon.speech.simclient.context.IDeviceContextCallback";

        public Stub() {
            super(IDeviceContextCallback.class, DESCRIPTOR);
        }

        public static IDeviceContextCallback asInterface(IBinder binder) {
            return BinderInterfaces.asInterface(IDeviceContextCallback.class, DESCRIPTOR, binder);
        }
    }
}
