/*
 * Keeps a sleep-aware weblab's FeatureTreatment in BuellerSettings under its weblab id. After
 * init, the feature listens to its own state changes, and each update is written to that settings
 * key. getDefaultState reads the same key back, so the last stored treatment serves as the
 * default. getStateMap supplies FeatureTreatment's treatment map.
 */
package com.amazon.tv.launcher.weblab

import android.app.Application
import android.util.Log
import com.amazon.tv.BuellerSettings
import com.amazon.tv.featureconfiguration.FeatureTreatment
import com.amazon.tv.launcher.BuellerApplication
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.features.IStateChangeListener
import com.amazon.tv.launcher.ui.SleepIntentController
import com.amazon.tv.util.Utils

/**
 * This is a weblab feature that persists its data on the state changed
 */
abstract class PersistingSleepAwareWeblabFeature(
        private val weblabId: String,
        treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory,
        sleepStateObservable: SleepIntentController.SleepStateObservable,
        userAccountVerifiedObservable: BuellerApplication.UserAccountVerifiedObservable
) : SleepAwareWeblabFeature<FeatureTreatment>(
        weblabId, treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable), IStateChangeListener {

    override fun getStateMap(): Map<String?, FeatureTreatment> {
        return FeatureTreatment.getTreatmentMap()
    }

    /**
     * Calls super.init first, then registers this object as its own state change listener so that
     * updates reach onStateUpdated.
     */
    override fun init(application: Application) {
        super.init(application)

        // add the persisting state change listener
        addStateChangeListener(this)
    }

    override fun getDefaultState(): FeatureTreatment {

        // attempt to load from the persistence settings
        return BuellerSettings
                .getInstance()
                .getWeblabValue(weblabId)
    }

    override fun onStateUpdated(data: Any?) {
        // The cast assumes every update carries a FeatureTreatment: a null or any other type makes
        // it throw.
        val result = data as FeatureTreatment

        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Weblab $weblabId updated to $result")
        }

        // Writes to the key getDefaultState reads, so a later default returns this value.
        BuellerSettings
                .getInstance()
                .setWeblabValue(weblabId, result)
    }

    companion object {
        private val TAG = Utils.safeTag(PersistingSleepAwareWeblabFeature::class.java.simpleName)
    }
}
