/*
 * Connects the client to a device control AIDL service in a fixed package and serves calls through
 * an anonymous DeviceControlServiceCurrentApi, which reads the live binder from the
 * deviceControlApi field. On connection it stores the binder proxy, asks the service for its API
 * version and wraps the current API in a chain of compatibility adapters down to that version. It
 * then re-registers listeners and notifies the callback. On release or disconnection it unbinds
 * and swaps in a DeviceControlDummyService; on disconnection it also binds again straight away.
 * The connection callbacks and the release path share serviceIsBound and deviceControlApi.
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

@SuppressWarnings({"unused", "WeakerAccess"})
public class DeviceControlJavaServiceApi extends DeviceControlServiceApi {

    // Tag is "DCSAPI:" followed by the simple name of DeviceControlServiceCurrentApi.
    private static final String TAG = new StringBuilder("DCSAPI:").append(DeviceControlServiceCurrentApi.class.getSimpleName()).toString();
    // Set from the bindService result and again on connection; bindDummyService calls
    // unbindService only while this is true.
    private boolean serviceIsBound = false;

    private static final String DEVICE_CONTROL_PACKAGE = "com.amazon.tv.devicecontrol";
    // Relative class name, appended to the package in isDcsServicePresented to form the full
    // component class.
    private static final String DEVICE_CONTROL_SERVICE_CLASS = ".api.DeviceControlApiService";
    private static final String DEVICE_CONTROL_INTENT = "com.amazon.tv.devicecontrol.AIDL_SERVICE";

    // Null until the first connection, then the binder proxy, or the dummy service after release
    // or disconnection.
    private IDeviceControlApi deviceControlApi;
    // Volatile because the main thread writes it in rebindService and reads it in
    // onServiceConnected. Once set, it stays true, so later reconnections re-register listeners
    // without notifying the client callback.
    private volatile boolean avoidCallingCallback = false;

    // One instance serves both bind and unbind, because unbindService must receive the same
    // connection object that was bound.
    private final DeviceControlServiceConnection connection = new DeviceControlServiceConnection();
    // Innermost layer of the adapter chain. Each call goes through getDeviceControlApi, so it
    // always reaches whatever deviceControlApi holds at that moment, including the dummy after
    // release.
    private final DeviceControlServiceApiContract serviceApi = new DeviceControlServiceCurrentApi() {
        @Override
        protected IDeviceControlApi getDeviceControlApi() {
            return deviceControlApi;
        }

        @Override
        protected void releaseConnection() {
            // Release installs the dummy instead of leaving a dead binder, so calls made after
            // release still have a target.
            bindDummyService();
        }
    };

    DeviceControlJavaServiceApi(final Context context,
                                final DeviceControlServiceCallback callback) {
        super(context, callback);
        // The unwrapped current API stays in place until a connection reports the service's real
        // version.
        setService(serviceApi);
    }

    private void supportBackwardCompatibility() {
        try {
            // If this remote call throws, the adapter chain is not rebuilt and the previously set
            // service remains.
            currentVersion = deviceControlApi.getApiVersion();
            // Wrap the current API in adapters down to the version the service reports
            DeviceControlServiceApiContract temp = serviceApi;
            // Each check that passes wraps the previous result, so the outermost adapter matches
            // the lowest version. For version 26 the chain is 50To49, 49To28, 28To27, 27To26, with
            // 27To26 outermost. Versions 22 and 23 both end at Version24To23Compatibility, because
            // no check sits between 24 and 22.
            if (currentVersion < 50) {
                temp = new Version50To49Compatibility(temp, currentVersion);
            }
            if (currentVersion < 49) {
                temp = new Version49To28Compatibility(temp, currentVersion);
            }
            if (currentVersion < 28) {
                temp = new Version28To27Compatibility(temp, currentVersion);
            }
            if (currentVersion < 27) {
                temp = new Version27To26Compatibility(temp, currentVersion);
            }
            if (currentVersion < 26) {
                temp = new Version26To25Compatibility(temp, currentVersion);
            }
            if (currentVersion < 25) {
                temp = new Version25To24Compatibility(temp, currentVersion);
            }
            if (currentVersion < 24) {
                temp = new Version24To23Compatibility(temp, currentVersion);
            }
            if (currentVersion < 22) {
                temp = new Version22To21Compatibility(temp, currentVersion);
            }
            if (currentVersion < 21) {
                temp = new Version21To20Compatibility(temp, currentVersion);
            }
            if (currentVersion < 20) {
                temp = new Version20To19Compatibility(temp, currentVersion);
            }
            if (currentVersion < 19) {
                temp = new Version19To16Compatibility(temp, currentVersion);
            }
            if (currentVersion < 16) {
                temp = new Version16to13Compatibility(temp, currentVersion);
            }
            if (currentVersion < 13) {
                temp = new Version13to12Compatibility(temp, currentVersion);
            }
            if (currentVersion < 12) {
                temp = new Version12to11Compatibility(temp, currentVersion);
            }
            if (currentVersion < 11) {
                temp = new Version11to10Compatibility(temp, currentVersion);
            }
            if (currentVersion < 10) {
                temp = new Version10To9Compatibility(temp, currentVersion);
            }
            if (currentVersion < 9) {
                temp = new Version9To8Compatibility(temp, currentVersion);
            }
            if (currentVersion < 8) {
                temp = new Version8To7Compatibility(temp, currentVersion);
            }
            if (currentVersion < 7) {
                temp = new Version7To6Compatibility(temp, currentVersion);
            }
            if (currentVersion < 6) {
                temp = new Version6To5Compatibility(temp, currentVersion);
            }
            if (currentVersion < 5) {
                temp = new Version5To4Compatibility(temp, currentVersion);
            }
            if (currentVersion < 4) {
                temp = new Version4To3Compatibility(temp, currentVersion);
            }
            if (currentVersion < 3) {
                temp = new Version3To2Compatibility(temp, currentVersion);
            }
            if (currentVersion < 2) {
                temp = new Version2To1Compatibility(temp, currentVersion);
            }
            // The outermost adapter becomes the service that callers use.
            setService(temp);
        } catch (RemoteException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    protected void bindDeviceControlService() {
        logInit("bindDeviceControlService");
        // The presence check runs on every bind, including rebinds. A missing service reports
        // onServiceDoesNotExist even when avoidCallingCallback is set, and no bind is attempted.
        if (!isDcsServicePresented()) {
            if (getCallback() != null) {
                getCallback().onServiceDoesNotExist();
            }
        } else {
            bindService();
        }
    }

    private void bindService() {
        logInit("bindService");
        Intent intent = new Intent(DEVICE_CONTROL_INTENT);
        intent.setPackage(DEVICE_CONTROL_PACKAGE);
        // BIND_AUTO_CREATE starts the service if it is not running. The boolean tells whether
        // binding began, not whether a connection has arrived yet.
        serviceIsBound = getContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    // Returns false when the component cannot be resolved, or when it resolves but is not enabled.
    private boolean isDcsServicePresented() {
        final ComponentInfo serviceInfo;
        final PackageManager packageManager = getContext().getPackageManager();
        final String clazz = DEVICE_CONTROL_PACKAGE + DEVICE_CONTROL_SERVICE_CLASS;
        try {
            serviceInfo = packageManager.getServiceInfo(new ComponentName(DEVICE_CONTROL_PACKAGE, clazz), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "PackageManager.NameNotFoundException: " + e.getMessage());
            return false;
        }
        return serviceInfo != null && serviceInfo.isEnabled();
    }

    private static void logInit(final String message) {
        // The version label is a fixed string; it is not read from the service.
        Log.d(TAG, "AIDL [wrapper:2.0|commons:1.50|aidl:1.50] " + message + " called (wrapper init)");
    }

    // Called both on release and on disconnection. Unbinding happens only while bound, which
    // avoids Android's IllegalArgumentException for an unknown connection. Either way, the flag is
    // cleared and the dummy takes over.
    private void bindDummyService() {
        log("bindDummyService");
        if (serviceIsBound) {
            getContext().unbindService(connection);
        } else {
            Log.e(TAG, "Tried to release already released service");
        }
        serviceIsBound = false;
        deviceControlApi = new DeviceControlDummyService();
    }

    private void rebindService() {
        // Set before binding so the reconnection that follows does not fire the client's
        // onServiceConnected a second time.
        avoidCallingCallback = true;
        bindDeviceControlService();
    }

    private class DeviceControlServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(final ComponentName name, final IBinder binder) {
            logInit("onServiceConnected");
            // asInterface returns a proxy for a remote binder, or the local object if the service
            // runs in this process.
            deviceControlApi = IDeviceControlApi.Stub.asInterface(binder);
            serviceIsBound = true;
            // The adapters are installed before listeners are re-registered and before the
            // callback runs, so the client receives this object only once it matches the service
            // version.
            supportBackwardCompatibility();
            reRegisterListeners();
            if (getCallback() != null && !avoidCallingCallback) {
                getCallback().onServiceConnected(DeviceControlJavaServiceApi.this);
            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            logInit("onServiceDisconnected");
            // The connection was lost while bound, so this unbinds, falls back to the dummy, and
            // then starts a fresh bind whose outcome arrives through onServiceConnected again.
            bindDummyService();
            rebindService();
        }
    }
}
