/*
 * Implements the device-control API over a native IPC service. Control commands are built as
 * ControlRequest objects and sent with the ControlEquipment opcode through executeControlRequest.
 * Preferences are read with GetAllPreferences and written with SetPreference followed by
 * TriggerRemoteSync. Capability listeners live in the shared tracker. Native results arrive in
 * success and error lambdas, which forward to the caller's ICallback when one is given. Only
 * getPreferences blocks its thread, and for at most LATCH_TIMEOUT seconds; many other overrides
 * just log and return fixed values.
 */
package com.amazon.tv.devicecontrol.api.native_

import android.util.Log

import com.amazon.tv.devicecontrol.api.native_.NativeModels.ControlRequest
import com.amazon.tv.devicecontrol.api.native_.NativeModels.NativeOperation.ControlEquipment
import com.amazon.tv.devicecontrol.api.native_.NativeModels.NativeOperation.GetAllPreferences
import com.amazon.tv.devicecontrol.api.native_.NativeModels.NativeOperation.SetPreference
import com.amazon.tv.devicecontrol.api.native_.NativeModels.NativeOperation.TriggerRemoteSync
import com.amazon.tv.devicecontrol.api.native_.NativeModels.Preference
import com.amazon.tv.devicecontrol.api.v1.AutoParcelable
import com.amazon.tv.devicecontrol.api.v1.ICallback
import com.amazon.tv.devicecontrol.api.v1.IDeviceCapabilityListener
import com.amazon.tv.devicecontrol.api.v1.IEarconDualModeCallback
import com.amazon.tv.devicecontrol.api.v1.INetworkCallback
import com.amazon.tv.devicecontrol.commons.Dtos
import com.amazon.tv.devicecontrol.nativeapi.NativeCallData
import com.amazon.tv.devicecontrol.nativeapi.NativeServiceCaller
import com.amazon.tv.devicecontrol.util.Optional
import com.google.gson.Gson

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The tracker is Lazy, so it is built only when a capability listener is first registered or
 * unregistered.
 */
class NativeServiceApiImpl(private val sharedCapabilityTracker: Lazy<SharedCapabilityTracker>,
                           private val nativeServiceCaller: NativeServiceCaller) : DefaultNativeServiceApi() {
    /**
     * Success calls onSuccess and failure calls onError with the error's message. A null callback
     * makes the call fire-and-forget. apiCall only labels the log lines.
     */
    private fun executeControlRequest(
        apiCall: String,
        apiCallback: ICallback?,
        controlRequest: ControlRequest
    ) {
        // Gson serializes the private fields by reflection and omits null ones by default, so only
        // the fields this request set appear in the log.
        Log.i(TAG, "execute control request: ${Gson().toJson(controlRequest)}")
        nativeServiceCaller.callNativeService(
            NativeCallData(ControlEquipment, controlRequest),
            {
                Log.i(TAG, "Successfully executed via Native path:$apiCall")
                apiCallback?.onSuccess()
            },
            { nativeError ->
                Log.wtf(TAG, "Execution via Native path failed without fallback: $apiCall nativeError: $nativeError")
                apiCallback?.onError(nativeError.message)
            }
        )
    }

    /**
     * Always returns an empty map, whatever parcel or filter is passed.
     */
    override fun getDeviceStates(parcel: AutoParcelable?, providerFilter: Array<out String>?): AutoParcelable {
        Log.i(TAG, "getDeviceStates() called with parcel: $parcel, providerFilter: ${providerFilter?.contentToString()} - returning empty result")
        return AutoParcelable(HashMap<String, AutoParcelable>())
    }

    override fun getMode(filters: Array<out String>?): String {
        return "FIRE_TV"
    }

    override fun getPreferences(): AutoParcelable {
        Log.i(TAG, "getPreferences called")
        // Starts from defaults, so a timeout, a native error or a rejected map still yields a
        // complete Preferences object.
        val preferences = Dtos.Preferences().also { it.buildDefault() }
        val latch = CountDownLatch(1)
        val lock = Any()
        // returned is guarded by lock and set once waiting ends. A success callback that arrives
        // after the timeout then skips buildFrom, so the object already handed back is not
        // changed.
        var returned = false
        nativeServiceCaller.callNativeService(
            NativeCallData(GetAllPreferences, Optional.empty<Any>(), NativeCallData.SerdeSerializationOptions.NO_ANNOTATIONS),
            { map: LinkedHashMap<String, String> ->
                try {
                    synchronized(lock) {
                        if (!returned) preferences.buildFrom(map)
                    }
                } catch (e: IllegalArgumentException) {
                    // An IllegalArgumentException from buildFrom is logged and swallowed; finally
                    // still counts down the latch, so the waiting thread is released at once.
                    Log.e(TAG, "getPreferences could not apply native preferences", e)
                } finally {
                    latch.countDown()
                }
            },
            LinkedHashMap<String, String>().javaClass,
            { nativeError ->
                latch.countDown()
                Log.wtf(TAG, "getPreferences execution via Native path failed with nativeError: $nativeError")
            }
        )
        // The boolean result of await is ignored, so a timeout and a finished call both fall
        // through to the return.
        latch.await(LATCH_TIMEOUT, TimeUnit.SECONDS)
        synchronized(lock) { returned = true }
        return AutoParcelable(preferences)
    }

    override fun isConfigured(): Boolean {
        Log.i(TAG, "isConfigured() called - returning default value: false")
        return false
    }

    override fun isEnabled(): Boolean {
        Log.i(TAG, "isEnabled() called - returning default value: false")
        return false
    }

    /**
     * Each capability update is copied into a new ArrayList before wrapping. The returned token is
     * what unregisterDeviceCapabilityListener expects.
     */
    override fun registerDeviceCapabilityListener(listener: IDeviceCapabilityListener?): String {
        return sharedCapabilityTracker.value.addListener { capabilities ->
            listener?.onCapabilitiesChanged(AutoParcelable(ArrayList(capabilities)))
        }
    }

    /**
     * Stores nothing and returns null as its id; the same holds for registerDeviceStateListener.
     */
    override fun registerDeviceControlEnabledListener(callback: INetworkCallback?): String? {
        Log.i(TAG, "registerDeviceControlEnabledListener() called with callback: $callback - returning null")
        return null
    }

    override fun registerDeviceStateListener(
        callback: INetworkCallback?,
        parcel: AutoParcelable?,
        providerFilter: Array<out String>?
    ): String? {
        Log.i(TAG, "registerDeviceStateListener() called with callback: $callback, parcel: $parcel, providerFilter: ${providerFilter?.contentToString()} - returning null")
        return null
    }

    /**
     * Returns an empty id; the callback is never stored or invoked.
     */
    override fun registerEarconModeListener(callback: IEarconDualModeCallback?, filters: Array<out String>?): String {
        Log.i(TAG, "registerEarconModeListener is no-op as it's currently not used for Sticks")
        return ""
    }

    override fun registerModeListener(
        callback: INetworkCallback?,
        filters: Array<out String>?
    ): String {
        Log.i(TAG, "registerModeListener is no-op as it's currently not used for Sticks")
        return ""
    }

    override fun sendFeedback(feedbackId: String?, feedback: String?) {
        Log.i(TAG, "sendFeedback is no-op")
        return
    }

    override fun setAvlsPreferences(callback: ICallback?, value: Boolean) {
        Log.i(TAG, "setAvlsPreferences called with value: $value")

        // TriggerRemoteSync starts only from the SetPreference success lambda. So onSuccess fires
        // only after both calls succeed, and a failure in either step calls onError once. For
        // example, value=true sends IS_AVLS_MODE with "true".
        nativeServiceCaller.callNativeService(
            NativeCallData(SetPreference, Preference("IS_AVLS_MODE", value.toString())),
            {
                // if setPreference pass, we will trigger remote sync
                nativeServiceCaller.callNativeService(
                    NativeCallData(TriggerRemoteSync, "state_switch"),
                    { callback?.onSuccess() },
                    { nativeError ->
                        callback?.onError(nativeError.message)
                    }
                )
            },
            { nativeError ->
                callback?.onError(nativeError.message)
            }
        )
    }

    /**
     * force selects the TurnOn request, otherwise the PDC request with ON. Both take the same
     * ControlEquipment path and differ only in the request and the log label.
     */
    override fun tryActivate(callback: ICallback?, force: Boolean) {
        val controlRequest: ControlRequest
        val apiCall: String
        if (force) {
            controlRequest = getTurnOnOrOffFireTvRequest("TurnOn")
            apiCall = "tryActivateForce"
        } else {
            // using PDC service to turn on
            controlRequest = getPdcRequest("ON")
            apiCall = "tryActivateNotForce_PDC"
        }
        executeControlRequest(apiCall, callback, controlRequest)
        return
    }

    override fun tryInputScroll(callback: ICallback?) {
        executeControlRequest("tryInputScroll", callback, getInputScrollRequest())
        return
    }

    override fun tryPowerOff(callback: ICallback?) {
        // The null parcel does no harm, because tryPowerOffFireTv never reads its parcel.
        tryPowerOffFireTv(null, callback)
        return
    }

    override fun tryPowerOffFireTv(parcel: AutoParcelable?, callback: ICallback?) {
        executeControlRequest("tryPowerOffFireTv", callback, getTurnOnOrOffFireTvRequest("TurnOff"))
        return
    }

    override fun trySetVolume(callback: ICallback?, volume: Long) {
        // toInt keeps only the low 32 bits, so volumes outside Int range wrap.
        executeControlRequest("trySetVolume", callback, getSetVolume(volume.toInt()))
        return
    }

    override fun tryVolumeDown(callback: ICallback?, decrement: Long) {
        // Negates the decrement and passes a flag that is true only when decrement.toInt() is -1.
        // A decrement of 3 sends -3 with false; a decrement of -1 sends 1 with true.
        executeControlRequest("tryVolumeDown", callback, getAdjustVolumeRequest(-1 * decrement, decrement.toInt() == -1))
        return
    }

    override fun tryVolumeMute(callback: ICallback?) {
        executeControlRequest("tryVolumeMute", callback, getMuteUnMuteRequest(true))
        return
    }

    override fun tryVolumeUnMute(callback: ICallback?) {
        executeControlRequest("tryVolumeUnMute", callback, getMuteUnMuteRequest(false))
        return
    }

    override fun tryVolumeUp(callback: ICallback?, increment: Long) {
        // Like tryVolumeDown but without negation: an increment of 2 sends 2 with false, and -1
        // sends -1 with true.
        executeControlRequest("tryVolumeUp", callback, getAdjustVolumeRequest(increment, increment.toInt() == -1))
        return
    }

    override fun unregisterDeviceCapabilityListener(token: String?) {
        // Reading value here also builds the lazy tracker if no listener was registered yet.
        sharedCapabilityTracker.value.removeListener(token)
        return
    }

    /**
     * Only logs; the matching register call stored nothing, so there is nothing to remove.
     */
    override fun unregisterDeviceControlEnabledListener(listenerId: String?) {
        Log.i(TAG, "unregisterDeviceControlEnabledListener() called with listenerId: $listenerId")
    }

    override fun unregisterDeviceStateListener(listenerId: String?) {
        Log.i(TAG, "unregisterDeviceStateListener() called with listenerId: $listenerId")
    }

    override fun unregisterModeListener(listenerId: String?) {
        Log.i(TAG, "unregisterModeListener is no-op as it's currently not used for Sticks")
    }
}
