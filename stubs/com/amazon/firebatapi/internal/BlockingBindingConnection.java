// Stand-in for the Prime Video (Firebat) app's client API: binds to the app's service named after the
// interface class and lets callers wait for it. Where the app is not installed, nothing resolves and
// canBind() says so.
package com.amazon.firebatapi.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.amazon.firebatapi.ConnectionListener;

public class BlockingBindingConnection implements ServiceConnection {
    private static final String FIREBAT_PACKAGE = "com.amazon.firebat";
    private final Context mContext;
    private final Intent mIntent;
    private final BinderAsInterface mBinderAsInterface;
    private final ConnectionListener mListener;
    private IInterface mService;
    private boolean mBinding;
    private boolean mBound;

    public BlockingBindingConnection(Context context, Class<?> interfaceClass, BinderAsInterface binderAsInterface,
            ConnectionListener listener) {
        mContext = context;
        mIntent = new Intent(interfaceClass.getName()).setPackage(FIREBAT_PACKAGE);
        mBinderAsInterface = binderAsInterface;
        mListener = listener;
    }

    public boolean canBind() {
        return mContext.getPackageManager().resolveService(mIntent, 0) != null;
    }

    public synchronized boolean bind() {
        if (mBound) {
            return true;
        }
        mBinding = true;
        mBound = canBind() && mContext.bindService(mIntent, this, Context.BIND_AUTO_CREATE);
        if (!mBound) {
            mBinding = false;
            notifyAll();
        }
        return mBound;
    }

    public synchronized void unbind() {
        if (mBound) {
            mContext.unbindService(this);
        }
        mBound = false;
        mBinding = false;
        mService = null;
        notifyAll();
    }

    public synchronized boolean isBinding() {
        return mBinding;
    }

    public synchronized boolean isConnected() {
        return mService != null;
    }

    /** Waits while a bind is pending; null when the service is not bound. */
    public synchronized IInterface getService() throws InterruptedException {
        while (mService == null && mBinding) {
            wait();
        }
        return mService;
    }

    public String getPackageName() {
        return mContext.getPackageName();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        synchronized (this) {
            mService = mBinderAsInterface.asInterface(binder);
            mBinding = false;
            notifyAll();
        }
        mListener.onServiceConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (this) {
            mService = null;
        }
        mListener.onServiceDisconnected();
    }

    public interface BinderAsInterface {
        IInterface asInterface(IBinder binder);
    }
}
