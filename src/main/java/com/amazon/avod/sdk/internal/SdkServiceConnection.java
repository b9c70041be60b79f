package com.amazon.avod.sdk.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.amazon.avod.sdk.ConnectionListener;

import java.lang.reflect.InvocationTargetException;

/**
 * ServiceConnection for all AIV SDK connections to AIV.
 *
 */
public class SdkServiceConnection extends ForegroundUserServiceConnection {

    private final Context mContext;
    private final BlockingBindingConnection.BinderAsInterface mBinderAsInterface;
    private final ConnectionListener mConnectionListener;

    private final Object mConnectionNotifier = new Object();
    /**
     * Access to this field is synchronized by {@link #mConnectionNotifier}.
     */
    protected volatile IInterface mServiceHolder = null;
    /**
     * Access to this field is synchronized by {@link #mConnectionNotifier}.
     */
    private volatile boolean mBound = false;
    /**
     * This flag is not guarded by mConnectionNotifier. It is set before each bind attempt and
     * cleared only in onServiceConnected.
     */
    private volatile boolean mBinding = false;

    protected SdkServiceConnection(final Context context, final BlockingBindingConnection.BinderAsInterface binderAsInterface, final ConnectionListener connectionListener) {
        mContext = context;
        mBinderAsInterface = binderAsInterface;
        mConnectionListener = connectionListener;
    }

    boolean bindService(final Intent bindServiceIntent, final int bindFlags) {
        mBinding = true;
        // On any reflection failure, the plain Context.bindService is used with the same intent,
        // connection and flags.
        try {
            return bindForForegroundUser(mContext, bindServiceIntent, this, bindFlags);
        } catch (final NoSuchMethodException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | IllegalStateException nse) {
            // Fall back to a plain bind when the profile-aware bind is unavailable.
            return mContext.bindService(bindServiceIntent, this, bindFlags);
        }
    }

    public void disconnect(final Context context, final Intent intent) {
        synchronized (mConnectionNotifier) {
            // Unbind and stopService run only after onServiceConnected has been seen; a bind still
            // in progress is not cancelled here.
            if (mBound) {
                try {
                    context.unbindService(this);
                } catch (final IllegalArgumentException ex) {
                    // Possible to disconnect, but still show up as bound.
                    Log.w("AmazonInstantVideoSDK", "SDK attempted to unbind a service that was no longer bound");
                }

                // State is reset even when unbindService threw, so isConnected reports false
                // afterwards.
                mBound = false;
                mServiceHolder = null;
                context.stopService(intent);
            }
        }
    }

    /**
     * Waits until the service is connected and returns it.
     *
     * @return  The interface to the service.
     *
     * @throws InterruptedException  If the thread calling this is interrupted.
     */
    IInterface getService() throws InterruptedException {
        final IInterface service;
        synchronized (mConnectionNotifier) {
            // The loop rechecks after each wake-up. The wait can only end through
            // onServiceConnected; disconnect or onServiceDisconnected clearing the holder wakes no
            // one.
            while (mServiceHolder == null) {
                mConnectionNotifier.wait();
            }
            service = mServiceHolder;
        }
        // The hook runs outside the lock, after the service reference has been captured.
        getServiceInner();
        return service;
    }

    protected void getServiceInner() {}

    boolean isBinding() {
        return mBinding;
    }

    boolean isConnected() {
        // Both flags are required: after onServiceDisconnected the holder is null while mBound
        // stays true until disconnect is called.
        return mServiceHolder != null && mBound;
    }

    @Override
    public void onServiceConnected(final ComponentName className, final IBinder service) {
        Log.i("AmazonInstantVideoSDK", String.format("SDK connected to AIV: %s", className.toShortString()));
        synchronized (mConnectionNotifier) {
            mBound = true;
            mBinding = false;
            mServiceHolder = mBinderAsInterface.asInterface(service);
            // The listener runs while the lock is held and before the waiters are woken. notifyAll
            // wakes every thread blocked in getService.
            onServiceConnectedInner();
            mConnectionNotifier.notifyAll();
        }
    }

    protected void onServiceConnectedInner() {
        mConnectionListener.onServiceConnected();
    }

    @Override
    public void onServiceDisconnected(final ComponentName className) {
        Log.w("AmazonInstantVideoSDK", String.format("SDK disconnected from AIV: %s", className.toShortString()));

        synchronized (mConnectionNotifier) {
            // mBound is left true, so a later disconnect still unbinds and stops the service.
            mServiceHolder = null;
            mConnectionListener.onServiceDisconnected();
        }
    }
}
