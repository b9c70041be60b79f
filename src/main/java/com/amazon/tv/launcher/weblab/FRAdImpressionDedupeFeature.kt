package com.amazon.tv.launcher.weblab

import com.amazon.tv.BuellerSettings
import com.amazon.tv.featureconfiguration.FeatureTreatment
import com.amazon.tv.launcher.ui.SleepIntentController
import com.amazon.tv.util.Utils

import javax.inject.Inject

/**
 * A feature that gates whether FR ad impressions will be deduped (or not)
 */
class FRAdImpressionDedupeFeature @Inject constructor(
    buellerSettings: BuellerSettings,
    sleepStateObservable: SleepIntentController.SleepStateObservable,
    treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory
) : SimpleWeblabFeature(
    "FTV_LAUNCHER_1301598",
    buellerSettings,
    BuellerSettings::setFrAdImpressionDedupeWeblabTreatment,
    BuellerSettings::getFrAdImpressionDedupeWeblabTreatment,
    treatmentTaskFactory
) {

    /**
     * Duplicate ad impressions are allowed only for the T1 treatment.
     */
    fun isDuplicatesAllowed(): Boolean = FeatureTreatment.T1 == lastTriggeredTreatment

    init {
        // Update the treatment on sleep state changes, keeping it fresh
        // without hitting weblabs all the time.
        sleepStateObservable.registerObserver(SleepIntentController.ISleepStateObserver {
            // Every sleep-state change records a new trigger, not only transitions in one
            // direction.
            getTreatmentAndRecordTrigger()
        })
    }

    /**
     * A refresh goes through the same call as a sleep-state change, so it also records a trigger.
     * isDuplicatesAllowed then sees the treatment from the latest refresh or wake.
     */
    override fun refreshTreatment() {
        getTreatmentAndRecordTrigger()
    }

    companion object {
        private val TAG = Utils.safeTag(FRAdImpressionDedupeFeature::class.java.simpleName)
    }
}
