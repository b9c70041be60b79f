/*
 * Forwards each contract method it implements to a single delegate held in the service field. The
 * delegate's result is returned unchanged, and its exceptions, including UnboundServiceException,
 * reach the caller as they are. The delegate is set either by the two-argument constructor or
 * later through setService. With the no-argument constructor the field stays null until setService
 * runs, so any forwarded call made before then throws NullPointerException. Some methods first
 * write a short trace message through log, which itself forwards to the delegate's log. Being
 * abstract, the class is meant to be extended, so a subclass can override one call and inherit
 * plain forwarding for the rest.
 */
package com.amazon.tv.devicecontrol.api;

import com.amazon.tv.devicecontrol.commons.ConfigurationContract;
import com.amazon.tv.devicecontrol.commons.Definitions;
import com.amazon.tv.devicecontrol.commons.DeviceControlApi;
import com.amazon.tv.devicecontrol.commons.DiscoveryContract;
import com.amazon.tv.devicecontrol.commons.Dtos;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds no state beyond the delegate and a version number, so the delegate alone decides behavior.
 * The trace calls go through the public log method by virtual dispatch, so a subclass that
 * overrides log changes where every trace message in this class goes.
 */
@SuppressWarnings("DeprecatedIsStillUsed")
public abstract class DeviceControlServiceApiWrapper implements DeviceControlServiceApiContract {

    /**
     * Target of every forwarded call. It is null after the no-argument constructor until
     * setService assigns it, and replacing it redirects all later calls, log included.
     */
    private DeviceControlServiceApiContract service;
    /**
     * Starts at 1 and is overwritten only by the two-argument constructor. None of the forwarding
     * methods read it; being protected, it is available to subclasses.
     */
    protected int currentVersion = 1;

    /**
     * Leaves service null and currentVersion at 1. A subclass using this constructor must call
     * setService before the first forwarded call, or that call throws NullPointerException.
     */
    public DeviceControlServiceApiWrapper() {}

    /**
     * Stores both arguments as given, with no null check on service. A null here therefore shows
     * up only at the first forwarded call.
     */
    public DeviceControlServiceApiWrapper(DeviceControlServiceApiContract service, int currentVersion) {
        this.service = service;
        this.currentVersion = currentVersion;
    }

    /**
     * Returns the delegate's Configuration as-is; the wrapper neither copies the argument nor
     * inspects the result.
     */
    @Override
    public ConfigurationContract.Configuration applyConfiguration(ConfigurationContract.Configuration configuration) throws DeviceControlApi.UnboundServiceException {
        return service.applyConfiguration(configuration);
    }

    @Override
    public void applyPreferences(Dtos.Preferences preferences) {
        service.applyPreferences(preferences);
    }

    /**
     * Completion is reported only through the callback, which the delegate receives untouched.
     * This method returns as soon as the delegate's call returns.
     */
    @Override
    public void cleanupConfiguration(DeviceControlApi.Callback callback) {
        service.cleanupConfiguration(callback);
    }

    /**
     * Context and command pass through unmodified, so any validation of them happens in the
     * delegate.
     */
    @Override
    public void execute(Dtos.CommandContext commandContext, Dtos.DirectCommand command, DeviceControlApi.Callback callback) {
        service.execute(commandContext, command, callback);
    }

    @Override
    public List<ConfigurationContract.ActivityConfiguration> getAllActivities() throws DeviceControlApi.UnboundServiceException {
        return service.getAllActivities();
    }

    /**
     * Reports the delegate's version, not currentVersion. The two can differ, since currentVersion
     * comes only from the constructor argument or the default of 1.
     */
    @Override
    public int getApiVersion() throws DeviceControlApi.UnboundServiceException {
        return service.getApiVersion();
    }

    @Override
    public List<Dtos.ApplianceGroup> getApplianceGroups() throws DeviceControlApi.UnboundServiceException {
        return service.getApplianceGroups();
    }

    @Override
    public List<Definitions.DeviceType> getAvailableDevices() throws DeviceControlApi.UnboundServiceException {
        return service.getAvailableDevices();
    }

    /**
     * The trace is written before delegating, so the entry appears even if the delegate then
     * throws. The zip value itself is not included in the message.
     */
    @Override
    public List<Dtos.CableMso> getCableMsosForZip(String zip) {
        log("getCableMsosForZip");
        return service.getCableMsosForZip(zip);
    }

    /**
     * The Async suffix in the message separates this callback overload from the blocking one in
     * the log. The list arrives later through the callback, not as a return value.
     */
    @Override
    public void getCableMsosForZip(String zip, DeviceControlApi.NetworkCallback<List<Dtos.CableMso>> callback) {
        log("getCableMsosForZipAsync");
        service.getCableMsosForZip(zip, callback);
    }

    @Override
    public ConfigurationContract.Configuration getConfiguration(Definitions.Type type) throws DeviceControlApi.UnboundServiceException {
        return service.getConfiguration(type);
    }

    @Override
    public Definitions.ActivityType getCurrent() throws DeviceControlApi.UnboundServiceException {
        return service.getCurrent();
    }

    @Override
    public ConfigurationContract.Configuration getDefaultDeviceConfiguration(long cloudId) throws DeviceControlApi.UnboundServiceException {
        return service.getDefaultDeviceConfiguration(cloudId);
    }

    /**
     * Logs before returning the delegate's saved request for this device type. Its counterpart for
     * storing a request is saveDeviceConfigurationRequestFor further down.
     */
    @Override
    public Dtos.DeviceConfigurationRequest getDeviceConfigurationRequestUsedFor(Definitions.DeviceType deviceType) {
        log("getDeviceConfigurationRequestUsedFor");
        return service.getDeviceConfigurationRequestUsedFor(deviceType);
    }

    @Override
    public List<ConfigurationContract.DeviceConfiguration> getDeviceConfigurations(Dtos.DeviceConfigurationRequest request) {
        log("getDeviceConfigurations");
        return service.getDeviceConfigurations(request);
    }

    /**
     * Same lookup as the blocking overload above, but the result goes to the callback and the log
     * entry carries the Async suffix.
     */
    @Override
    public void getDeviceConfigurations(Dtos.DeviceConfigurationRequest request,
        DeviceControlApi.NetworkCallback<List<ConfigurationContract.DeviceConfiguration>> callback) {
        log("getDeviceConfigurationsAsync");
        service.getDeviceConfigurations(request, callback);
    }

    @Override
    public List<ConfigurationContract.OobeDeviceConfiguration> getDeviceConfigurationsForOobe(
        Dtos.DeviceConfigurationRequest request) {
        log("getDeviceConfigurationsForOobe");
        return service.getDeviceConfigurationsForOobe(request);
    }

    /**
     * Callback form of the OOBE lookup; it follows the same log-then-delegate order as the
     * blocking form.
     */
    @Override
    public void getDeviceConfigurationsForOobe(Dtos.DeviceConfigurationRequest request,
        DeviceControlApi.NetworkCallback<List<ConfigurationContract.OobeDeviceConfiguration>> callback) {
        log("getDeviceConfigurationsForOobeAsync");
        service.getDeviceConfigurationsForOobe(request, callback);
    }

    @Override
    public void getDeviceConnectedTo(Dtos.GetDeviceConnectedToRequest request, DeviceControlApi.OperationCallback<Dtos.DeviceInfo> callback) throws DeviceControlApi.UnboundServiceException {
        service.getDeviceConnectedTo(request, callback);
    }

    /**
     * Both filter collections reach the delegate unchanged, and the wrapper hands back the
     * delegate's map object without copying it.
     */
    @Override
    public Map<Definitions.DeviceType, Dtos.DeviceState> getDeviceStates(Collection<Definitions.DeviceType> deviceTypes, Collection<String> deviceIds) throws DeviceControlApi.UnboundServiceException {
        return service.getDeviceStates(deviceTypes, deviceIds);
    }

    @Override
    public List<Dtos.Emitter> getEmitters() {
        log("getEmitters");
        return service.getEmitters();
    }

    /**
     * Logs the same text as the blocking overload above, so the log alone does not show which of
     * the two was called.
     */
    @Override
    public void getEmitters(DeviceControlApi.NetworkCallback<List<Dtos.Emitter>> callback) {
        log("getEmitters");
        service.getEmitters(callback);
    }

    /**
     * Unlike most lookups here it declares no UnboundServiceException and writes no trace.
     * Whatever map the delegate builds for the flag names is returned directly.
     */
    @Override
    public Map<String, Boolean> getFeatureFlagsStatus(List<String> flagNames) {
        return service.getFeatureFlagsStatus(flagNames);
    }

    /**
     * Blocking form; the callback overload below forwards the same manufacturer id and device type
     * without logging either.
     */
    @Override
    public Dtos.IrDeviceProfileList getIrDeviceProfiles(long manufacturerId, Definitions.DeviceType deviceType) throws DeviceControlApi.UnboundServiceException {
        return service.getIrDeviceProfiles(manufacturerId, deviceType);
    }

    @Override
    public void getIrDeviceProfiles(long manufacturerId, Definitions.DeviceType deviceType, DeviceControlApi.NetworkCallback<Dtos.IrDeviceProfileList> callback) {
        service.getIrDeviceProfiles(manufacturerId, deviceType, callback);
    }

    @Override
    public Dtos.IrDeviceProfileList getIrDeviceProfilesForCodeSetIds(List<Long> codeSetIds) throws DeviceControlApi.UnboundServiceException {
        return service.getIrDeviceProfilesForCodeSetIds(codeSetIds);
    }

    @Override
    public void getIrDeviceProfilesForCodeSetIds(List<Long> codeSetIds, DeviceControlApi.NetworkCallback<Dtos.IrDeviceProfileList> callback) {
        service.getIrDeviceProfilesForCodeSetIds(codeSetIds, callback);
    }

    @Override
    public List<Dtos.DeviceBrandDto> getIrSupportedBrands(Definitions.DeviceType deviceType) throws DeviceControlApi.UnboundServiceException {
        return service.getIrSupportedBrands(deviceType);
    }

    @Override
    public void getIrSupportedBrands(Definitions.DeviceType deviceType, DeviceControlApi.NetworkCallback<List<Dtos.DeviceBrandDto>> callback) {
        service.getIrSupportedBrands(deviceType, callback);
    }

    /**
     * Returns the delegate's chosen string for the given modes; the wrapper applies no default
     * when the delegate returns null.
     */
    @Override
    public String getMode(Collection<String> modes) {
        return service.getMode(modes);
    }

    @Override
    public List<Dtos.Channel> getOtaChannelOverrides(String tunerId) {
        return service.getOtaChannelOverrides(tunerId);
    }

    @Override
    public Dtos.Preferences getPreferences() throws DeviceControlApi.UnboundServiceException {
        return service.getPreferences();
    }

    @Override
    public Collection<String> getRegisteredDeviceStateProviders() throws DeviceControlApi.UnboundServiceException {
        return service.getRegisteredDeviceStateProviders();
    }

    @Override
    public Collection<String> getRegisteredScreenStateProviders() throws DeviceControlApi.UnboundServiceException {
        return service.getRegisteredScreenStateProviders();
    }

    @Override
    public Dtos.ScreenState getScreenState(Collection<String> sources) throws DeviceControlApi.UnboundServiceException {
        return service.getScreenState(sources);
    }

    /**
     * The four getSkillEnablements overloads log only two messages, plain for blocking and Async
     * for callback. The log therefore does not show whether a skill collection was passed.
     */
    @Override
    public Dtos.AlexaSkillEnablement getSkillEnablements() {
        log("getSkillEnablements");
        return service.getSkillEnablements();
    }

    @Override
    public Dtos.AlexaSkillEnablement getSkillEnablements(Collection<Dtos.AlexaSkill> skills) {
        log("getSkillEnablements");
        return service.getSkillEnablements(skills);
    }

    @Override
    public void getSkillEnablements(DeviceControlApi.NetworkCallback<Dtos.AlexaSkillEnablement> callback) {
        log("getSkillEnablementsAsync");
        service.getSkillEnablements(callback);
    }

    @Override
    public void getSkillEnablements(Collection<Dtos.AlexaSkill> skills, DeviceControlApi.NetworkCallback<Dtos.AlexaSkillEnablement> callback) {
        log("getSkillEnablementsAsync");
        service.getSkillEnablements(skills, callback);
    }

    @Override
    public List<Definitions.ActivityType> getSupportedActivities() throws DeviceControlApi.UnboundServiceException {
        return service.getSupportedActivities();
    }

    @Override
    public List<Definitions.DeviceType> getSupportedDeviceTypes() throws DeviceControlApi.UnboundServiceException {
        return service.getSupportedDeviceTypes();
    }

    @Override
    public void getSupportedDeviceTypes(DeviceControlApi.NetworkCallback<List<Definitions.DeviceType>> callback) {
        service.getSupportedDeviceTypes(callback);
    }

    @Override
    public List<Definitions.DiscoveryProtocol> getSupportedProtocols() throws DeviceControlApi.UnboundServiceException {
        return service.getSupportedProtocols();
    }

    /**
     * Neither the text nor the voice format is written to the log, only the method name.
     */
    @Override
    public Dtos.TextToSpeechBundle getTextToSpeechBundle(String text, String voiceFormat) {
        log("getTextToSpeechBundle");
        return service.getTextToSpeechBundle(text, voiceFormat);
    }

    /**
     * Shares the exact message of the blocking overload, so the two calls cannot be told apart in
     * the log.
     */
    @Override
    public void getTextToSpeechBundle(String text, String voiceFormat, DeviceControlApi.NetworkCallback<Dtos.TextToSpeechBundle> callback){
        log("getTextToSpeechBundle");
        service.getTextToSpeechBundle(text, voiceFormat, callback);
    }

    @Override
    public boolean isConfigured() throws DeviceControlApi.UnboundServiceException {
        return service.isConfigured();
    }

    @Override
    public boolean isEnabled() throws DeviceControlApi.UnboundServiceException {
        return service.isEnabled();
    }

    /**
     * Every trace message written by methods in this class passes through here before reaching the
     * delegate. logError below is not called by any method in this class.
     */
    @Override
    public void log(String message) {
        service.log(message);
    }

    @Override
    public void logError(String message) {
        service.logError(message);
    }

    /**
     * Logs pairAsync since the outcome is delivered only through the callback; there is no
     * blocking pair overload here.
     */
    @Override
    public void pair(Dtos.Emitter emitter, DeviceControlApi.Callback callback) {
        log("pairAsync");
        service.pair(emitter, callback);
    }

    /**
     * This overload gives the caller no completion signal from the wrapper. The overload below
     * hands a callback to the delegate instead.
     */
    @Override
    public void pushToRemote(Dtos.IrCodeSet codes, List<Dtos.RemoteButtonFunction> buttonFunctions) {
        service.pushToRemote(codes, buttonFunctions);
    }

    @Override
    public void pushToRemote(Dtos.IrCodeSet codes, List<Dtos.RemoteButtonFunction> buttonFunctions, DeviceControlApi.Callback callback) {
        service.pushToRemote(codes, buttonFunctions, callback);
    }

    @Override
    public void reRegisterListeners() {
        service.reRegisterListeners();
    }

    /**
     * cloudId is a boxed Long, so a null value is rendered as the text null by string
     * concatenation instead of failing in the wrapper.
     */
    @Override
    public void refreshDeviceConfiguration(Long cloudId, DeviceControlApi.NetworkCallback<ConfigurationContract.DeviceConfiguration> callback) {
        log("refreshDeviceConfiguration " + cloudId);
        service.refreshDeviceConfiguration(cloudId, callback);
    }

    @Override
    public void refreshDeviceConfiguration(String deviceId, Long cloudId, DeviceControlApi.NetworkCallback<ConfigurationContract.DeviceConfiguration> callback) {
        log("refreshDeviceConfiguration deviceId: " + deviceId + " cloudId: " + cloudId);
        service.refreshDeviceConfiguration(deviceId, cloudId, callback);
    }

    /**
     * Returns the delegate's boolean unchanged after logging the same message as the callback
     * overload with only cloudId.
     */
    @Override
    public boolean refreshDeviceConfiguration(Long cloudId) {
        log("refreshDeviceConfiguration " + cloudId);
        return service.refreshDeviceConfiguration(cloudId);
    }

    /**
     * Logs both identifiers in one line. For example, deviceId tv1 and cloudId 42 produce
     * refreshDeviceConfiguration deviceId: tv1 cloudId: 42.
     */
    @Override
    public boolean refreshDeviceConfiguration(String deviceId, Long cloudId) {
        log("refreshDeviceConfiguration deviceId: " + deviceId + " cloudId: " + cloudId);
        return service.refreshDeviceConfiguration(deviceId, cloudId);
    }

    @Override
    public void refreshIrDeviceProfiles(List<Long> codeSets, DeviceControlApi.NetworkCallback<Dtos.IrDeviceProfileList> callback) {
        // The message embeds the toString of both the list and the callback, so its length grows
        // with the number of code sets.
        log("refreshIrDeviceProfiles " + codeSets + " with " + callback);
        service.refreshIrDeviceProfiles(codeSets, callback);
    }

    @Override
    public boolean refreshIrDeviceProfiles(List<Long> codeSets) {
        log("refreshIrDeviceProfiles " + codeSets);
        return service.refreshIrDeviceProfiles(codeSets);
    }

    /**
     * Returns the delegate's registration string directly. The wrapper stores neither the listener
     * nor the string, so later unregistration by that string is handled entirely by the delegate.
     */
    @Override
    public String registerDeviceCapabilityListener(DeviceControlApi.DeviceCapabilitiesApi.DeviceCapabilityListener listener) {
        return service.registerDeviceCapabilityListener(listener);
    }

    @Override
    public String registerDeviceControlEnabledListener(DeviceControlApi.DeviceControlEnabledListener listener) {
        return service.registerDeviceControlEnabledListener(listener);
    }

    /**
     * The device types and available inputs are forwarded as given; the wrapper does no filtering
     * of its own.
     */
    @Override
    public String registerDeviceStateListener(DeviceControlApi.DeviceStateListener listener, Collection<Definitions.DeviceType> deviceTypes, Collection<String> availableInputs) throws DeviceControlApi.UnboundServiceException {
        return service.registerDeviceStateListener(listener, deviceTypes, availableInputs);
    }

    @Override
    public String registerEarconModeListener(DeviceControlApi.ModeListener listener, Collection<String> modes) throws DeviceControlApi.UnboundServiceException {
        return service.registerEarconModeListener(listener, modes);
    }

    @Override
    public String registerModeListener(DeviceControlApi.ModeListener listener, Collection<String> modes) throws DeviceControlApi.UnboundServiceException {
        return service.registerModeListener(listener, modes);
    }

    @Override
    public String registerScreenStateListener(DeviceControlApi.ScreenStateListener listener, Collection<String> sources) throws DeviceControlApi.UnboundServiceException {
        return service.registerScreenStateListener(listener, sources);
    }

    /**
     * duration is forwarded without a range check, so any limits on it are enforced, if at all, by
     * the delegate.
     */
    @Override
    public void registerSignalSettledCallback(String deviceId, String event, int duration, DeviceControlApi.SignalMonitorApi.SignalSettledCallback callback) {
        service.registerSignalSettledCallback(deviceId, event, duration, callback);
    }

    /**
     * Releases the delegate but keeps the reference in service, so later calls on this wrapper
     * still reach the released delegate.
     */
    @Override
    public void release() {
        service.release();
    }

    @Override
    public boolean removeConfiguration(Definitions.Type type) throws DeviceControlApi.UnboundServiceException {
        return service.removeConfiguration(type);
    }

    @Override
    public void restoreRemoteConfiguration() {
        service.restoreRemoteConfiguration();
    }

    /**
     * Callback variant of the restore above; the no-argument form offers the caller no completion
     * signal.
     */
    @Override
    public void restoreRemoteConfiguration(DeviceControlApi.Callback callback) {
        service.restoreRemoteConfiguration(callback);
    }

    @Override
    public void saveCustomChannelOverride(Dtos.ChannelChangeRequest channelChangeRequest) {
        service.saveCustomChannelOverride(channelChangeRequest);
    }

    /**
     * Logs only the method name; the device type and request are not written to the log.
     */
    @Override
    public void saveDeviceConfigurationRequestFor(Definitions.DeviceType deviceType, Dtos.DeviceConfigurationRequest deviceConfigurationRequest) {
        log("saveDeviceConfigurationRequestFor");
        service.saveDeviceConfigurationRequestFor(deviceType, deviceConfigurationRequest);
    }

    /**
     * args is passed by reference, so the delegate sees any later changes the caller makes to the
     * same JSONObject.
     */
    @Override
    public void sendCommand(Definitions.DeviceType deviceType, Definitions.DeviceFunction deviceFunction, JSONObject args, DeviceControlApi.Callback callback) {
        service.sendCommand(deviceType, deviceFunction, args, callback);
    }

    @Override
    public void sendFeedback(String user, JSONObject tags) {
        service.sendFeedback(user, tags);
    }

    /**
     * Whether either feedback call blocks is decided by the delegate; the wrapper adds no
     * threading of its own.
     */
    @Override
    public void sendFeedbackBlocking(String user, JSONObject tags) {
        service.sendFeedbackBlocking(user, tags);
    }

    /**
     * The callback comes first in the parameter list here, and the order is kept when forwarding.
     */
    @Override
    public void setAvlsPreferences(DeviceControlApi.Callback callback, boolean duckingOn) {
        service.setAvlsPreferences(callback, duckingOn);
    }

    @Override
    public void setDeviceState(String deviceId, Definitions.DeviceType deviceType, Dtos.DeviceState deviceState) {
        service.setDeviceState(deviceId, deviceType, deviceState);
    }

    @Override
    public void setScreenState(String source, Dtos.ScreenState screenState) {
        service.setScreenState(source, screenState);
    }

    /**
     * Can be called at any time, not only after the no-argument constructor. It leaves
     * currentVersion as it was, and every call made afterwards goes to the new delegate.
     */
    protected void setService(DeviceControlServiceApiContract service) {
        this.service = service;
    }

    /**
     * Returns whatever discovery id the delegate produces; stopDiscovery below forwards an id back
     * the same way without checking it.
     */
    @Override
    public String startDiscovery(Definitions.DiscoveryProtocol discoveryProtocol, DeviceControlApi.OperationCallback<List<ConfigurationContract.Configuration>> callback) {
        return service.startDiscovery(discoveryProtocol, callback);
    }

    @Override
    public String startDiscoveryWithMetadata(Definitions.DiscoveryProtocol discoveryProtocol, DiscoveryContract.DiscoveryCallback callback) {
        return service.startDiscoveryWithMetadata(discoveryProtocol, callback);
    }

    /**
     * timeoutInSeconds reaches the delegate unchecked, so zero or negative values are handled, if
     * at all, there.
     */
    @Override
    public String startIrLearning(Dtos.LearnedIrFunction learnedIrFunction, DeviceControlApi.LearningCallback callback, int timeoutInSeconds) {
        return service.startIrLearning(learnedIrFunction, callback, timeoutInSeconds);
    }

    /**
     * The wrapper does not track whether a burst is running. Matching each start with the
     * corresponding stop below is left to callers and the delegate.
     */
    @Override
    public void startVolumeDownBurst(DeviceControlApi.Callback callback) {
        service.startVolumeDownBurst(callback);
    }

    @Override
    public void startVolumeUpBurst(DeviceControlApi.Callback callback) {
        service.startVolumeUpBurst(callback);
    }

    @Override
    public void stopDiscovery(String discoveryId) {
        service.stopDiscovery(discoveryId);
    }

    @Override
    public void stopIrLearning(String learningId) {
        service.stopIrLearning(learningId);
    }

    @Override
    public void stopVolumeDownBurst(DeviceControlApi.Callback callback) {
        service.stopVolumeDownBurst(callback);
    }

    @Override
    public void stopVolumeUpBurst(DeviceControlApi.Callback callback) {
        service.stopVolumeUpBurst(callback);
    }

    @Override
    public void tryActivate(Definitions.ActivityType activityType, DeviceControlApi.Callback callback, boolean bypassInputSelect) {
        service.tryActivate(activityType, callback, bypassInputSelect);
    }

    /**
     * The priority array is passed by reference rather than copied, so the delegate reads the
     * caller's array.
     */
    @Override
    public void tryActivate(Definitions.ActivityType activityType, DeviceControlApi.Callback callback, String[] cachedInputSourcePriorityList) {
        service.tryActivate(activityType, callback, cachedInputSourcePriorityList);
    }

    @Override
    public void tryActivate(DeviceControlApi.Callback callback, boolean bypassInputSelect) {
        service.tryActivate(callback, bypassInputSelect);
    }

    @Override
    public void tryDuck(DeviceControlApi.Callback callback) {
        service.tryDuck(callback);
    }

    @Override
    public void tryInputScroll(DeviceControlApi.Callback callback) {
        service.tryInputScroll(callback);
    }

    @Override
    public void tryMute(DeviceControlApi.Callback callback) {
        service.tryMute(callback);
    }

    @Override
    public void tryPowerOff(DeviceControlApi.Callback callback) {
        service.tryPowerOff(callback);
    }

    @Override
    public void tryPowerOffFireTv(Dtos.PowerOffFireTvRequest request, DeviceControlApi.Callback callback) {
        service.tryPowerOffFireTv(request, callback);
    }

    /**
     * volume is forwarded without a range check.
     */
    @Override
    public void trySetVolume(DeviceControlApi.Callback callback, long volume) {
        service.trySetVolume(callback, volume);
    }

    @Override
    public void tryUnDuck(DeviceControlApi.Callback callback) {
        service.tryUnDuck(callback);
    }

    @Override
    public void tryUnMute(DeviceControlApi.Callback callback) {
        service.tryUnMute(callback);
    }

    /**
     * numberOfTimes is not checked for zero or negative values before forwarding.
     */
    @Override
    public void tryVolumeDown(DeviceControlApi.Callback callback, long numberOfTimes) {
        service.tryVolumeDown(callback, numberOfTimes);
    }

    @Override
    public void tryVolumeUp(DeviceControlApi.Callback callback, long numberOfTimes) {
        service.tryVolumeUp(callback, numberOfTimes);
    }

    @Override
    public void unregisterDeviceCapabilityListener(String registrationId) {
        service.unregisterDeviceCapabilityListener(registrationId);
    }

    @Override
    public void unregisterDeviceControlEnabledListener(String listenerId) {
        service.unregisterDeviceControlEnabledListener(listenerId);
    }

    /**
     * Takes a registration string of the kind returned by the register methods above and forwards
     * it unchanged.
     */
    @Override
    public void unregisterDeviceStateListener(String registrationId) {
        service.unregisterDeviceStateListener(registrationId);
    }

    @Override
    public void unregisterModeListener(String registrationId) {
        service.unregisterModeListener(registrationId);
    }

    @Override
    public void unregisterScreenStateListener(String registrationId) {
        service.unregisterScreenStateListener(registrationId);
    }

    /**
     * Returns the delegate's verdict; the learned function is not inspected here.
     */
    @Override
    public boolean validateLearned(Dtos.LearnedIrFunction learnedIrFunction) {
        return service.validateLearned(learnedIrFunction);
    }
}
