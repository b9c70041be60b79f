package com.amazon.tv.launcher.weblab

import com.amazon.tv.BuellerSettings
import com.amazon.tv.featureconfiguration.FeatureTreatment
import javax.inject.Inject

/**
 * Backend Weblab feature for the local search path fast forward request NodeFilter experience.
 */
class LocalSearchPathFFRequestNFExperienceWeblab @Inject constructor(
        buellerSettings: BuellerSettings,
        treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory) : SimpleWeblabFeature(
        "FTV_LAUNCHER_1125547", buellerSettings,
        BuellerSettings::setNFExperienceForFFRequestLocalSearchPath,
        BuellerSettings::getNFExperienceForFFRequestLocalSearchPath,
        treatmentTaskFactory
) {
    /**
     * There is no extra behaviour here. The treatment is stored and read through the two
     * BuellerSettings accessors passed to the base class.
     */
    companion object
}
