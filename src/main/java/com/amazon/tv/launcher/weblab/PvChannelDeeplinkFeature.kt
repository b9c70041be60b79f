/*
 * Passes the Prime Video channel deeplink weblab id and its BuellerSettings setter and getter,
 * along with the injected task factory, to SimpleWeblabFeature; the class adds no behaviour of its
 * own.
 */
package com.amazon.tv.launcher.weblab

import com.amazon.tv.BuellerSettings
import javax.inject.Inject

/**
 * Feature to handle Weblab for Prime Video channel deeplinking.
 *
 */
class PvChannelDeeplinkFeature @Inject
constructor(
        buellerSettings: BuellerSettings,
        treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory
) : SimpleWeblabFeature(
        "FTV_902236",
        buellerSettings,
        BuellerSettings::setPVChannelDeeplinkExperimentWeblabTreatment,
        BuellerSettings::getPVChannelDeeplinkExperimentWeblabTreatment,
        treatmentTaskFactory
) {

    companion object
}
