package com.amazon.tv.launcher.weblab

import com.amazon.tv.BuellerSettings
import javax.inject.Inject

/**
 * Feature to handle Weblab for deeplinking to the Amazon Originals Channel in PVDE.
 *
 */
class PVDEAmazonOriginalsCWExperiment @Inject
/**
 * The setter and getter passed here should address the same BuellerSettings value, so this
 * weblab's stored treatment is read back.
 */
constructor(buellerSettings: BuellerSettings,
            treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory
) : SimpleWeblabFeature("FTV_PV_AMAZON_ORIGINALS_CW_957878",
        buellerSettings,
        BuellerSettings::setPvdeAmazonOriginalsCwWeblabTreatment,
        BuellerSettings::getPvdeAmazonOriginalsCwWeblabTreatment,
        treatmentTaskFactory) {

    companion object
}
