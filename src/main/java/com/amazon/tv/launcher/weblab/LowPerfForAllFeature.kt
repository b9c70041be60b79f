package com.amazon.tv.launcher.weblab

import com.amazon.tv.featureconfiguration.FeatureTreatment
import com.amazon.tv.launcher.BuellerApplication
import com.amazon.tv.launcher.ui.SleepIntentController
import javax.inject.Inject

/**
 * This weblab feature is used for boosting performance.
 *
 */
class LowPerfForAllFeature @Inject constructor(
    treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory,
    sleepStateObservable: SleepIntentController.SleepStateObservable,
    userAccountVerifiedObservable: BuellerApplication.UserAccountVerifiedObservable
) : PersistingSleepAwareWeblabFeature("FTV_LAUNCHER_LOW_PERF_FOR_ALL_941507",
    treatmentTaskFactory,
    sleepStateObservable,
    userAccountVerifiedObservable) {

    /**
     * T1 turns off blur only, T2 turns off blur and high performance, and any other state,
     * including null, leaves both on.
     */
    val isDisableBlurEffect: Boolean
        /**
         * Check if we disable the blur effects.
         *
         * @return true for treatment T1 or treatment T2
         */
        get() = state.let { it == FeatureTreatment.T1 || it == FeatureTreatment.T2 }

    /**
     * Check if we disable additional performance enhancements.
     *
     * @return true for treatment T2
     */
    val isDisableHighPerf: Boolean
        get() = state == FeatureTreatment.T2
}
