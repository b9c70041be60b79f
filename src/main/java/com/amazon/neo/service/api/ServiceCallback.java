package com.amazon.neo.service.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * A ServiceCallback.
 *
 * Service callback class that notifies the requesting service that the implementor of its provided
 * service is ready for use.
 *
 */
public abstract class ServiceCallback {
    /**
     * Called when a service being requested from by the coordinator is started and is ready
     * @param serviceName name of the service being requested
     * @param binder handle to the task running
     * @throws RemoteException
     */
    public abstract void onServiceConnected(String serviceName, IBinder binder) throws RemoteException;

    /**
     * Called when a service being requested from by the coordinator could not be provided
     * @param serviceName name of the service being requested
     * @param failureReason reason why the service request was not honored
     */
    public abstract void onServiceFailed(String serviceName, String failureReason);

    /**
     * Holds pending request binders until the coordinator answers, which keeps them reachable.
     */
    protected ArrayList<IBinder> mPendingRequests = new ArrayList<>();
    /**
     * There is one token per callback instance, so every request made with this callback sends the
     * same binder.
     */
    protected IBinder mToken = new Binder();
}
