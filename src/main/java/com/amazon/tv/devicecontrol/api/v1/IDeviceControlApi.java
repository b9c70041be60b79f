/*
 * Declares the calls of the device control service. Arguments travel with Parcel.writeValue:
 * primitives boxed, string and number arrays as arrays, AutoParcelable as a Parcelable, and
 * callback interfaces as binders. A proxy from Stub.asInterface turns each method into one
 * synchronous transaction. The service's Stub subclass answers through AidlBinders.onTransact.
 * Transaction codes come from the name-sorted method list, so client and service need identical
 * copies of this interface.
 */
package com.amazon.tv.devicecontrol.api.v1;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the device control service, version 1 (the calls that
 * DeviceControlDummyService answers while the service is unbound).
 */
public interface IDeviceControlApi extends IInterface {
    /**
     * Declaration order here has no effect on transaction codes. Adding, removing or renaming any
     * method shifts the codes of all methods that sort after it.
     */
    AutoParcelable getAllActivityConfigurations() throws RemoteException;

    boolean isConfigured() throws RemoteException;

    boolean isEnabled() throws RemoteException;

    /**
     * Sorted by name, the three apply methods come first: applyConfigurationActivity takes
     * FIRST_CALL_TRANSACTION, applyConfigurationDevice the next code and this method the one
     * after.
     */
    void applyPreferences(AutoParcelable preferences) throws RemoteException;

    /**
     * The String array crosses as an array through writeValue and comes back as String[] on the
     * service side.
     */
    String getMode(String[] deviceTypes) throws RemoteException;

    /**
     * The INetworkCallback argument is sent as its binder and wrapped again on the service side
     * through its Stub. The returned String comes back in the reply.
     */
    String registerModeListener(INetworkCallback callback, String[] deviceTypes) throws RemoteException;

    void unregisterModeListener(String listenerId) throws RemoteException;

    /**
     * The int result is boxed into the reply by writeValue and unboxed by the proxy.
     */
    int getApiVersion() throws RemoteException;

    AutoParcelable getCableMSOsForZip(String zipCode) throws RemoteException;

    /**
     * Sorts before getCableMSOsForZip because 'A' precedes the '[' of the parameter list. The same
     * holds for each Async pair, such as getEmittersAsync before getEmitters.
     */
    void getCableMSOsForZipAsync(String zipCode, INetworkCallback callback) throws RemoteException;

    AutoParcelable getActivityConfiguration(int activityId) throws RemoteException;

    /**
     * Values wrapped in AutoParcelable must be Serializable, since it writes them with Java
     * serialization in both directions.
     */
    AutoParcelable applyConfigurationActivity(AutoParcelable parcelable) throws RemoteException;

    AutoParcelable applyConfigurationDevice(AutoParcelable parcelable) throws RemoteException;

    /**
     * Fourth in sorted order, after the three apply methods, so its code is FIRST_CALL_TRANSACTION
     * plus 3; execute follows with plus 4.
     */
    void cleanupConfiguration(ICallback callback) throws RemoteException;

    boolean removeActivityConfiguration(int activityId) throws RemoteException;

    AutoParcelable getDefaultDeviceConfiguration(long deviceId) throws RemoteException;

    AutoParcelable getDeviceConfiguration(long deviceId) throws RemoteException;

    boolean removeDeviceConfiguration(long irCodeSetId) throws RemoteException;

    void getEmittersAsync(INetworkCallback callback) throws RemoteException;

    AutoParcelable getEmitters() throws RemoteException;

    AutoParcelable getIrDeviceProfiles(long brandId, long deviceTypeId) throws RemoteException;

    void getIrDeviceProfilesAsync(long brandId, long deviceTypeId, INetworkCallback callback) throws RemoteException;

    /**
     * The long array is written and read as long[] by Parcel.writeValue and readValue.
     */
    AutoParcelable getIrDeviceProfilesForCodeSetIds(long[] codeSetIds) throws RemoteException;

    void getIrDeviceProfilesForCodeSetIdsAsync(long[] codeSetIds, INetworkCallback callback) throws RemoteException;

    AutoParcelable getIrSupportedBrands(long deviceTypeId) throws RemoteException;

    void getIrSupportedBrandsAsync(long deviceTypeId, INetworkCallback callback) throws RemoteException;

    AutoParcelable getSupportedDeviceTypes() throws RemoteException;

    void getSupportedDeviceTypesAsync(INetworkCallback callback) throws RemoteException;

    boolean refreshDeviceConfiguration(long deviceId) throws RemoteException;

    void refreshDeviceConfigurationAsync(long deviceId, INetworkCallback callback) throws RemoteException;

    boolean refreshDeviceConfigurationForDevice(String deviceType, long deviceId) throws RemoteException;

    void refreshDeviceConfigurationForDeviceAsync(String exactDeviceType, long deviceId, INetworkCallback callback) throws RemoteException;

    boolean refreshIrDeviceProfiles(long[] irCodeSetIds) throws RemoteException;

    void refreshIrDeviceProfilesAsync(long[] irCodeSetIds, INetworkCallback callback) throws RemoteException;

    void saveDeviceConfigurationRequestFor(long deviceId, AutoParcelable request) throws RemoteException;

    AutoParcelable getDeviceConfigurationRequestUsedFor(long deviceId) throws RemoteException;

    boolean validateLearned(AutoParcelable parcelable) throws RemoteException;

    AutoParcelable getFeatureFlagsStatus(String[] featureFlags) throws RemoteException;

    void pairAsync(AutoParcelable pairingRequest, ICallback callback) throws RemoteException;

    void pushToRemote(AutoParcelable pushRequest, AutoParcelable parcelable) throws RemoteException;

    void pushToRemoteAsync(AutoParcelable pushRequest, AutoParcelable parcelable, ICallback callback) throws RemoteException;

    /**
     * Arguments are written in declaration order and read back in that order, so the callback
     * travels first and the boolean second.
     */
    void tryActivate(ICallback callback, boolean launchVideo) throws RemoteException;

    void tryPowerOff(ICallback callback) throws RemoteException;

    void tryPowerOffFireTv(AutoParcelable parcelable, ICallback callback) throws RemoteException;

    void tryActivateActivity(int activityId, ICallback callback, boolean launchVideo) throws RemoteException;

    void tryActivateActivityWithOptions(int activityId, ICallback callback, String[] commandOptions) throws RemoteException;

    void tryInputScroll(ICallback callback) throws RemoteException;

    String registerDeviceControlEnabledListener(INetworkCallback callback) throws RemoteException;

    void unregisterDeviceControlEnabledListener(String s) throws RemoteException;

    AutoParcelable getTextToSpeechBundle(String languageCode, String text) throws RemoteException;

    /**
     * Returns nothing, so any result can reach the caller only through the INetworkCallback
     * argument.
     */
    void getTextToSpeechBundleAsync(String languageCode, String text, INetworkCallback callback) throws RemoteException;

    void trySetVolume(ICallback callback, long volume) throws RemoteException;

    void tryVolumeUp(ICallback callback, long repeats) throws RemoteException;

    void tryVolumeDown(ICallback callback, long repeats) throws RemoteException;

    void tryVolumeUnMute(ICallback callback) throws RemoteException;

    void tryVolumeMute(ICallback callback) throws RemoteException;

    void tryDuck(ICallback callback) throws RemoteException;

    void tryUnDuck(ICallback callback) throws RemoteException;

    void startVolumeUpBurst(ICallback callback) throws RemoteException;

    void stopVolumeUpBurst(ICallback callback) throws RemoteException;

    void startVolumeDownBurst(ICallback callback) throws RemoteException;

    void stopVolumeDownBurst(ICallback callback) throws RemoteException;

    String registerDeviceStateListener(INetworkCallback callback, AutoParcelable callingPackage, String[] properties) throws RemoteException;

    void unregisterDeviceStateListener(String listenerId) throws RemoteException;

    void setDeviceState(String deviceName, long deviceState, AutoParcelable callingPackage) throws RemoteException;

    void getDeviceConfigurationsAsync(AutoParcelable request, INetworkCallback callback) throws RemoteException;

    void getDeviceConfigurationsForOobeAsync(AutoParcelable request, INetworkCallback callback) throws RemoteException;

    AutoParcelable getDeviceConfigurations(AutoParcelable request) throws RemoteException;

    AutoParcelable getDeviceConfigurationsForOobe(AutoParcelable request) throws RemoteException;

    /**
     * The IEarconDualModeCallback argument is rebuilt on the service side through
     * IEarconDualModeCallback.Stub.asInterface.
     */
    String registerEarconModeListener(IEarconDualModeCallback callback, String[] modes) throws RemoteException;

    AutoParcelable getPreferences() throws RemoteException;

    AutoParcelable getSkillEnablements(AutoParcelable request) throws RemoteException;

    void getSkillEnablementsAsync(AutoParcelable request, INetworkCallback callback) throws RemoteException;

    void restoreRemoteConfiguration() throws RemoteException;

    void restoreRemoteConfigurationAsync(ICallback callback) throws RemoteException;

    /**
     * The int array result crosses as int[] through writeValue.
     */
    int[] getSupportedActivities() throws RemoteException;

    AutoParcelable getSupportedProtocols() throws RemoteException;

    AutoParcelable getOtaChannelOverrides(String tunerType) throws RemoteException;

    void saveCustomChannelOverride(AutoParcelable customChannelOverride) throws RemoteException;

    AutoParcelable getApplianceGroups() throws RemoteException;

    AutoParcelable getAvailableDevices() throws RemoteException;

    void setAvlsPreferences(ICallback iCallback, boolean enableAvls) throws RemoteException;

    String startDiscovery(int type, INetworkCallback callback) throws RemoteException;

    String startDiscoveryWithMetadata(int type, INetworkCallback callback) throws RemoteException;

    void stopDiscovery(String discoveryId) throws RemoteException;

    AutoParcelable getScreenState(String[] properties) throws RemoteException;

    String registerScreenStateListener(INetworkCallback callback, String[] properties) throws RemoteException;

    void unregisterScreenStateListener(String listenerId) throws RemoteException;

    void setScreenState(String screenName, AutoParcelable state) throws RemoteException;

    String[] getRegisteredScreenStateProviders() throws RemoteException;

    String[] getRegisteredDeviceStateProviders() throws RemoteException;

    int getCurrentActivity() throws RemoteException;

    AutoParcelable getDeviceStates(AutoParcelable callingPackage, String[] properties) throws RemoteException;

    /**
     * Four arguments, with the ICallback last; it is sent as a binder like the other callbacks.
     */
    void sendCommand(long commandCode, String payload, String responseInterface, ICallback responseCallback) throws RemoteException;

    void execute(AutoParcelable request, AutoParcelable callingPackage, ICallback callback) throws RemoteException;

    void unregisterDeviceCapabilityListener(String registrationId) throws RemoteException;

    /**
     * The listener is sent as its binder and wrapped again through IDeviceCapabilityListener.Stub.
     */
    String registerDeviceCapabilityListener(IDeviceCapabilityListener listener) throws RemoteException;

    /**
     * The IIrLearningCallback is rebuilt on the service side through its own Stub.
     */
    String startIrLearning(IIrLearningCallback callback, int irLearningFlags) throws RemoteException;

    void stopIrLearning(String registrationId) throws RemoteException;

    void getDeviceConnectedTo(AutoParcelable device, INetworkCallback callback) throws RemoteException;

    /**
     * ISignalSettledCallback must declare a public nested Stub with a static asInterface(IBinder),
     * like the other callback parameters, or callbackOf throws on the service side.
     */
    void registerSignalSettledCallback(String deviceId, String signal, int timeout, ISignalSettledCallback callback) throws RemoteException;

    /**
     * Although only the other variant carries Blocking in its name, this call also blocks, because
     * the proxy always transacts synchronously.
     */
    void sendFeedback(String commandName, String message) throws RemoteException;

    /**
     * Sorts before sendFeedback, since 'B' comes before the '[' of sendFeedback's parameter list.
     */
    void sendFeedbackBlocking(String commandName, String message) throws RemoteException;

    /**
     * Base of a local implementation; {@link #asInterface} turns a binder from another process
     * into the interface.
     */
    abstract class Stub extends Binder implements IDeviceControlApi {
        /**
         * Interface token checked on each incoming call, so it must match on both sides.
         */
        private static final String DESCRIPTOR = "com.amazon.tv.devicecontrol.api.v1.IDeviceControlApi";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceControlApi asInterface(IBinder binder) {
            // Returns null for a null binder, and the Stub itself when the binder lives in this
            // process.
            return AidlBinders.asInterface(binder, DESCRIPTOR, IDeviceControlApi.class);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes beyond this interface's methods fall through to Binder's own handling.
            return AidlBinders.onTransact(this, IDeviceControlApi.class, DESCRIPTOR, code, data, reply)
                    || super.onTransact(code, data, reply, flags);
        }
    }
}
