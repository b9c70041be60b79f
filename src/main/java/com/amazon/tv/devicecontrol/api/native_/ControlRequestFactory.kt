/*
 * Builds ControlRequest values for power, volume, mute, display and input commands. Each function
 * fixes the ingress type to "AVS", takes an interface and an action from the private constants,
 * and writes the JSON payload by string templating.
 */
package com.amazon.tv.devicecontrol.api.native_

import com.amazon.tv.devicecontrol.api.native_.NativeModels.ControlRequest

private const val NAVIGATE_INPUT = "NavigateInput"

private const val ADJUST_VOLUME = "AdjustVolume"

private const val SET_MUTE = "SetMute"

private const val SET_VOLUME = "SetVolume"

private const val ALEXA_SPEAKER = "Alexa.Speaker"

private const val PHYSICAL_DISPLAY_CONTROLLER = "PhysicalDisplayController"

private const val SET_DISPLAY_STATE = "SetDisplayState"

private const val MEDIA_INPUT_NAVIGATOR = "Alexa.MediaInputNavigator"

private const val ALEXA_POWER = "Alexa.PowerController"

private const val AVS_INGRESS_TYPE = "AVS"

private const val ALEXA_STEP_SPEAKER = "Alexa.StepSpeaker"

/**
 * The argument becomes the action name as given, and the payload is an empty JSON object.
 */
fun getTurnOnOrOffFireTvRequest(turnOnOrOff: String): ControlRequest = ControlRequest(
        ingressType = AVS_INGRESS_TYPE,
        iface = ALEXA_POWER,
        action = turnOnOrOff,
        payload = "{}"
)


/**
 * For example, 25 gives {"volume":25}; the level is not checked against any range.
 */
fun getSetVolume(volumeLevel: Int): ControlRequest = ControlRequest(
        ingressType = AVS_INGRESS_TYPE,
        iface = ALEXA_SPEAKER,
        action = SET_VOLUME,
        payload = "{\"volume\":${volumeLevel}}"
)


/**
 * A null argument becomes the quoted text null, giving {"status":"null"}.
 */
fun getPdcRequest(onOrOff: String?): ControlRequest = ControlRequest(
        ingressType = AVS_INGRESS_TYPE,
        iface = PHYSICAL_DISPLAY_CONTROLLER,
        action = SET_DISPLAY_STATE,
        payload = "{\"status\":\"${onOrOff}\"}"
)


/**
 * Always requests the NEXT list position.
 */
fun getInputScrollRequest(): ControlRequest = ControlRequest(
        ingressType = AVS_INGRESS_TYPE,
        iface = MEDIA_INPUT_NAVIGATOR,
        action = NAVIGATE_INPUT,
        payload = "{\"listPosition\":\"NEXT\"}"
)

/**
 * Mute and unmute share the SetMute action; true gives {"mute":true}.
 */
fun getMuteUnMuteRequest(isMute: Boolean): ControlRequest = ControlRequest(
        ingressType = AVS_INGRESS_TYPE,
        iface = ALEXA_STEP_SPEAKER,
        action = SET_MUTE,
        payload = "{\"mute\":$isMute}"
)

/**
 * For example, -3 and false give {"volumeSteps":-3,"volumeStepsDefault":false}.
 */
fun getAdjustVolumeRequest(volumeIncrement: Long, isDefault: Boolean): ControlRequest = ControlRequest(
        ingressType = AVS_INGRESS_TYPE,
        iface = ALEXA_STEP_SPEAKER,
        action = ADJUST_VOLUME,
        payload = "{\"volumeSteps\":$volumeIncrement,\"volumeStepsDefault\":$isDefault}"
)
