/*
 * Gives an open base implementation of IDeviceControlApi in which every method, asBinder included,
 * throws NotImplementedError with the same message. A subclass overrides only the calls it
 * supports, and any other call fails at run time instead of returning a placeholder value. No
 * state is kept and no method calls another, so each override can be written on its own and in any
 * order. These members are overrides, so each stays open to further subclasses unless a subclass
 * marks it final.
 */
package com.amazon.tv.devicecontrol.api.native_

import android.os.IBinder

import com.amazon.tv.devicecontrol.api.v1.AutoParcelable
import com.amazon.tv.devicecontrol.api.v1.ICallback
import com.amazon.tv.devicecontrol.api.v1.IDeviceCapabilityListener
import com.amazon.tv.devicecontrol.api.v1.IDeviceControlApi
import com.amazon.tv.devicecontrol.api.v1.IEarconDualModeCallback
import com.amazon.tv.devicecontrol.api.v1.IIrLearningCallback
import com.amazon.tv.devicecontrol.api.v1.INetworkCallback
import com.amazon.tv.devicecontrol.api.v1.ISignalSettledCallback

/**
 * All parameters are nullable Kotlin types named p0, p1 and so on, so an override must handle null
 * for every object, array and callback argument. Return types are non-null, except for the two
 * listener registrations that return String?.
 */
open class DefaultNativeServiceApi : IDeviceControlApi {
    /**
     * Any caller that asks this object for its IBinder gets NotImplementedError unless a subclass
     * returns a real binder.
     */
    override fun asBinder(): IBinder {
        throw NotImplementedError("method is not implemented")
    }

    /**
     * An override must return a Boolean itself; the base class has no false to fall back on.
     */
    override fun isEnabled(): Boolean {
        throw NotImplementedError("method is not implemented")
    }

    /**
     * It returns String?, so an override may return null here; the unregister method below takes a
     * String? of the same type.
     */
    override fun registerDeviceControlEnabledListener(p0: INetworkCallback?): String? {
        throw NotImplementedError("method is not implemented")
    }

    override fun unregisterDeviceControlEnabledListener(p0: String?) {
        throw NotImplementedError("method is not implemented")
    }

    /**
     * No version number is defined at this level, so any caller that reads it needs a subclass.
     */
    override fun getApiVersion(): Int {
        throw NotImplementedError("method is not implemented")
    }

    /**
     * An Array<out String> lets the override read its elements but not store into the array.
     */
    override fun registerDeviceStateListener(p0: INetworkCallback?, p1: AutoParcelable?, p2: Array<out String>?): String? {
        throw NotImplementedError("method is not implemented")
    }

    override fun unregisterDeviceStateListener(p0: String?) {
        throw NotImplementedError("method is not implemented")
    }

    /**
     * The result is non-null, so an override must build an AutoParcelable even when there is
     * nothing to report.
     */
    override fun getDeviceStates(p0: AutoParcelable?, p1: Array<out String>?): AutoParcelable {
        throw NotImplementedError("method is not implemented")
    }

    /**
     * It returns nothing, so in this signature the only way back to the caller is the ICallback
     * argument.
     */
    override fun sendCommand(p0: Long, p1: String?, p2: String?, p3: ICallback?) {
        throw NotImplementedError("method is not implemented")
    }

    /**
     * This method and the other try* volume and power methods below return Unit and take an
     * ICallback?. An override that reports completion must first check whether the callback is
     * null.
     */
    override fun trySetVolume(p0: ICallback?, p1: Long) {
        throw NotImplementedError("method is not implemented")
    }

    override fun tryPowerOff(p0: ICallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun tryVolumeDown(p0: ICallback?, p1: Long) {
        throw NotImplementedError("method is not implemented")
    }

    override fun tryVolumeUp(p0: ICallback?, p1: Long) {
        throw NotImplementedError("method is not implemented")
    }

    override fun tryVolumeMute(p0: ICallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun tryVolumeUnMute(p0: ICallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun setDeviceState(p0: String?, p1: Long, p2: AutoParcelable?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun tryPowerOffFireTv(p0: AutoParcelable?, p1: ICallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun tryInputScroll(p0: ICallback?) {
        throw NotImplementedError("method is not implemented")
    }

    /**
     * Start and stop bursts are separate overrides for each direction. A subclass that overrides a
     * start method but not its stop counterpart leaves the stop call throwing.
     */
    override fun startVolumeUpBurst(p0: ICallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun startVolumeDownBurst(p0: ICallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun stopVolumeUpBurst(p0: ICallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun stopVolumeDownBurst(p0: ICallback?) {
        throw NotImplementedError("method is not implemented")
    }

    /**
     * Ducking and un-ducking are also separate overrides, so supporting one does not make the
     * other work.
     */
    override fun tryDuck(p0: ICallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun tryUnDuck(p0: ICallback?) {
        throw NotImplementedError("method is not implemented")
    }

    /**
     * Unlike registerDeviceStateListener, this returns a non-null String, so an override cannot
     * use null to signal failure.
     */
    override fun registerScreenStateListener(p0: INetworkCallback?, p1: Array<out String>?): String {
        throw NotImplementedError("method is not implemented")
    }

    override fun unregisterScreenStateListener(p0: String?) {
        throw NotImplementedError("method is not implemented")
    }

    /**
     * The result is non-null, so an override returns an empty array when nothing is registered.
     */
    override fun getRegisteredScreenStateProviders(): Array<String> {
        throw NotImplementedError("method is not implemented")
    }

    override fun getRegisteredDeviceStateProviders(): Array<String> {
        throw NotImplementedError("method is not implemented")
    }

    override fun getScreenState(p0: Array<out String>?): AutoParcelable {
        throw NotImplementedError("method is not implemented")
    }

    override fun setScreenState(p0: String?, p1: AutoParcelable?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun registerDeviceCapabilityListener(p0: IDeviceCapabilityListener?): String {
        throw NotImplementedError("method is not implemented")
    }

    override fun unregisterDeviceCapabilityListener(p0: String?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun getAvailableDevices(): AutoParcelable {
        throw NotImplementedError("method is not implemented")
    }

    override fun tryActivateActivity(p0: Int, p1: ICallback?, p2: Boolean) {
        throw NotImplementedError("method is not implemented")
    }

    override fun saveCustomChannelOverride(p0: AutoParcelable?) {
        throw NotImplementedError("method is not implemented")
    }

    /**
     * In these signatures device configurations are keyed by a Long, while activity configurations
     * below are keyed by an Int.
     */
    override fun getDeviceConfiguration(p0: Long): AutoParcelable {
        throw NotImplementedError("method is not implemented")
    }

    override fun saveDeviceConfigurationRequestFor(p0: Long, p1: AutoParcelable?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun getDeviceConfigurationRequestUsedFor(p0: Long): AutoParcelable {
        throw NotImplementedError("method is not implemented")
    }

    override fun getDefaultDeviceConfiguration(p0: Long): AutoParcelable {
        throw NotImplementedError("method is not implemented")
    }

    /**
     * The remove and refresh methods return a Boolean, so an override must choose a value for
     * every outcome.
     */
    override fun removeDeviceConfiguration(p0: Long): Boolean {
        throw NotImplementedError("method is not implemented")
    }

    override fun refreshDeviceConfiguration(p0: Long): Boolean {
        throw NotImplementedError("method is not implemented")
    }

    override fun refreshDeviceConfigurationForDevice(p0: String?, p1: Long): Boolean {
        throw NotImplementedError("method is not implemented")
    }

    override fun refreshIrDeviceProfiles(p0: LongArray?): Boolean {
        throw NotImplementedError("method is not implemented")
    }

    override fun getActivityConfiguration(p0: Int): AutoParcelable {
        throw NotImplementedError("method is not implemented")
    }

    override fun getAllActivityConfigurations(): AutoParcelable {
        throw NotImplementedError("method is not implemented")
    }

    override fun removeActivityConfiguration(p0: Int): Boolean {
        throw NotImplementedError("method is not implemented")
    }

    override fun cleanupConfiguration(p0: ICallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun getDeviceConfigurations(p0: AutoParcelable?): AutoParcelable {
        throw NotImplementedError("method is not implemented")
    }

    override fun getDeviceConfigurationsForOobe(p0: AutoParcelable?): AutoParcelable {
        throw NotImplementedError("method is not implemented")
    }

    /**
     * Each Async method returns Unit and hands its result to an INetworkCallback? or ICallback?,
     * while its synchronous twin, where one is declared, returns a value directly. Overriding one
     * twin leaves the other throwing.
     */
    override fun refreshDeviceConfigurationAsync(p0: Long, p1: INetworkCallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun refreshDeviceConfigurationForDeviceAsync(p0: String?, p1: Long, p2: INetworkCallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun refreshIrDeviceProfilesAsync(p0: LongArray?, p1: INetworkCallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun applyConfigurationDevice(p0: AutoParcelable?): AutoParcelable {
        throw NotImplementedError("method is not implemented")
    }

    override fun applyConfigurationActivity(p0: AutoParcelable?): AutoParcelable {
        throw NotImplementedError("method is not implemented")
    }

    override fun pairAsync(p0: AutoParcelable?, p1: ICallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun restoreRemoteConfiguration() {
        throw NotImplementedError("method is not implemented")
    }

    override fun restoreRemoteConfigurationAsync(p0: ICallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun setAvlsPreferences(p0: ICallback?, p1: Boolean) {
        throw NotImplementedError("method is not implemented")
    }

    override fun getMode(p0: Array<out String>?): String {
        throw NotImplementedError("method is not implemented")
    }

    override fun registerModeListener(p0: INetworkCallback?, p1: Array<out String>?): String {
        throw NotImplementedError("method is not implemented")
    }

    override fun unregisterModeListener(p0: String?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun registerEarconModeListener(p0: IEarconDualModeCallback?, p1: Array<out String>?): String {
        throw NotImplementedError("method is not implemented")
    }

    /**
     * Unlike the other register methods, it returns nothing, so the caller gets no String handle
     * back.
     */
    override fun registerSignalSettledCallback(p0: String?, p1: String?, p2: Int, p3: ISignalSettledCallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun getApplianceGroups(): AutoParcelable {
        throw NotImplementedError("method is not implemented")
    }

    override fun getSupportedDeviceTypesAsync(p0: INetworkCallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun getEmittersAsync(p0: INetworkCallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun getIrDeviceProfilesAsync(p0: Long, p1: Long, p2: INetworkCallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun getCableMSOsForZipAsync(p0: String?, p1: INetworkCallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun getSkillEnablementsAsync(p0: AutoParcelable?, p1: INetworkCallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun getDeviceConfigurationsAsync(p0: AutoParcelable?, p1: INetworkCallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun getDeviceConfigurationsForOobeAsync(p0: AutoParcelable?, p1: INetworkCallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun getIrDeviceProfilesForCodeSetIdsAsync(p0: LongArray?, p1: INetworkCallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun getIrSupportedBrandsAsync(p0: Long, p1: INetworkCallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun getTextToSpeechBundleAsync(p0: String?, p1: String?, p2: INetworkCallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun getDeviceConnectedTo(p0: AutoParcelable?, p1: INetworkCallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun getOtaChannelOverrides(p0: String?): AutoParcelable {
        throw NotImplementedError("method is not implemented")
    }

    override fun getSkillEnablements(p0: AutoParcelable?): AutoParcelable {
        throw NotImplementedError("method is not implemented")
    }

    override fun pushToRemote(p0: AutoParcelable?, p1: AutoParcelable?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun pushToRemoteAsync(p0: AutoParcelable?, p1: AutoParcelable?, p2: ICallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun getSupportedProtocols(): AutoParcelable {
        throw NotImplementedError("method is not implemented")
    }

    override fun getEmitters(): AutoParcelable {
        throw NotImplementedError("method is not implemented")
    }

    override fun getIrDeviceProfilesForCodeSetIds(p0: LongArray?): AutoParcelable {
        throw NotImplementedError("method is not implemented")
    }

    override fun getFeatureFlagsStatus(p0: Array<out String>?): AutoParcelable {
        throw NotImplementedError("method is not implemented")
    }

    /**
     * Takes two AutoParcelable inputs and a callback and returns Unit, so any outcome has to reach
     * the caller through the callback.
     */
    override fun execute(p0: AutoParcelable?, p1: AutoParcelable?, p2: ICallback?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun sendFeedback(p0: String?, p1: String?) {
        throw NotImplementedError("method is not implemented")
    }

    /**
     * It has the same signature as sendFeedback, so overriding one of them does not provide the
     * other.
     */
    override fun sendFeedbackBlocking(p0: String?, p1: String?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun getCableMSOsForZip(p0: String?): AutoParcelable {
        throw NotImplementedError("method is not implemented")
    }

    override fun getIrDeviceProfiles(p0: Long, p1: Long): AutoParcelable {
        throw NotImplementedError("method is not implemented")
    }

    override fun getIrSupportedBrands(p0: Long): AutoParcelable {
        throw NotImplementedError("method is not implemented")
    }

    override fun getPreferences(): AutoParcelable {
        throw NotImplementedError("method is not implemented")
    }

    override fun getTextToSpeechBundle(p0: String?, p1: String?): AutoParcelable {
        throw NotImplementedError("method is not implemented")
    }

    override fun getSupportedActivities(): IntArray {
        throw NotImplementedError("method is not implemented")
    }

    override fun isConfigured(): Boolean {
        throw NotImplementedError("method is not implemented")
    }

    override fun tryActivateActivityWithOptions(p0: Int, p1: ICallback?, p2: Array<out String>?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun getSupportedDeviceTypes(): AutoParcelable {
        throw NotImplementedError("method is not implemented")
    }

    override fun applyPreferences(p0: AutoParcelable?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun tryActivate(p0: ICallback?, p1: Boolean) {
        throw NotImplementedError("method is not implemented")
    }

    override fun getCurrentActivity(): Int {
        throw NotImplementedError("method is not implemented")
    }

    /**
     * It returns a non-null String, and stopIrLearning below takes a String?.
     */
    override fun startIrLearning(p0: IIrLearningCallback?, p1: Int): String {
        throw NotImplementedError("method is not implemented")
    }

    override fun stopIrLearning(p0: String?) {
        throw NotImplementedError("method is not implemented")
    }

    override fun validateLearned(p0: AutoParcelable?): Boolean {
        throw NotImplementedError("method is not implemented")
    }

    /**
     * It shares its signature with startDiscoveryWithMetadata, and each needs its own override;
     * stopDiscovery takes a String?.
     */
    override fun startDiscovery(p0: Int, p1: INetworkCallback?): String {
        throw NotImplementedError("method is not implemented")
    }

    override fun startDiscoveryWithMetadata(p0: Int, p1: INetworkCallback?): String {
        throw NotImplementedError("method is not implemented")
    }

    override fun stopDiscovery(p0: String?) {
        throw NotImplementedError("method is not implemented")
    }
}
