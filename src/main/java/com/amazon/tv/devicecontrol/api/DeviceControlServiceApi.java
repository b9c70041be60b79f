/*
 * Connects a client to the device control AIDL service and exposes it through the inherited
 * wrapper. The static getService method builds an instance, checks that the service component is
 * installed and enabled, and binds it. Once connected, it reads the remote API version and wraps
 * the current contract in a chain of version adapters before handing it to setService. On
 * disconnect, calls are redirected to a dummy implementation and the service is bound again,
 * without firing the connect callback a second time.
 */
package com.amazon.tv.devicecontrol.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.tv.devicecontrol.api.v1.IDeviceControlApi;
import com.amazon.tv.devicecontrol.api.versions.Version10To9Compatibility;
import com.amazon.tv.devicecontrol.api.versions.Version11to10Compatibility;
import com.amazon.tv.devicecontrol.api.versions.Version12to11Compatibility;
import com.amazon.tv.devicecontrol.api.versions.Version13to12Compatibility;
import com.amazon.tv.devicecontrol.api.versions.Version16to13Compatibility;
import com.amazon.tv.devicecontrol.api.versions.Version19To16Compatibility;
import com.amazon.tv.devicecontrol.api.versions.Version20To19Compatibility;
import com.amazon.tv.devicecontrol.api.versions.Version21To20Compatibility;
import com.amazon.tv.devicecontrol.api.versions.Version22To21Compatibility;
import com.amazon.tv.devicecontrol.api.versions.Version24To23Compatibility;
import com.amazon.tv.devicecontrol.api.versions.Version25To24Compatibility;
import com.amazon.tv.devicecontrol.api.versions.Version26To25Compatibility;
import com.amazon.tv.devicecontrol.api.versions.Version27To26Compatibility;
import com.amazon.tv.devicecontrol.api.versions.Version28To27Compatibility;
import com.amazon.tv.devicecontrol.api.versions.Version2To1Compatibility;
import com.amazon.tv.devicecontrol.api.versions.Version3To2Compatibility;
import com.amazon.tv.devicecontrol.api.versions.Version49To28Compatibility;
import com.amazon.tv.devicecontrol.api.versions.Version4To3Compatibility;
import com.amazon.tv.devicecontrol.api.versions.Version50To49Compatibility;
import com.amazon.tv.devicecontrol.api.versions.Version5To4Compatibility;
import com.amazon.tv.devicecontrol.api.versions.Version6To5Compatibility;
import com.amazon.tv.devicecontrol.api.versions.Version7To6Compatibility;
import com.amazon.tv.devicecontrol.api.versions.Version8To7Compatibility;
import com.amazon.tv.devicecontrol.api.versions.Version9To8Compatibility;

public class DeviceControlServiceApi extends DeviceControlServiceApiWrapper {

    private static final String TAG = "DCSAPI:" + DeviceControlServiceCurrentApi.class.getSimpleName();
    private static final String DEVICE_CONTROL_PACKAGE = "com.amazon.tv.devicecontrol";
    private static final String DEVICE_CONTROL_INTENT = "com.amazon.tv.devicecontrol.AIDL_SERVICE";
    private static final String DEVICE_CONTROL_SERVICE_CLASS = ".api.DeviceControlApiService";

    /**
     * Receives either onServiceDoesNotExist or onServiceConnected. Null is allowed, and every use
     * checks for it.
     */
    private final DeviceControlServiceCallback callback;
    private final DeviceControlServiceConnection connection;
    private final Context context;

    /**
     * Newest contract. Every compatibility adapter in supportBackwardCompatibility is stacked on
     * top of this object.
     */
    private DeviceControlServiceApiContract serviceApi;
    /**
     * Holds the live binder proxy after connection, or a DeviceControlDummyService after release
     * or disconnect. It stays null until the first onServiceConnected.
     */
    private IDeviceControlApi deviceControlApi;
    /**
     * Set from the result of Context.bindService and cleared on release, so unbindService is only
     * called for a binding that succeeded.
     */
    private boolean serviceIsBound = false;
    /**
     * Volatile because the service connection callbacks write it. Once rebindService sets it to
     * true, nothing in this class sets it back to false.
     */
    private volatile boolean avoidCallingCallback = false;

    private DeviceControlServiceApi(Context context, DeviceControlServiceCallback callback) {
        this.context = context;
        this.callback = callback;
        connection = new DeviceControlServiceConnection();
        // getDeviceControlApi reads the field on each call instead of capturing it, so the
        // contract follows whichever binder or dummy is current.
        serviceApi = new DeviceControlServiceCurrentApi() {
            @Override
            protected IDeviceControlApi getDeviceControlApi() {
                return deviceControlApi;
            }

            @Override
            protected void releaseConnection() {
                bindDummyService();
            }
        };
        // Installs the unadapted contract right away. Until a connection arrives, wrapper calls
        // see deviceControlApi as null.
        setService(serviceApi);
    }

    private void bindDeviceControlService() {
        logInit("bindDeviceControlService");
        // When the service is absent, nothing is bound and the caller learns this only through the
        // callback.
        if (isDcsServicePresented()) {
            bindService();
        } else {
            if (callback != null) {
                callback.onServiceDoesNotExist();
            }
        }
    }

    private void bindDummyService() {
        log("bindDummyService");
        // Unbinding a connection that is not bound would throw IllegalArgumentException, so the
        // flag guards the call and the failure is only logged.
        if (serviceIsBound) {
            context.unbindService(connection);
        } else {
            Log.e(TAG, "Tried to release already released service");
        }
        serviceIsBound = false;
        // Later contract calls go to the dummy instead of a dead or null binder.
        deviceControlApi = new DeviceControlDummyService();
    }

    private void bindService() {
        logInit("bindService");
        Intent intent = new Intent(DEVICE_CONTROL_INTENT);
        // Setting the package makes the intent explicit, which Android requires for bindService.
        intent.setPackage(DEVICE_CONTROL_PACKAGE);
        // BIND_AUTO_CREATE starts the service if it is not running. A false return leaves
        // serviceIsBound false and no connection callback follows.
        serviceIsBound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Returns nothing. The usable API is delivered asynchronously through the callback once
     * binding completes.
     */
    public static void getService(Context context, DeviceControlServiceCallback callback) {
        logInit("getService");
        new DeviceControlServiceApi(context, callback).bindDeviceControlService();
    }

    private boolean isDcsServicePresented() {
        PackageManager pm = context.getPackageManager();
        ComponentInfo serviceInfo;
        try {
            // Resolves the component com.amazon.tv.devicecontrol.api.DeviceControlApiService by
            // joining the package name with the relative class suffix.
            serviceInfo = pm.getServiceInfo(new ComponentName(DEVICE_CONTROL_PACKAGE,
                    DEVICE_CONTROL_PACKAGE + DEVICE_CONTROL_SERVICE_CLASS), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "PackageManager.NameNotFoundException: " + e.getMessage());
            return false;
        }
        // An installed but disabled service counts as absent, so binding is skipped.
        return serviceInfo != null && serviceInfo.isEnabled();
    }

    /**
     * Static so that getService can log before any instance exists.
     */
    private static void logInit(String message) {
        Log.d(TAG, "AIDL [wrapper:1.50|commons:1.50|aidl:1.50] " + message + " called (wrapper init)");
    }

    private void rebindService() {
        // Set before binding so that the reconnection does not report onServiceConnected to the
        // caller again.
        avoidCallingCallback = true;
        bindDeviceControlService();
    }

    /**
     * Wraps adapters from newest to oldest, so the outermost adapter matches the oldest gap. For
     * example, remote version 26 gets 50To49, then 49To28, 28To27 and 27To26, with 27To26
     * outermost. Each adapter also receives the remote version.
     */
    private void supportBackwardCompatibility() {
        try {
            // Assigns the inherited currentVersion. If this remote call throws, the adapter chain
            // is skipped and the unadapted contract from the constructor stays in place.
            currentVersion = deviceControlApi.getApiVersion();
            DeviceControlServiceApiContract service = serviceApi;
            // These checks are independent if statements, not else-if, so a low version passes
            // through every step down to its own level.
            if (currentVersion < 50) {
                service = new Version50To49Compatibility(service, currentVersion);
            }
            if (currentVersion < 49) {
                service = new Version49To28Compatibility(service, currentVersion);
            }
            if (currentVersion < 28) {
                service = new Version28To27Compatibility(service, currentVersion);
            }
            if (currentVersion < 27) {
                service = new Version27To26Compatibility(service, currentVersion);
            }
            if (currentVersion < 26) {
                service = new Version26To25Compatibility(service, currentVersion);
            }
            if (currentVersion < 25) {
                service = new Version25To24Compatibility(service, currentVersion);
            }
            if (currentVersion < 24) {
                service = new Version24To23Compatibility(service, currentVersion);
            }
            if (currentVersion < 22) {
                service = new Version22To21Compatibility(service, currentVersion);
            }
            if (currentVersion < 21) {
                service = new Version21To20Compatibility(service, currentVersion);
            }
            if (currentVersion < 20) {
                service = new Version20To19Compatibility(service, currentVersion);
            }
            if (currentVersion < 19) {
                service = new Version19To16Compatibility(service, currentVersion);
            }
            if (currentVersion < 16) {
                service = new Version16to13Compatibility(service, currentVersion);
            }
            if (currentVersion < 13) {
                service = new Version13to12Compatibility(service, currentVersion);
            }
            if (currentVersion < 12) {
                service = new Version12to11Compatibility(service, currentVersion);
            }
            if (currentVersion < 11) {
                service = new Version11to10Compatibility(service, currentVersion);
            }
            if (currentVersion < 10) {
                service = new Version10To9Compatibility(service, currentVersion);
            }
            if (currentVersion < 9) {
                service = new Version9To8Compatibility(service, currentVersion);
            }
            if (currentVersion < 8) {
                service = new Version8To7Compatibility(service, currentVersion);
            }
            if (currentVersion < 7) {
                service = new Version7To6Compatibility(service, currentVersion);
            }
            if (currentVersion < 6) {
                service = new Version6To5Compatibility(service, currentVersion);
            }
            if (currentVersion < 5) {
                service = new Version5To4Compatibility(service, currentVersion);
            }
            if (currentVersion < 4) {
                service = new Version4To3Compatibility(service, currentVersion);
            }
            if (currentVersion < 3) {
                service = new Version3To2Compatibility(service, currentVersion);
            }
            if (currentVersion < 2) {
                service = new Version2To1Compatibility(service, currentVersion);
            }
            // Replaces whatever contract the wrapper held, including one from a previous
            // connection.
            setService(service);
        } catch (RemoteException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    private class DeviceControlServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            logInit("onServiceConnected");
            // asInterface returns a local object for an in-process binder or a proxy for a remote
            // one.
            deviceControlApi = IDeviceControlApi.Stub.asInterface(service);
            serviceIsBound = true;
            // Runs before reRegisterListeners and before the callback, so the adapted contract is
            // installed by the time either runs.
            supportBackwardCompatibility();
            reRegisterListeners();
            if (callback != null && !avoidCallingCallback) {
                callback.onServiceConnected(DeviceControlServiceApi.this);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            logInit("onServiceDisconnected");
            // The disconnected binding is still registered, so this unbinds it and sets the dummy
            // before a new binding is attempted.
            bindDummyService();
            rebindService();
        }
    }
}
