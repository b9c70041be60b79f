package com.amazon.neo.service.api;

import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

/**
 * Class to get the NEO Service Coordinator binder and other util methods to interact with it.
 */
public class BinderUtils {
    private static final String TAG = BinderUtils.class.getSimpleName();

    /**
     * Store a pointer to an internal class. By doing so it allows for a builder pattern to be used.
     */
    private BinderInternal binderInternal;

    public BinderUtils(BinderInternal binderInternal) {
        this.binderInternal = binderInternal;
    }

    /**
     * The class that allows builder based object creation.
     */
    public static class Builder {
        /**
         * This default is used when withBinderInternal is never called. Passing null there fails
         * with NullPointerException at the first service lookup.
         */
        private BinderInternal binderInternal = new BinderInternal();
        public Builder withBinderInternal(BinderInternal binderInternal) {
            this.binderInternal = binderInternal;

            return this;
        }

        public BinderUtils build() {
            return new BinderUtils(this.binderInternal);
        }
    }

    // Fire OS 8 needs to prepend a header on binder calls:
    protected static final int FOS8_BINDER_SYSTEM_HEADER = bPackChars('S','Y','S','T');
    /**
     * Packs four chars big-endian into one int, with the first char in the top byte.
     * 'S','Y','S','T' gives 0x53595354. Each char must fit in 8 bits, or it spills into the
     * neighbouring byte.
     */
    private static int bPackChars(char c1, char c2, char c3, char c4) {
        return (c1 << 24) | (c2 << 16) | (c3 << 8) | c4;
    }

    /**
     * Gets a parameter parcel.
     * @return A parcel containing the transaction params.
     * Virtual for unit testing, you can override this function in a test sub-class to return a
     * mocked Parcel that returns deterministic data to unit testing.
     */
    Parcel getParamsParcel() {
        return Parcel.obtain();
    }

    /**
     * Gets a reply parcel.
     *
     * @return A parcel containing the response to the IBinder transaction.
     * Virtual for unit testing, you can override this function in a test sub-class to return a
     * mocked Parcel that returns deterministic data to unit testing.
     */
    Parcel getReplyParcel() {
        return Parcel.obtain();
    }

    /**
     * Get a service with the service name specified.
     *
     * @param serviceName The name of the service that is being requested.
     * @param serviceCallback The ServiceCallback object to receive async service events.
     * @note, This function may complete asynchronously through the callback if the service is
     *        not available yet.
     */
    public void getPrivilegedService(String serviceName, ServiceCallback serviceCallback) {
        // The coordinator lookup is a synchronous binder call on the calling thread.
        getServiceByHandle(serviceName, serviceCallback, getServiceCoordinator());
    }

    /**
     * Get a service's binder by a direct binder look-up.
     *
     * @param serviceName The Service name to get the binder for.
     * @return A IBinder object to the proxy layer.
     */
    protected IBinder getServiceBinder(String serviceName) {
        IBinder serviceManager = binderInternal.getGlobalContextObject();
        IBinder service = null;

        if (serviceManager != null) {
            Parcel data = getParamsParcel();
            // Hand-built interface token. The service manager reads these fields in this exact
            // order before the descriptor, so dropping or reordering a write makes the lookup
            // fail.
            data.writeInt(0);

            // On R and above, two more ints come before the descriptor: -1, then the packed system
            // header.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                data.writeInt(-1);
                data.writeInt(FOS8_BINDER_SYSTEM_HEADER);
            }

            final String DESCRIPTOR = "android.os.IServiceManager";
            data.writeString(DESCRIPTOR);

            data.writeString(serviceName);
            Parcel reply = getReplyParcel();

            try {
                // Flags 0 makes this a blocking call, so the reply is filled before transact
                // returns.
                boolean result = serviceManager.transact(1, data, reply, 0);
                if (result) {
                    // On R and above, the reply starts with a status int. A binder follows only a
                    // zero status, so nothing else is read when the status is nonzero.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // Read status bit
                        int status = reply.readInt();
                        if (status != 0) {
                            Log.e(TAG, "Binder transaction to get service failed, " +
                                    "invalid AIDL status!");
                            return null;
                        }
                    }

                    service = reply.readStrongBinder();
                } else {
                    Log.e(TAG, "Binder transaction to get service failed!");
                }
            } catch (RemoteException e) {
                Log.e(TAG, "Get service binder failed!", e);
            } catch (Exception e) {
                Log.e(TAG, "Get service binder unexpected exception!", e);
            } finally {
                data.recycle();
                reply.recycle();
            }
        }

        // Every failure path returns null; this method logs instead of throwing.
        return service;
    }

    /**
     * Request the service from the coordinator. If it is not available yet, a binder is kept
     * pending that receives the service once the coordinator sends it.
     *
     * @param serviceName The name of the service that is being requested.
     * @param callback A object that will receive a handle update to the service.
     * @param serviceCoordinator The reference to the NSC.
     */
    protected void getServiceByHandle(String serviceName,
                                      ServiceCallback callback,
                                      IBinder serviceCoordinator) {
        // A missing coordinator is reported through the callback, not thrown.
        if (serviceCoordinator == null) {
            callback.onServiceFailed(serviceName, "Failed to get the Service Coordinator");

            return;
        }

        // This local binder is sent to the coordinator. When the service was not ready at request
        // time, the coordinator later answers by calling back on it.
        Binder deathRecipient = new Binder() {
            @Override
            public boolean onTransact(final int code,
                                         final Parcel data,
                                         final Parcel reply,
                                         final int flags) throws RemoteException {
                // Callback payload is a status int, then an error string when the status is
                // nonzero, or a binder when it is zero.
                int serviceStatus = data.readInt();
                if (serviceStatus != 0) {
                    // Service status API call was not successful.
                    String errorMessage = data.readString();
                    callback.onServiceFailed(serviceName, errorMessage);
                } else {
                    IBinder serviceBinder = data.readStrongBinder();

                    if (serviceBinder != null) {
                        callback.onServiceConnected(serviceName, serviceBinder);
                    } else {
                        callback.onServiceFailed(serviceName, "Failed to launch the service.");
                    }

                    // Only the zero-status path removes this binder. After a failure status it
                    // stays in the pending list.
                    callback.mPendingRequests.remove(this);
                }
                // This runs on a binder thread, so callbacks from here arrive off the requesting
                // thread. Every transaction code is handled the same way.
                return false;
            }
        };

        // The write order (name, pending binder, token) must match the order the coordinator reads
        // them.
        final Parcel param = getParamsParcel();
        param.writeString(serviceName);
        param.writeStrongBinder(deathRecipient);
        param.writeStrongBinder(callback.mToken);
        Parcel reply = getReplyParcel();
        try {
            boolean result = serviceCoordinator.transact(2, param, reply, 0);
            if (result) {
                // A zero status means a binder follows. A null binder there means the service is
                // not available yet.
                int status = reply.readInt();

                if (status != 0) {
                    callback.onServiceFailed(serviceName, "Binder transaction got exception!");
                } else {
                    IBinder service = reply.readStrongBinder();
                    // A non-null binder is delivered right away, and the pending binder is then
                    // not kept.
                    if (service != null) {
                        callback.onServiceConnected(serviceName, service);
                    } else {
                        // Keep the pending binder until the coordinator answers on it
                        callback.mPendingRequests.add(deathRecipient);
                    }
                }
            } else {
                callback.onServiceFailed(serviceName, "Binder transaction to get service failed!");
            }
        } catch (Exception e) {
            // Any exception ends in onServiceFailed, and nothing propagates to the caller.
            callback.onServiceFailed(serviceName, "Get service binder remote call failed!");
        } finally {
            param.recycle();
            reply.recycle();
        }
    }

    /**
     * Gets the IBinder object for the NEO Service Coordinator, usually for registering services.
     *
     * @return IBinder object for the NEO Service Coordinator
     */
    public IBinder getServiceCoordinator() {
        // Nothing is cached: every call makes a fresh service-manager transaction.
        return getServiceBinder("neo-service-coordinator");
    }


    /**
     * Register a service with the NEO Service Coordinator to provide a type of service to the device.
     *
     * @param serviceJson A description of the service being provided.
     * @param serviceBinder IBinder object that represents the service provider
     * @param serviceRegistrar IBinder object representing the service registrar
     * @return True success
     *         False Transaction to the NSC failed.
     */
    public boolean registerService(String serviceJson,
                                   IBinder serviceBinder,
                                   IBinder serviceRegistrar) {
        Log.i(TAG, String.format("Add service %s to NSC", serviceJson));
        boolean success = true;

        Parcel reply = getReplyParcel();
        Parcel param = getParamsParcel();
        param.writeString(serviceJson);
        param.writeStrongBinder(serviceBinder);
        param.writeStrongBinder(serviceRegistrar);

        // The parcels are filled before this lookup. A null coordinator returns false and they are
        // never sent.
        IBinder nscBinder = getServiceCoordinator();

        if (nscBinder == null) {
            Log.e(TAG, "Failed to get NEO Service Coordinator binder!");
            param.recycle();
            reply.recycle();
            return false;
        }

        try {
            // Make binder call to NEO Service Manager
            boolean result = nscBinder.transact(0, param, reply, 0);
            // True only means the transaction was delivered. The reply body is never read.
            if (result) {
                Log.i(TAG, String.format("Service %s added in coordinator", serviceJson));
            } else {
                success = false;
                Log.e(TAG, "Binder transaction to register service failed!");
            }
        } catch (Exception e) {
            success = false;
            Log.e(TAG, "Failed to add service in coordinator", e);
        } finally {
            param.recycle();
            reply.recycle();
        }

        return success;
    }

    /**
     * Tell the NSC that the specified service registrar binder is no longer needed.
     *
     * @param serviceRegistrar The binder to release from the service coordinator.
     *
     * @return True if the service was successfully removed.
     *         False Transaction error.
     */
    public boolean releasePrivilegedService(IBinder serviceRegistrar) {
        // Null is rejected before any parcel is obtained.
        if (serviceRegistrar == null) {
            Log.e(TAG, "releasePrivilegedService was called with a null IBinder");
            return  false;
        }

        boolean success = true;

        Parcel reply = getReplyParcel();
        Parcel param = getParamsParcel();

        param.writeStrongBinder(serviceRegistrar);

        IBinder serviceCoordinator = getServiceCoordinator();

        if (serviceCoordinator == null) {
            Log.e(TAG, "Failed to get NEO Service Coordinator binder!");
            param.recycle();
            reply.recycle();
            return false;
        }

        try {
            // Make binder call to NEO Service Manager (Service Coordinator)
            boolean result = serviceCoordinator.transact(10, param, reply, 0);
            // As in registerService, the reply body is not inspected.
            if (result) {
                Log.i(TAG, "Binder released from coordinator");
            } else {
                success = false;
                Log.e(TAG, "Binder transaction to register service failed!");
            }
        } catch (Exception e) {
            success = false;
            Log.e(TAG, "Failed to release service from coordinator", e);
        } finally {
            param.recycle();
            reply.recycle();
        }

        return success;
    }
}
