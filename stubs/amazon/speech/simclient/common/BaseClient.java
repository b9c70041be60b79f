// Stand-in for the speech (SIM) client library: base of the clients that talk to a speech service over a bound AIDL interface. getService() hands out
// a proxy that binds on demand and waits (off the main thread) for the connection; when the service is
// missing or does not connect, calls fail with RemoteException.
package amazon.speech.simclient.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;

public abstract class BaseClient<T extends IInterface> {
    private static final long CONNECT_TIMEOUT_MS = 5000;
    private final Context mContext;
    private final Intent mBindIntent;
    private final String mPermission;
    private final ServiceConnectionManager mServiceConnectionManager;
    private final BaseClientServiceConnection mConnection;
    private final T mProxy;
    private T mService;
    private boolean mBound;

    @SuppressWarnings("unchecked")
    protected BaseClient(Class<T> serviceClass, Context context, Intent bindIntent, String permission,
            ServiceConnectionManager serviceConnectionManager) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mBindIntent = bindIntent;
        mPermission = permission;
        mServiceConnectionManager = serviceConnectionManager;
        mConnection = createServiceConnection();
        serviceConnectionManager.attach(this);
        mProxy = (T) Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class<?>[] {serviceClass},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    T service = awaitService();
                    try {
                        return method.invoke(service, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    /** Whether a service for the intent exists and is guarded by the permission. */
    public static boolean serviceExists(Context context, Intent bindIntent, String permission) {
        return resolve(context, bindIntent, permission) != null;
    }

    private static ComponentName resolve(Context context, Intent bindIntent, String permission) {
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(bindIntent, 0);
        if (services == null) {
            return null;
        }
        for (ResolveInfo info : services) {
            if (info.serviceInfo != null && (permission == null || permission.equals(info.serviceInfo.permission))) {
                return new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
            }
        }
        return null;
    }

    protected T getService() {
        return mProxy;
    }

    protected ServiceConnectionManager getServiceConnectionManager() {
        return mServiceConnectionManager;
    }

    protected abstract BaseClientServiceConnection createServiceConnection();

    synchronized boolean isConnected() {
        return mService != null;
    }

    synchronized boolean bind() {
        if (mBound) {
            return true;
        }
        ComponentName component = resolve(mContext, mBindIntent, mPermission);
        if (component == null) {
            return false;
        }
        mBound = mContext.bindService(new Intent(mBindIntent).setComponent(component), mConnection,
                Context.BIND_AUTO_CREATE);
        return mBound;
    }

    private synchronized T awaitService() throws RemoteException, InterruptedException {
        if (mService == null && bind() && Looper.myLooper() != Looper.getMainLooper()) {
            long end = System.currentTimeMillis() + CONNECT_TIMEOUT_MS;
            for (long left = CONNECT_TIMEOUT_MS; mService == null && left > 0; left = end - System.currentTimeMillis()) {
                wait(left);
            }
        }
        if (mService == null) {
            throw new RemoteException("Service not connected: " + mBindIntent.getAction());
        }
        return mService;
    }

    public abstract class BaseClientServiceConnection implements ServiceConnection {
        protected abstract T convertIBinderToService(IBinder binder);

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            synchronized (BaseClient.this) {
                mService = convertIBinderToService(binder);
                BaseClient.this.notifyAll();
            }
            mServiceConnectionManager.onServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (BaseClient.this) {
                mService = null;
                mBound = false;
            }
        }
    }
}
