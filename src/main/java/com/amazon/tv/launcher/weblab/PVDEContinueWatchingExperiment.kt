package com.amazon.tv.launcher.weblab

import com.amazon.tv.BuellerSettings
import javax.inject.Inject

/**
 * Feature to handle Weblab for deeplinking to the Continue Watching row in PVDE.
 */
class PVDEContinueWatchingExperiment @Inject
/**
 * The setter and getter passed here should address the same BuellerSettings value, so this
 * weblab's stored treatment is read back.
 */
constructor(buellerSettings: BuellerSettings,
            treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory)
    : SimpleWeblabFeature("FTV_PV_CONTINUE_WATCHING_DEEPLINK_957877",
        buellerSettings,
        BuellerSettings::setPvdeContinueWatchingWeblabTreatment,
        BuellerSettings::getPvdeContinueWatchingWeblabTreatment,
        treatmentTaskFactory) {

    companion object
}
