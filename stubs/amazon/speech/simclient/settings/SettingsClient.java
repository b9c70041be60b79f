// Stand-in for the speech (SIM) client library: watches Alexa settings held by the speech settings service, which is bound on demand;
// when the service is missing or does not connect, registerCallback reports REMOTE_EXCEPTION.
package amazon.speech.simclient.settings;

import amazon.speech.simclient.common.BaseClient;
import amazon.speech.simclient.common.BinderInterfaces;
import amazon.speech.simclient.common.InvocationStatus;
import amazon.speech.simclient.common.ServiceConnectionManager;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SettingsClient extends BaseClient<SettingsClient.ISettingsServer> {
    private static final String TAG = "SPCH-SettingsClient";
    static final Intent BIND_INTENT = new Intent("amazon.speech.simclient.settings.BIND");

    private final List<ISettingsCallback> mCallbacks = new ArrayList<>();

    public SettingsClient(Context context) {
        super(ISettingsServer.class, context, BIND_INTENT, null, new ServiceConnectionManager());
    }

    /**
     * Watches the setting called name; with notifyCurrent the callback also hears its present value.
     */
    public InvocationStatus registerCallback(String name, SettingsStatusCallback callback, boolean notifyCurrent) {
        if (name == null || callback == null) {
            return InvocationStatus.INVALID_INPUT;
        }
        ISettingsCallback binderCallback = new ISettingsCallback.Stub() {
            @Override
            public void onResult(String settingName, String value) {
                callback.onResult(new SettingsData(settingName, value));
            }
        };
        try {
            getService().registerCallback(name, binderCallback, notifyCurrent);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException registering a settings callback", e);
            return InvocationStatus.REMOTE_EXCEPTION;
        }
        synchronized (mCallbacks) {
            mCallbacks.add(binderCallback);
        }
        return InvocationStatus.SUCCESS;
    }

    /** Stops every callback this client registered. */
    public void teardown() {
        List<ISettingsCallback> callbacks;
        synchronized (mCallbacks) {
            callbacks = new ArrayList<>(mCallbacks);
            mCallbacks.clear();
        }
        for (ISettingsCallback callback : callbacks) {
            try {
                getService().unregisterCallback(callback);
            } catch (RemoteException e) {
                Log.w(TAG, "RemoteException unregistering a settings callback", e);
            }
        }
    }

    @Override
    protected BaseClientServiceConnection createServiceConnection() {
        return new BaseClientServiceConnection() {
            @Override
            protected ISettingsServer convertIBinderToService(IBinder binder) {
                return ISettingsServer.Stub.asInterface(binder);
            }
        };
    }

    /** The settings service's binder interface. */
    public interface ISettingsServer extends IInterface {
        void registerCallback(String name, ISettingsCallback callback, boolean notifyCurrent) throws RemoteException;

        void unregisterCallback(ISettingsCallback callback) throws RemoteException;

        abstract class Stub extends BinderInterfaces.BaseStub implements ISettingsServer {
            private static final String DESCRIPTOR = "amazon.speech.simclient.settings.ISettingsServer";

            public Stub() {
                super(ISettingsServer.class, DESCRIPTOR);
            }

            public static ISettingsServer asInterface(IBinder binder) {
                return BinderInterfaces.asInterface(ISettingsServer.class, DESCRIPTOR, binder);
            }
        }
    }

    /** The binder the settings service reports values through. */
    public interface ISettingsCallback extends IInterface {
        void onResult(String name, String value) throws RemoteException;

        abstract class Stub extends BinderInterfaces.BaseStub implements ISettingsCallback {
            private static final String DESCRIPTOR = "amazon.speech.simclient.settings.ISettingsCallback";

            public Stub() {
                super(ISettingsCallback.class, DESCRIPTOR);
            }

            public static ISettingsCallback asInterface(IBinder binder) {
                return BinderInterfaces.asInterface(ISettingsCallback.class, DESCRIPTOR, binder);
            }
        }
    }
}
