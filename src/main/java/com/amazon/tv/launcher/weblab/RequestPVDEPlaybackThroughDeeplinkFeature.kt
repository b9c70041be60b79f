/*
 * Declares the PVDE deeplink-playback weblab feature as a SimpleWeblabFeature bound to its own
 * settings getter and setter.
 */
package com.amazon.tv.launcher.weblab

import com.amazon.tv.BuellerSettings
import javax.inject.Inject

/**
 * A treatment persisted earlier is available before the weblab client is ready, and C is the
 * fallback when none exists.
 */
class RequestPVDEPlaybackThroughDeeplinkFeature @Inject constructor(
        buellerSettings: BuellerSettings,
        treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory
) : SimpleWeblabFeature(
        "FIRE_TV_LAUNCHER_REQUEST_PVDE_PLAYBACK_THROUGH_DEEPLINK_1259624",
        buellerSettings,
        BuellerSettings::setRequestPVDEPlaybackThroughDeeplinkWeblabTreatment,
        BuellerSettings::getRequestPVDEPlaybackThroughDeeplinkWeblabTreatment,
        treatmentTaskFactory
)
