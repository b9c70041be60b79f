/*
 * Exposes one weblab experiment, kept through a settings setter and getter pair, as a flag that is
 * true only for T1. The flag comes in a cached form read once per instance and a live form read on
 * every access.
 */
package com.amazon.tv.launcher.weblab

import com.amazon.tv.BuellerSettings
import com.amazon.tv.featureconfiguration.FeatureTreatment
import javax.inject.Inject

class DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature
@Inject constructor(
        buellerSettings: BuellerSettings,
        treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory
) : SimpleWeblabFeature(
        "LAUNCHER_DETAILS_PAGE_OFFERS_ROW_AND_VIDEOS_GRID_VOICE_ENABLED_1252554",
        buellerSettings,
        BuellerSettings::setDetailsPageOffersRowFeatureTreatment,
        BuellerSettings::getDetailsPageOffersRowFeatureTreatment,
        treatmentTaskFactory
) {
    // Null until isEnabled is first read. After that, the first answer sticks for this instance
    // even if the treatment later changes.
    private var _isEnabled: Boolean? = null

    val isEnabled: Boolean
        get() {
            _isEnabled?.let {
                return it
            }

            val enabled = isEnabledForT1Treatment
            _isEnabled = enabled

            return enabled
        }

    // Runs the base treatment lookup on every access and gives false for any treatment other than
    // T1.
    val isEnabledForT1Treatment: Boolean
        get() = FeatureTreatment.T1 == getTreatmentAndRecordTrigger()

    companion object
}
