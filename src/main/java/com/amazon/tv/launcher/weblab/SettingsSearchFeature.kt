/*
 * Wraps the settings-search weblab as a SimpleWeblabFeature whose isEnabled check fetches, records
 * and persists the treatment.
 */
package com.amazon.tv.launcher.weblab

import com.amazon.tv.BuellerSettings
import com.amazon.tv.featureconfiguration.FeatureTreatment
import javax.inject.Inject

/**
 * The treatment is C until one is persisted or fetched, so isEnabled stays false until then.
 */
class SettingsSearchFeature @Inject constructor(
        buellerSettings: BuellerSettings,
        treatmentTaskFactory:AsyncWeblabTreatmentTaskFactory
): SimpleWeblabFeature(
        "FTV_SETTINGS_SEARCH_RELEASE_V2_1256578",
        buellerSettings,
        BuellerSettings::setSettingsSearchFeatureWeblabTreatment,
        BuellerSettings::getSettingsSearchFeatureWeblabTreatment,
        treatmentTaskFactory
) {

    companion object {
    }

    /**
     * Records the trigger and returns true when the treatment is T1.
     */
    fun isEnabled() = getTreatmentAndRecordTrigger() == FeatureTreatment.T1
}
