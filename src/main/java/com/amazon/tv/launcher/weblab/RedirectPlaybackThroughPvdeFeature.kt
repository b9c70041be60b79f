/*
 * Declares one weblab feature by giving SimpleWeblabFeature an experiment key and the matching
 * BuellerSettings treatment setter and getter.
 */
package com.amazon.tv.launcher.weblab

import com.amazon.tv.BuellerSettings
import javax.inject.Inject

/**
 * Both injected dependencies are passed unchanged to the base class, so this class adds no logic
 * of its own.
 */
class RedirectPlaybackThroughPvdeFeature @Inject constructor(
    buellerSettings: BuellerSettings,
    treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory
) : SimpleWeblabFeature(
    "FIRE_TV_LAUNCHER_REDIRECT_PLAYBACK_THROUGH_PVDE_958462",
    buellerSettings,
    BuellerSettings::setRedirectPlaybackThroughPvdeWeblabTreatment,
    BuellerSettings::getRedirectPlaybackThroughPvdeWeblabTreatment,
    treatmentTaskFactory
)
