/*
 * Works out whether the app's screen and any connected TV can be treated as usable, from display
 * and power state, ambient mode, and a Device Control Service (DCS) connection. On devices
 * reporting the Fire TV feature but not the TV screen feature, init starts a connect on the
 * coroutine scope. The service callback hands the instance to handleDcsConnect, which registers
 * listeners and computes isTvOn through updateTvState. Listener events re-run updateTvState, while
 * unbound-service failures go to handleDcsDisconnect, which clears the service, assumes the TV is
 * on and reconnects after a delay. The volatile fields are shared across coroutines, and the two
 * synchronized methods serialize connect and state updates on this instance.
 */
package com.amazon.tv.launcher.util

import android.content.Context
import android.os.PowerManager
import android.util.Log
import android.view.WindowManager
import com.amazon.accessibility.utils.AccessibilityUtils
import com.amazon.tv.devicecontrol.api.DeviceControlServiceApi
import com.amazon.tv.devicecontrol.api.DeviceControlServiceCallback
import com.amazon.tv.devicecontrol.commons.Definitions
import com.amazon.tv.devicecontrol.commons.DeviceControlApi
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.featuredrotator.util.AmbientWrapper
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.DCSIssues
import com.amazon.tv.util.Utils
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Wait before each rebind attempt after a disconnect; every disconnect schedules another attempt,
 * so retries continue for as long as binding keeps failing this way.
 */
private val DCS_RECONNECT_DELAY = 10.seconds

/**
 * Takes the coroutine scope and DCS wrapper directly so both can be swapped in; the injected
 * constructor supplies an IO-dispatcher scope and a wrapper that calls the real service API.
 */
class FrameworkUtils(
    rs: RemoteSettings,
    wm: WindowManager,
    pm: PowerManager,
    am: AmbientWrapper,
    ctx: Context,
    private val metricsReporter: IMetricsReporter,
    private val wholeHomeAudioManager: WholeHomeAudioManager,
    internal var scope: CoroutineScope,
    wrapper: DcsWrapper,
) {
    @Inject
    constructor(
        rs: RemoteSettings,
        wm: WindowManager,
        pm: PowerManager,
        am: AmbientWrapper,
        ctx: Context,
        metricsReporter: IMetricsReporter,
        wholeHomeAudioManager: WholeHomeAudioManager,
    ) : this(
        rs,
        wm,
        pm,
        am,
        ctx,
        metricsReporter,
        wholeHomeAudioManager,
        CoroutineScope(Dispatchers.IO),
        object : DcsWrapper {
            override fun getService(
                context: Context,
                callback: DeviceControlServiceCallback,
            ) {
                DeviceControlServiceApi.getService(context, callback)
            }
        },
    )

    internal val TAG = Utils.safeTag(FrameworkUtils::class.java.simpleName)

    /**
     * Null means no bound service; updateTvState reads null as "TV on".
     */
    @Volatile
    private var dcs: DeviceControlServiceApi? = null
    @Volatile
    private var dcsEnabled: Boolean = false
    /**
     * Starts true so isTvOn() reports on before any DCS data arrives, and stays true on devices
     * where init never connects.
     */
    @Volatile
    private var isTvOn: Boolean = true

    private val remoteSettings = rs
    private val windowManager = wm
    private val powerManager = pm
    private val ambientWrapper = am
    private val context = ctx
    private val dcsWrapper = wrapper

    init {
        val isTvFeature =
            context.packageManager.hasSystemFeature("com.amazon.hardware.tv_screen")
        val isFireTv = context.packageManager.hasSystemFeature("amazon.hardware.fire_tv")
        // Only this feature combination triggers a connection; otherwise no DCS work happens at
        // all.
        if (isFireTv && !isTvFeature) {
            scope.launch {
                connectToDcs(0.seconds)
            }
        }
    }

    /**
     * The service instance is not returned here but delivered later through the callback. Callers
     * pass zero for the first attempt and DCS_RECONNECT_DELAY after a disconnect.
     */
    private suspend fun connectToDcs(delayTime: Duration) {

        delay(delayTime)

        val callback = object : DeviceControlServiceCallback {
            override fun onServiceConnected(instance: DeviceControlServiceApi) {

                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "onServiceConnected: DCS")
                }
                // Handing off to the scope keeps the synchronized connect work out of the callback
                // itself.
                scope.launch { handleDcsConnect(instance) }
            }

            // Only logged; no reconnect is scheduled when the service does not exist.
            override fun onServiceDoesNotExist() {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "onServiceDoesNotExist: DCS")
                }
            }
        }

        // A binding exception is logged and dropped, and this path schedules no retry.
        try {
            dcsWrapper.getService(context.applicationContext, callback)
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Unable to bind to DCS, ignoring", e)
            }
        }
    }

    /**
     * Stores the instance first because both register helpers read the field. The enabled listener
     * is registered before isEnabled is read, so a change arriving just after the read still
     * updates dcsEnabled. An unbound service at any step falls back to disconnect and retry.
     */
    @Synchronized
    internal fun handleDcsConnect(dcs: DeviceControlServiceApi) {
        this.dcs = dcs

        try {
            registerDcsEnabledListener()

            dcsEnabled = dcs.isEnabled
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "handleDcsConnect: dcsEnabled=$dcsEnabled")
            }

            registerTvStateListener()
            updateTvState()
        } catch (e: DeviceControlApi.UnboundServiceException) {
            handleDcsDisconnect()
        }
    }

    /**
     * Leaves the listeners registered on the old instance untouched; the next successful connect
     * registers new ones.
     */
    private fun handleDcsDisconnect() {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "handleDcsDisconnect")
        }
        dcs = null
        // assume the TV is on while DCS is unavailable
        isTvOn = true

        scope.launch {
            connectToDcs(DCS_RECONNECT_DELAY)
        }
    }

    /**
     * Each enabled change stores the flag and then recomputes isTvOn, because the enabled state
     * feeds that result.
     */
    private fun registerDcsEnabledListener() {
        dcs?.registerDeviceControlEnabledListener { enabled ->
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "onDeviceControlEnabledChanged: enabled=$enabled")
            }

            this.dcsEnabled = enabled

            // Fire and forget
            scope.launch {
                updateTvState()
            }
        }
    }

    /**
     * Listens only for TV devices; the callback ignores its arguments and re-queries every TV
     * state in updateTvState.
     */
    private fun registerTvStateListener() {
        dcs?.registerDeviceStateListener(
            { _, _ ->
                // Fire and forget
                scope.launch {
                    updateTvState()
                }
            },
            listOf(Definitions.DeviceType.TV),
            null
        )
    }

    /**
     * isTvOn becomes true only if DCS is configured, enabled, and at least one TV reports power
     * "on". For example, TVs reporting "off" and "on" leave one powered TV, so the result is true
     * when configured and enabled; an empty map gives false. A null map leaves isConnectedTvOff
     * false, so only the configured and enabled flags decide.
     */
    @Synchronized
    internal fun updateTvState() {

        val currentDcs = dcs

        if (currentDcs == null) {
            // we don't know if the TV is on or off so assume it is on
            isTvOn = true
            return
        }

        var isConnectedTvOff = false
        var dcsConfigured = false

        try {
            dcsConfigured = currentDcs.isConfigured
            val devices = currentDcs.getDeviceStates(listOf(Definitions.DeviceType.TV), null)

            if (devices == null) {
                metricsReporter.recordCounterMetric(DCSIssues.DCSReturnsNull)
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "get Device States returns null")
                }
            } else {
                // optString yields an empty string for a missing key, so a TV without a power
                // entry counts as not on.
                val powerOnTvs = devices.filter { "on" == it.value.optString("power") }
                isConnectedTvOff = powerOnTvs.isEmpty()
            }

            isTvOn = dcsConfigured && dcsEnabled && !isConnectedTvOff
        } catch (e: DeviceControlApi.UnboundServiceException) {
            metricsReporter.recordCounterMetric(DCSIssues.DCSThrowUnboundServiceException)
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(
                    TAG,
                    "Unable to get device states with UnboundServiceException: ${e.message}, retry",
                    e
                )
            }
            // This clears the service, forces isTvOn to true and schedules a reconnect.
            handleDcsDisconnect()
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(
                    TAG,
                    "Unable to get device states with unexpected exception: ${e.message}, force isTvOn to true",
                    e
                )
            }
            metricsReporter.recordCounterMetric(DCSIssues.DCSThrowUnknownException)
            //in case of exception isTvOn is override to true
            isTvOn = true
        }

        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(
                TAG,
                "updateTvState: dcsConfigured=$dcsConfigured, dcsEnabled=$dcsEnabled, isTvOn=$isTvOn"
            )
        }
    }

    /**
     * Returns true only when the default display's state equals 2 and the power manager reports
     * interactive. A null display gives state 0, so the result is false. isTvOn is only logged
     * here and does not affect the result.
     */
    fun isAppInteractive(): Boolean {

        val display = windowManager.defaultDisplay
        val displayState = display?.state ?: 0
        val isInteractive = powerManager.isInteractive
        val displayId = display?.displayId ?: -1

        // 2 is the value of Display.STATE_ON
        val displayIsOn = displayState == 2
        val isAppInteractive = displayIsOn && isInteractive

        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(
                TAG,
                "isAppInteractive: isAppInteractive=$isAppInteractive, displayId=$displayId, displayState=$displayState, isInteractive=$isInteractive, isTvOn=${isTvOn}}",
            )
        }

        return isAppInteractive
    }

    /**
     * The ambient check runs only when the remote setting enables it; otherwise the device is
     * treated as not in ambient mode.
     */
    suspend fun isAppInteractiveWithAmbientOff(): Boolean {

        val isAmbientCheckOn: Boolean = remoteSettings.isAmbientForeGroundCheckEnabled.value
        var isAmbientOn = if (isAmbientCheckOn) {
            ambientWrapper.isInAmbient()
        } else {
            false
        }

        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "isAmbientOn=$isAmbientOn, isAmbientCheckOn=$isAmbientCheckOn")
        }

        return isAppInteractive() && !(isAmbientOn)
    }

    fun isHomeTheaterEnabled(): Boolean {
        return wholeHomeAudioManager.isHomeTheaterEnabled()
    }

    /**
     * Returns the last value computed by updateTvState or a disconnect, without querying DCS.
     */
    fun isTvOn(): Boolean {
        return isTvOn
    }

    fun isVoiceViewEnabled() : Boolean{
        val voiceViewEnabled = AccessibilityUtils.isScreenReaderEnabled(context)

        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "isVoiceViewEnabled: $voiceViewEnabled")
        }

        return voiceViewEnabled
    }

    /**
     * This interface is the single point through which the service is obtained, which lets the
     * binding step be replaced.
     */
    interface DcsWrapper {
        fun getService(context: Context, callback: DeviceControlServiceCallback)
    }
}
