package com.amazon.tv.launcher.weblab

import com.amazon.tv.BuellerSettings
import javax.inject.Inject

/**
 * Weblab-configured feature that controls whether to display a new "offline" experience if there is
 * no content to show on Home.
 */
class HomeNotAvailableCodeOneOfflineFeature @Inject constructor(
    buellerSettings: BuellerSettings,
    treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory,
) : SimpleWeblabFeature(
    "HOME_NOT_AVAILABLE_OFFLINE_NEW_UX_1225040",
    buellerSettings,
    BuellerSettings::setHomeNotAvailableCodeOneOfflineFeature,
    BuellerSettings::getHomeNotAvailableCodeOneOfflineFeature,
    treatmentTaskFactory
) {
    /**
     * An empty companion object still exists at runtime, so extension members can be declared on
     * this class's Companion.
     */
    companion object
}
