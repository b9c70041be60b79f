/*
 * Declares the contract between clients and a device-control service as nested interfaces. The
 * query and command APIs are grouped by concern: setup, activities, devices, state, learning,
 * discovery, cloud lookups, capabilities, signal monitoring and feature flags. Alongside them sit
 * the callback and listener types those APIs report through, and the exceptions they throw.
 * Results come back either as return values or through callbacks, carried in DTO and configuration
 * types from sibling classes. Listener registration methods return a String id, and that same id
 * is what the matching unregister method takes, so callers must keep it.
 */
package com.amazon.tv.devicecontrol.commons;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import lombok.Data;

public class DeviceControlApi {

    /**
     * Reports completion without a result value: onSuccess takes nothing, and a failure arrives
     * only as a plain message string in onError.
     */
    public interface Callback {

        void onSuccess();
        void onError(String errorMessage);
    }

    /**
     * Adds a third outcome to OperationCallback, so an implementer must handle onSuccess(T),
     * onFail and onResponseError; the callback-style lookups in DcsCloudApi take this type.
     */
    public interface NetworkCallback<T> extends OperationCallback<T> {

        void onResponseError();
    }

    /**
     * Typed result callback, used directly by DeviceApi.getDeviceConnectedTo with DeviceInfo as T
     * and by DiscoveryApi.startDiscovery with a configuration list as T.
     */
    public interface OperationCallback<T> {

        void onSuccess(T result);
        void onFail();
    }

    /**
     * Used by LearnApi.startIrLearning; onTimeout is separate from onFail, letting a caller tell
     * an expired wait apart from other failures.
     */
    public interface LearningCallback {

        void onSuccess();
        void onTimeout();
        void onFail();
    }

    /**
     * The type parameter is bounded by ConfigurationContract.Changable, so only such types can be
     * delivered to onChange.
     */
    public interface ChangeListener<T extends ConfigurationContract.Changable> {

        void onChange(T changable);
    }

    /**
     * The parameter is a boxed Boolean, so it can be null in the language and unboxing it without
     * a check can throw.
     */
    public interface DeviceControlEnabledListener {

        void onDeviceControlEnabledChanged(Boolean enabled);
    }

    public interface ScreenStateListener {

        void onScreenStateChanged(Dtos.ScreenState state);
    }

    public interface DeviceStateListener {

        void onDeviceStateChanged(Definitions.DeviceType deviceType, Dtos.DeviceState state);
    }

    /**
     * Both registerModeListener and registerEarconModeListener in StateApi take this type, so an
     * implementer must supply both methods even if only one event matters.
     */
    public interface ModeListener {

        void onModeChanged(String mode);

        void onEarconDetectionComplete();
    }

    public interface MetadataApi {

        int getApiVersion() throws UnboundServiceException;
    }

    /**
     * Mixes blocking getters that declare the checked UnboundServiceException with operations that
     * declare nothing; restoreRemoteConfiguration and pushToRemote each come with and without a
     * trailing Callback.
     */
    public interface SetupApi {

        boolean isConfigured() throws UnboundServiceException;

        boolean isEnabled() throws UnboundServiceException;

        ConfigurationContract.Configuration getConfiguration(Definitions.Type configurationType) throws UnboundServiceException;

        boolean removeConfiguration(Definitions.Type configurationType) throws UnboundServiceException;

        ConfigurationContract.Configuration applyConfiguration(ConfigurationContract.Configuration configuration) throws UnboundServiceException;

        List<ConfigurationContract.ActivityConfiguration> getAllActivities() throws UnboundServiceException;

        ConfigurationContract.Configuration getDefaultDeviceConfiguration(long id) throws UnboundServiceException;

        Dtos.Preferences getPreferences() throws UnboundServiceException;

        void applyPreferences(Dtos.Preferences preferences);

        void restoreRemoteConfiguration();

        void restoreRemoteConfiguration(Callback callback);

        void cleanupConfiguration(Callback callback);

        void pushToRemote(Dtos.IrCodeSet codeSet, List<Dtos.RemoteButtonFunction> buttons);

        void pushToRemote(Dtos.IrCodeSet codeSet, List<Dtos.RemoteButtonFunction> buttons, Callback callback);

        Dtos.DeviceConfigurationRequest getDeviceConfigurationRequestUsedFor(Definitions.DeviceType deviceType);

        void saveDeviceConfigurationRequestFor(Definitions.DeviceType deviceType, Dtos.DeviceConfigurationRequest request);

        void setAvlsPreferences(Callback callback, boolean isAllOn);

        /**
         * The returned String is the subscription id; pass the same value to
         * unregisterDeviceControlEnabledListener to stop notifications.
         */
        String registerDeviceControlEnabledListener(DeviceControlEnabledListener deviceControlEnabledListener);

        void unregisterDeviceControlEnabledListener(String deviceControlEnabledSubscriptionId);
    }

    /**
     * The try* and burst commands report asynchronously through Callback, while getCurrent and
     * getSupportedActivities answer synchronously and may throw UnboundServiceException.
     */
    public interface ActivityApi {

        void tryActivate(Definitions.ActivityType activityType, Callback callback, boolean isMuted);

        void tryActivate(Definitions.ActivityType activityType, Callback callback, String[] metaData);

        void tryActivate(Callback callback, boolean isMuted);

        void tryMute(Callback callback);

        void tryUnMute(Callback callback);

        void tryVolumeUp(Callback callback, long repeat);

        void tryVolumeDown(Callback callback, long repeat);

        void trySetVolume(Callback callback, long step);

        void tryDuck(Callback callback);

        void tryUnDuck(Callback callback);

        /**
         * Marked deprecated, so uses compile with a warning; the power-off method below takes a
         * request object instead.
         */
        @Deprecated
        void tryPowerOff(Callback callback);

        void tryPowerOffFireTv(Dtos.PowerOffFireTvRequest powerOffFireTvRequest, Callback callback);

        void tryInputScroll(Callback callback);

        void startVolumeUpBurst(Callback callback);

        void startVolumeDownBurst(Callback callback);

        void stopVolumeUpBurst(Callback callback);

        void stopVolumeDownBurst(Callback callback);

        Definitions.ActivityType getCurrent() throws UnboundServiceException;

        List<Definitions.ActivityType> getSupportedActivities() throws UnboundServiceException;
    }

    public interface DeviceApi {

        /**
         * Free-form parameters travel as an org.json JSONObject next to the device type and
         * function.
         */
        void sendCommand(Definitions.DeviceType deviceType, Definitions.DeviceFunction function,
                         JSONObject params, Callback callback);

        List<Definitions.DeviceType> getAvailableDevices() throws UnboundServiceException;

        /**
         * Unlike most callback methods it also declares UnboundServiceException, so a caller must
         * handle a thrown failure as well as onFail.
         */
        void getDeviceConnectedTo(Dtos.GetDeviceConnectedToRequest getDeviceConnectedToRequest, DeviceControlApi.OperationCallback<Dtos.DeviceInfo> callback)
                throws UnboundServiceException;
    }

    /**
     * Queries and registrations take collections of provider ids, while setDeviceState,
     * setScreenState and the feedback methods take a single providerId.
     */
    public interface StateApi {

        /**
         * The result is a map keyed by device type, so at most one state per type comes back even
         * when several provider ids are passed.
         */
        Map<Definitions.DeviceType, Dtos.DeviceState> getDeviceStates(Collection<Definitions.DeviceType> deviceTypes,
                                                                      Collection<String> providerIds) throws UnboundServiceException;
        /**
         * Returns a subscription id that unregisterDeviceStateListener takes; the screen and mode
         * registrations below follow the same pairing.
         */
        String registerDeviceStateListener(DeviceControlApi.DeviceStateListener listener,
                                           Collection<Definitions.DeviceType> deviceTypes,
                                           Collection<String> providerIds) throws UnboundServiceException;
        void unregisterDeviceStateListener(String subscriptionId);

        Dtos.ScreenState getScreenState(Collection<String> providerIds) throws UnboundServiceException;
        String registerScreenStateListener(DeviceControlApi.ScreenStateListener listener,
                                           Collection<String> providerIds) throws UnboundServiceException;
        void unregisterScreenStateListener(String subscriptionId);

        /**
         * Unlike its neighbours, getMode declares no checked exception.
         */
        String getMode(Collection<String> providerIds);
        String registerModeListener(ModeListener listener, Collection<String> providerIds) throws UnboundServiceException;
        void unregisterModeListener(String subscriptionId);

        String registerEarconModeListener(DeviceControlApi.ModeListener listener, Collection<String> providerIds) throws UnboundServiceException;

        Collection<String> getRegisteredDeviceStateProviders() throws UnboundServiceException;
        Collection<String> getRegisteredScreenStateProviders() throws UnboundServiceException;

        void setDeviceState(String providerId, Definitions.DeviceType deviceType, Dtos.DeviceState state);
        void setScreenState(String providerId, Dtos.ScreenState screenState);
        void sendFeedback(String providerId, JSONObject feedback);
        void sendFeedbackBlocking(String providerId, JSONObject feedback);
    }

    public interface ExecutorsApi {
        void execute(Dtos.CommandContext cmdContext, Dtos.DirectCommand command, DeviceControlApi.Callback callback);
    }

    public interface LearnApi {
        /**
         * Returns a task id for stopIrLearning; the timeout is given in whole seconds as an int.
         */
        String startIrLearning(Dtos.LearnedIrFunction function, DeviceControlApi.LearningCallback learningCallback, int timeoutInSeconds);
        void stopIrLearning(String taskId);
        boolean validateLearned(Dtos.LearnedIrFunction function);
    }

    public interface DiscoveryApi {

        /**
         * Both start methods return an id for stopDiscovery; the metadata variant reports a
         * DiscoveryResult, which carries a configuration list plus a metadata map.
         */
        String startDiscovery(Definitions.DiscoveryProtocol protocol, OperationCallback<List<ConfigurationContract.Configuration>> callback);
        String startDiscoveryWithMetadata(Definitions.DiscoveryProtocol protocol, DiscoveryContract.DiscoveryCallback callback);
        void stopDiscovery(String subscriptionId);
        List<Definitions.DiscoveryProtocol> getSupportedProtocols() throws UnboundServiceException;
    }

    /**
     * Most lookups come in pairs, a blocking overload that returns the value and an overload
     * ending in a NetworkCallback. Only some blocking overloads declare UnboundServiceException,
     * so exception handling differs between otherwise similar calls.
     */
    public interface DcsCloudApi {

        void getEmitters(NetworkCallback<List<Dtos.Emitter>> callback);
        List<Dtos.Emitter> getEmitters();

        void getIrSupportedBrands(Definitions.DeviceType deviceType, NetworkCallback<List<Dtos.DeviceBrandDto>> callback);
        List<Dtos.DeviceBrandDto> getIrSupportedBrands(Definitions.DeviceType deviceType) throws UnboundServiceException;

        List<Dtos.CableMso> getCableMsosForZip(String zipCode);
        void getCableMsosForZip(String zipCode, NetworkCallback<List<Dtos.CableMso>> callback);

        Dtos.IrDeviceProfileList getIrDeviceProfiles(long brandId, Definitions.DeviceType deviceType) throws UnboundServiceException;
        void getIrDeviceProfiles(long brandId, Definitions.DeviceType deviceType, NetworkCallback<Dtos.IrDeviceProfileList> callback);

        Dtos.IrDeviceProfileList getIrDeviceProfilesForCodeSetIds(List<Long> codeSetIds) throws UnboundServiceException;
        /**
         * Deprecated together with its callback overload below; getIrDeviceProfilesForCodeSetIds
         * takes the same List<Long> argument.
         */
        @Deprecated
        boolean refreshIrDeviceProfiles(List<Long> codeSetIds);
        void getIrDeviceProfilesForCodeSetIds(List<Long> codeSetIds, NetworkCallback<Dtos.IrDeviceProfileList> callback);
        @Deprecated
        void refreshIrDeviceProfiles(List<Long> codeSetIds, NetworkCallback<Dtos.IrDeviceProfileList> callback);

        Dtos.TextToSpeechBundle getTextToSpeechBundle(String locale, String voiceName);
        void getTextToSpeechBundle(String locale, String voiceName, NetworkCallback<Dtos.TextToSpeechBundle> callback);

        List<ConfigurationContract.DeviceConfiguration> getDeviceConfigurations(Dtos.DeviceConfigurationRequest deviceConfigurationRequest);
        void getDeviceConfigurations(Dtos.DeviceConfigurationRequest deviceConfigurationRequest,
                                     NetworkCallback<List<ConfigurationContract.DeviceConfiguration>> callback);

        List<ConfigurationContract.OobeDeviceConfiguration> getDeviceConfigurationsForOobe(Dtos.DeviceConfigurationRequest deviceConfigurationRequest);
        void getDeviceConfigurationsForOobe(Dtos.DeviceConfigurationRequest deviceConfigurationRequest,
                                            NetworkCallback<List<ConfigurationContract.OobeDeviceConfiguration>> callback);

        /**
         * The boolean overloads return only a flag, while the NetworkCallback overloads deliver a
         * DeviceConfiguration.
         */
        boolean refreshDeviceConfiguration(Long deviceId);
        boolean refreshDeviceConfiguration(String deviceBrandId, Long deviceId);
        void refreshDeviceConfiguration(Long deviceId, NetworkCallback<ConfigurationContract.DeviceConfiguration> callback);
        void refreshDeviceConfiguration(String deviceBrandId, Long deviceId, NetworkCallback<ConfigurationContract.DeviceConfiguration> callback);

        /**
         * Pairing reports through the plain Callback rather than a NetworkCallback, so it has no
         * typed result.
         */
        void pair(Dtos.Emitter emitter, Callback callback);

        void saveCustomChannelOverride(Dtos.ChannelChangeRequest channelChangeRequest);
        List<Dtos.Channel> getOtaChannelOverrides(String zipCode);

        Dtos.AlexaSkillEnablement getSkillEnablements();
        @Deprecated
        Dtos.AlexaSkillEnablement getSkillEnablements(Collection<Dtos.AlexaSkill> customAlexaSkillList);
        void getSkillEnablements(NetworkCallback<Dtos.AlexaSkillEnablement> callback);
        @Deprecated
        void getSkillEnablements(Collection<Dtos.AlexaSkill> customAlexaSkillList, NetworkCallback<Dtos.AlexaSkillEnablement> callback);

        void getSupportedDeviceTypes(NetworkCallback<List<Definitions.DeviceType>> callback);
        List<Definitions.DeviceType> getSupportedDeviceTypes() throws UnboundServiceException;

        List<Dtos.ApplianceGroup> getApplianceGroups() throws UnboundServiceException;
    }

    /**
     * Unchecked despite its name, so throwing it needs no throws clause; the fixed
     * serialVersionUID keeps serialized instances compatible.
     */
    public static class ConfigurationParseError extends RuntimeException {

        private static final long serialVersionUID = -1121866434185261809L;

        public ConfigurationParseError(String message) {
            super(message);
        }
    }

    /**
     * The only checked exception here, which is why every method that can throw it must declare
     * it.
     */
    public static class UnboundServiceException extends Exception {

        private static final long serialVersionUID = -2321610927623162314L;

        public UnboundServiceException(String message) {
            super(message);
        }
    }

    /**
     * Unchecked, like ConfigurationParseError, so callers are not forced to catch it.
     */
    public static class ResourceCurrentlyUnavailableException extends RuntimeException {

        private static final long serialVersionUID = 1738121165864054836L;

        public ResourceCurrentlyUnavailableException(String message) {
            super(message);
        }
    }

    /**
     * Changed capabilities are pushed as a list; registration returns an id that
     * unregisterDeviceCapabilityListener takes.
     */
    public interface DeviceCapabilitiesApi {

        interface DeviceCapabilityListener {
            void onCapabilitiesChanged(List<DeviceCapability> changedCapabilities);
        }

        String registerDeviceCapabilityListener(DeviceCapabilityListener listener);

        void unregisterDeviceCapabilityListener(String subscriptionId);

        @Data
        class DeviceCapability implements Serializable {
            private static final long serialVersionUID = 3211747204691342518L;

            private final String type;
            private final String interfaceName;
            private final String version;
        }
    }

    public interface SignalMonitorApi {

        interface SignalSettledCallback {
            void onSettled();
            void onTimeout();
            void onError(String errorMessage);
        }

        /**
         * Registration returns nothing, so there is no id to cancel with; the callback alone
         * reports settled, timeout or an error message.
         */
        void registerSignalSettledCallback(String deviceId, String signalId, int timeoutInSeconds, SignalSettledCallback callback);
    }

    public interface FeatureFlagApi {

        /**
         * Returns a map from queried flag names to their status as Boolean values.
         */
        Map<String, Boolean> getFeatureFlagsStatus(List<String> featureFlags);
    }

    public static class DeviceControlBundleKeys {
    }
}
