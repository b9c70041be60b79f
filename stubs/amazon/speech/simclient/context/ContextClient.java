// Stand-in for the speech (SIM) client library: adds device context (what the screen shows) to the
// speech context service, which is bound on demand; when the service does not answer the call
// returns false and the callback hears INTERNAL_ERROR.
package amazon.speech.simclient.context;

import amazon.speech.simclient.common.BaseClient;
import amazon.speech.simclient.common.ServiceConnectionManager;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public class ContextClient extends BaseClient<ContextClient.IContextServer> {
    private static final String TAG = "SPCH-ContextClient";
    static final Intent BIND_INTENT = new Intent("amazon.speech.simclient.context.BIND");
    private static final String PERMISSION = "amazon.speech.permission.SEND_DATA_TO_ALEXA";
    public static final ContextClientHandle HANDLE = new ContextClientHandle();

    public ContextClient(Context context) {
        super(IContextServer.class, context, BIND_INTENT, PERMISSION, new ServiceConnectionManager());
    }

    public static boolean isContextServiceAvailable(Context context) {
        return serviceExists(context, BIND_INTENT, PERMISSION);
    }

    public boolean addDeviceContext(String namespace, String name, String payload, boolean alwaysUpdate,
            DeviceContextAddCallback callback) {
        if (namespace == null || name == null || payload == null) {
            return false;
        }
        try {
            getService().addDeviceContext(namespace, name, payload, alwaysUpdate,
                    callback == null ? null : new IDeviceContextCallback.Stub() {
                        @Override
                        public void onFinished(String result) {
                            callback.onFinished(DeviceContextAddResult.valueOf(result));
                        }
                    });
            return true;
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException adding device context", e);
            if (callback != null) {
                callback.onFinished(DeviceContextAddResult.INTERNAL_ERROR);
            }
            return false;
        }
    }

    @Override
    protected BaseClientServiceConnection createServiceConnection() {
        return new BaseClientServiceConnection() {
            @Override
            protected IContextServer convertIBinderToService(IBinder binder) {
                return IContextServer.Stub.asInterface(binder);
            }
        };
    }

    /** The context service's binder interface. */
    public interface IContextServer extends android.os.IInterface {
        void addDeviceContext(String namespace, String name, String payload, boolean alwaysUpdate,
                IDeviceContextCallback callback) throws RemoteException;

        abstract class Stub extends amazon.speech.simclient.common.BinderInterfaces.BaseStub implements IContextServer {
            private static final String DESCRIPTOR = "amazon.speech.simclient.context.IContextServer";

            public Stub() {
                super(IContextServer.class, DESCRIPTOR);
            }

            public static IContextServer asInterface(IBinder binder) {
                return amazon.speech.simclient.common.BinderInterfaces.asInterface(IContextServer.class, DESCRIPTOR, binder);
            }
        }
    }
}
