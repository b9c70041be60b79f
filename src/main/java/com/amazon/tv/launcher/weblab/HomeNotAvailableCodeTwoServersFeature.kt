package com.amazon.tv.launcher.weblab

import com.amazon.tv.BuellerSettings
import javax.inject.Inject

/**
 * Weblab-configured feature that controls whether to display a redesigned
 * Error 2 message when Home is not available.
 */
class HomeNotAvailableCodeTwoServersFeature @Inject constructor(
    buellerSettings: BuellerSettings,
    treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory,
) : SimpleWeblabFeature(
    "HOME_NOT_AVAILABLE_CODE_2_REDESIGN_1332253",
    buellerSettings,
    BuellerSettings::setHomeNotAvailableCodeTwoServersFeature,
    BuellerSettings::getHomeNotAvailableCodeTwoServersFeature,
    treatmentTaskFactory
) {
    /**
     * An empty companion object still exists at runtime, so extension members can be declared on
     * this class's Companion.
     */
    companion object
}
