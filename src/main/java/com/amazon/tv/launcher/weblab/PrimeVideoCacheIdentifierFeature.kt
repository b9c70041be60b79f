package com.amazon.tv.launcher.weblab

import com.amazon.tv.BuellerSettings
import javax.inject.Inject

/**
 * Feature to update the identifier used for the PV cache
 */
class PrimeVideoCacheIdentifierFeature @Inject constructor(
        buellerSettings: BuellerSettings,
        treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory
) : SimpleWeblabFeature(
        "FIRE_TV_LAUNCHER_UPDATE_PV_CACHING_IDENTIFIER_1201871",
        buellerSettings,
        BuellerSettings::setPrimeVideoCacheIdentifierWeblabTreatment,
        BuellerSettings::getPrimeVideoCacheIdentifierWeblabTreatment,
        treatmentTaskFactory
)
