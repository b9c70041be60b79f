/*
 * Stands in for the device control API while the real service is unavailable, so that every call
 * fails in a form the caller already handles. Synchronous queries and commands throw
 * DeadObjectException, which is the failure a binder call gives when the remote process has died.
 * Methods with a callback report UNBOUND_SERVICE_MESSAGE through onError on the caller's thread
 * before they return. A null callback is replaced by a placeholder from one of the three private
 * helpers that only logs. A few fire-and-forget methods only log a warning, and register and
 * discovery methods return a null id.
 */
package com.amazon.tv.devicecontrol.api;

import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.tv.devicecontrol.api.v1.AutoParcelable;
import com.amazon.tv.devicecontrol.api.v1.ICallback;
import com.amazon.tv.devicecontrol.api.v1.IDeviceCapabilityListener;
import com.amazon.tv.devicecontrol.api.v1.IDeviceControlApi;
import com.amazon.tv.devicecontrol.api.v1.IEarconDualModeCallback;
import com.amazon.tv.devicecontrol.api.v1.IIrLearningCallback;
import com.amazon.tv.devicecontrol.api.v1.INetworkCallback;
import com.amazon.tv.devicecontrol.api.v1.ISignalSettledCallback;

/** A dummy service, when the real thing is not currently available */
public class DeviceControlDummyService implements IDeviceControlApi {
    /**
     * Log tag used for the warnings from the methods that only log and for the info lines from the
     * placeholder callbacks.
     */
    private static final String TAG = "DeviceControlDummySvc";
    private static final String UNBOUND_SERVICE_MESSAGE = "Unbound service";

    /**
     * DeadObjectException extends RemoteException, so a caller's existing catch for remote
     * failures handles this the same way as a dead service process, and no configuration value is
     * ever produced.
     */
    @Override
    public AutoParcelable getAllActivityConfigurations() throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public boolean isConfigured() throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public boolean isEnabled() throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public void applyPreferences(AutoParcelable preferences) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public String getMode(String[] deviceTypes) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public String registerModeListener(INetworkCallback callback, String[] deviceTypes) throws RemoteException {
        getNetworkCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
        return null;
    }

    @Override
    public void unregisterModeListener(String listenerId) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public int getApiVersion() throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public AutoParcelable getCableMSOsForZip(String zipCode) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public void getCableMSOsForZipAsync(String zipCode, INetworkCallback callback) throws RemoteException {
        getNetworkCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public AutoParcelable getActivityConfiguration(int activityId) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public AutoParcelable applyConfigurationActivity(AutoParcelable parcelable) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public AutoParcelable applyConfigurationDevice(AutoParcelable parcelable) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public void cleanupConfiguration(ICallback callback) {
        getCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public boolean removeActivityConfiguration(int activityId) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public AutoParcelable getDefaultDeviceConfiguration(long deviceId) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public AutoParcelable getDeviceConfiguration(long deviceId) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public boolean removeDeviceConfiguration(long irCodeSetId) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public void getEmittersAsync(INetworkCallback callback) throws RemoteException {
        getNetworkCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public AutoParcelable getEmitters() throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public AutoParcelable getIrDeviceProfiles(long brandId, long deviceTypeId) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public void getIrDeviceProfilesAsync(long brandId, long deviceTypeId, INetworkCallback callback) throws RemoteException {
        getNetworkCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public AutoParcelable getIrDeviceProfilesForCodeSetIds(long[] codeSetIds) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public void getIrDeviceProfilesForCodeSetIdsAsync(long[] codeSetIds, INetworkCallback callback) throws RemoteException {
        getNetworkCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public AutoParcelable getIrSupportedBrands(long deviceTypeId) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public void getIrSupportedBrandsAsync(long deviceTypeId, INetworkCallback callback) throws RemoteException {
        getNetworkCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public AutoParcelable getSupportedDeviceTypes() throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public void getSupportedDeviceTypesAsync(INetworkCallback callback) throws RemoteException {
        getNetworkCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public boolean refreshDeviceConfiguration(long deviceId) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public void refreshDeviceConfigurationAsync(long deviceId, INetworkCallback callback) throws RemoteException {
        getNetworkCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public boolean refreshDeviceConfigurationForDevice(String deviceType, long deviceId) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public void refreshDeviceConfigurationForDeviceAsync(String exactDeviceType, long deviceId, INetworkCallback callback) throws RemoteException {
        getNetworkCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public boolean refreshIrDeviceProfiles(long[] irCodeSetIds) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public void refreshIrDeviceProfilesAsync(long[] irCodeSetIds, INetworkCallback callback) throws RemoteException {
        Log.w(TAG, "DC service may be disconnected. Calling 'refreshIrDeviceProfiles' from dummy service");
        getNetworkCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public void saveDeviceConfigurationRequestFor(long deviceId, AutoParcelable request) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public AutoParcelable getDeviceConfigurationRequestUsedFor(long deviceId) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public boolean validateLearned(AutoParcelable parcelable) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public AutoParcelable getFeatureFlagsStatus(String[] featureFlags) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public void pairAsync(AutoParcelable pairingRequest, ICallback callback) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public void pushToRemote(AutoParcelable pushRequest, AutoParcelable parcelable) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public void pushToRemoteAsync(AutoParcelable pushRequest, AutoParcelable parcelable, ICallback callback) {
        getCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public void tryActivate(ICallback callback, boolean launchVideo) {
        getCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public void tryPowerOff(ICallback callback) {
        getCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public void tryPowerOffFireTv(AutoParcelable parcelable, ICallback callback) {
        getCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public void tryActivateActivity(int activityId, ICallback callback, boolean launchVideo) {
        getCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public void tryActivateActivityWithOptions(int activityId, ICallback callback, String[] commandOptions) {
        getCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public void tryInputScroll(ICallback callback) {
        getCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public String registerDeviceControlEnabledListener(INetworkCallback callback) {
        // NOP, in case there is not DC Service to listen to...
        return null;
    }

    @Override
    public void unregisterDeviceControlEnabledListener(String s) {
        Log.w(TAG, "DC service may be disconnected. Calling 'unregisterDeviceControlEnabledListener' from dummy service");
    }

    @Override
    public AutoParcelable getTextToSpeechBundle(String languageCode, String text) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public void getTextToSpeechBundleAsync(String languageCode, String text, INetworkCallback callback) throws RemoteException {
        getNetworkCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public void trySetVolume(ICallback callback, long volume) {
        getCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public void tryVolumeUp(ICallback callback, long repeats) {
        getCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public void tryVolumeDown(ICallback callback, long repeats) {
        getCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public void tryVolumeUnMute(ICallback callback) {
        getCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public void tryVolumeMute(ICallback callback) {
        getCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public void tryDuck(ICallback callback) {
        getCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public void tryUnDuck(ICallback callback) {
        getCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public void startVolumeUpBurst(ICallback callback) {
        getCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public void stopVolumeUpBurst(ICallback callback) {
        getCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public void startVolumeDownBurst(ICallback callback) {
        getCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public void stopVolumeDownBurst(ICallback callback) {
        getCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public String registerDeviceStateListener(INetworkCallback callback, AutoParcelable callingPackage, String[] properties) throws RemoteException {
        getNetworkCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
        return null;
    }

    @Override
    public void unregisterDeviceStateListener(String listenerId) {
        Log.w(TAG, "DC service may be disconnected. Calling 'unregisterDeviceStateListener' from dummy service");
    }

    @Override
    public void setDeviceState(String deviceName, long deviceState, AutoParcelable callingPackage) {
        Log.w(TAG, "DC service may be disconnected. Calling 'setDeviceState' from dummy service");
    }

    @Override
    public void getDeviceConfigurationsAsync(AutoParcelable request, INetworkCallback callback) throws RemoteException {
        getNetworkCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public void getDeviceConfigurationsForOobeAsync(AutoParcelable request, INetworkCallback callback) throws RemoteException {
        getNetworkCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public AutoParcelable getDeviceConfigurations(AutoParcelable request) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public AutoParcelable getDeviceConfigurationsForOobe(AutoParcelable request) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public String registerEarconModeListener(IEarconDualModeCallback callback, String[] modes) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public AutoParcelable getPreferences() throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public AutoParcelable getSkillEnablements(AutoParcelable request) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public void getSkillEnablementsAsync(AutoParcelable request, INetworkCallback callback) throws RemoteException {
        getNetworkCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public void restoreRemoteConfiguration() throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public void restoreRemoteConfigurationAsync(ICallback callback) {
        getCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public int[] getSupportedActivities() throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public AutoParcelable getSupportedProtocols() throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public AutoParcelable getOtaChannelOverrides(String tunerType) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public void saveCustomChannelOverride(AutoParcelable customChannelOverride) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public AutoParcelable getApplianceGroups() throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public AutoParcelable getAvailableDevices() throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public void setAvlsPreferences(ICallback iCallback, boolean enableAvls) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public String startDiscovery(int type, INetworkCallback callback) throws RemoteException {
        getNetworkCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
        return null;
    }

    @Override
    public String startDiscoveryWithMetadata(int type, INetworkCallback callback) throws RemoteException {
        getNetworkCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
        return null;
    }

    @Override
    public void stopDiscovery(String discoveryId) {
        Log.w(TAG, "DC service may be disconnected. Calling 'stopDiscovery' from dummy service");
    }

    @Override
    public AutoParcelable getScreenState(String[] properties) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public String registerScreenStateListener(INetworkCallback callback, String[] properties) throws RemoteException {
        getNetworkCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
        return null;
    }

    @Override
    public void unregisterScreenStateListener(String listenerId) {
        Log.w(TAG, "DC service may be disconnected. Calling 'unregisterScreenStateListener' from dummy service");
    }

    @Override
    public void setScreenState(String screenName, AutoParcelable state) {
        Log.w(TAG, "DC service may be disconnected. Calling 'setScreenState' from dummy service");
    }

    @Override
    public String[] getRegisteredScreenStateProviders() throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public String[] getRegisteredDeviceStateProviders() throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public int getCurrentActivity() throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public AutoParcelable getDeviceStates(AutoParcelable callingPackage, String[] properties) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public void sendCommand(long commandCode, String payload, String responseInterface, ICallback responseCallback) {
        getCallback(responseCallback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public void execute(AutoParcelable request, AutoParcelable callingPackage, ICallback callback) {
        getCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public void unregisterDeviceCapabilityListener(String registrationId) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public String registerDeviceCapabilityListener(IDeviceCapabilityListener listener) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public String startIrLearning(IIrLearningCallback callback, int irLearningFlags) throws RemoteException {
        if (callback != null) callback.onError(UNBOUND_SERVICE_MESSAGE);
        return null;
    }

    @Override
    public void stopIrLearning(String registrationId) {
        Log.w(TAG, "DC service may be disconnected. Calling 'stopIrLearning' from dummy service");
    }

    @Override
    public void getDeviceConnectedTo(AutoParcelable device, INetworkCallback callback) throws DeadObjectException {
        throw new DeadObjectException();
    }

    @Override
    public void registerSignalSettledCallback(String deviceId, String signal, int timeout, ISignalSettledCallback callback) throws RemoteException {
        getSignalCallback(callback).onError(UNBOUND_SERVICE_MESSAGE);
    }

    @Override
    public void sendFeedback(String commandName, String message) {
        Log.w(TAG, "DC service may be disconnected. Calling 'sendFeedback' from dummy service");
    }

    @Override
    public void sendFeedbackBlocking(String commandName, String message) {
        Log.w(TAG, "DC service may be disconnected. Calling 'sendFeedback' from dummy service");
    }

    /**
     * Returns the given callback unchanged when it is non-null. Otherwise it returns a new
     * anonymous placeholder, built on each call, that ignores success and logs on error. This lets
     * the methods above call onError on the result without their own null checks.
     */
    private static INetworkCallback getNetworkCallback(INetworkCallback callback) {
        return (callback != null) ? callback : new INetworkCallback() {
            // Placeholders have no binder, so asBinder gives null.
            @Override
            public IBinder asBinder() {
                return null;
            }

            @Override
            public void onSuccess(AutoParcelable autoParcelable) {
            }

            @Override
            public void onError(String errorMessage) {
                // The message passed in is not logged. The line only records that the caller
                // supplied no callback.
                Log.i(TAG, "network callback is null");
            }
        };
    }

    /**
     * The same substitution as getNetworkCallback, applied to ICallback, whose onSuccess takes no
     * payload.
     */
    private static ICallback getCallback(ICallback callback) {
        return (callback != null) ? callback : new ICallback() {
            @Override
            public IBinder asBinder() {
                return null;
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String errorMessage) {
                // Logged at info level. The error text itself is lost when no callback was
                // supplied.
                Log.i(TAG, "callback is null");
            }
        };
    }

    /**
     * The same null substitution for ISignalSettledCallback. Of its three placeholder methods,
     * only onError does anything: it logs.
     */
    private static ISignalSettledCallback getSignalCallback(ISignalSettledCallback callback) {
        return (callback != null) ? callback : new ISignalSettledCallback() {
            @Override
            public IBinder asBinder() {
                return null;
            }

            @Override
            public void onError(String errorMessage) {
                Log.i(TAG, "signal callback is null");
            }

            // Empty because the methods in this class never report a settled signal.
            @Override
            public void onSettled() {
            }

            // Also empty. No timeout is ever scheduled, so this placeholder method would do
            // nothing even if called.
            @Override
            public void onTimeout() {
            }
        };
    }
}
