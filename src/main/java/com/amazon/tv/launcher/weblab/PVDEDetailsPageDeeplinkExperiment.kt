package com.amazon.tv.launcher.weblab

import com.amazon.tv.BuellerSettings
import javax.inject.Inject

/**
 * Feature to handle Weblab for deeplinking to Movies and Series Details Page in PVDE.
 *
 */
class PVDEDetailsPageDeeplinkExperiment @Inject
/**
 * The setter and getter passed here should address the same BuellerSettings value, so this
 * weblab's stored treatment is read back.
 */
constructor(buellerSettings: BuellerSettings,
            treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory
) : SimpleWeblabFeature("FTV_PV_DETAILS_PAGE_DEEPLINK_957868",
        buellerSettings,
        BuellerSettings::setPvdeDetailsPageDeeplinkWeblabTreatment,
        BuellerSettings::getPvdeDetailsPageDeeplinkWeblabTreatment,
        treatmentTaskFactory) {

    companion object
}
