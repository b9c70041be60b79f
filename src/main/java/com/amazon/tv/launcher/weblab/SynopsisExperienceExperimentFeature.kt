/*
 * Turns one weblab experiment into a yes/no switch for the synopsis experience. The sleep-aware
 * superclass receives the feature name, the treatment task factory and the sleep and
 * account-verified observables. This subclass supplies only the default state and the table from
 * treatment strings to states. isSynopsisExperienceEnabled reads the inherited state.
 */
package com.amazon.tv.launcher.weblab

import com.amazon.tv.launcher.BuellerApplication
import com.amazon.tv.launcher.ui.SleepIntentController
import com.amazon.tv.launcher.weblab.SynopsisExperienceExperimentFeature.SynopsisExperienceExperimentFeatureState.SYNOPSIS_EXPERIENCE_EXPERIMENT_DISABLED
import com.amazon.tv.launcher.weblab.SynopsisExperienceExperimentFeature.SynopsisExperienceExperimentFeatureState.SYNOPSIS_EXPERIENCE_EXPERIMENT_ENABLED
import com.google.common.collect.ImmutableMap
import javax.inject.Inject

/**
 * Synopsis Experience Experiment weblab feature, sole treatment T1
 * enables the synopsis experience
 */
class SynopsisExperienceExperimentFeature @Inject constructor(
    treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory,
    sleepStateObservable: SleepIntentController.SleepStateObservable,
    userAccountVerifiedObservable: BuellerApplication.UserAccountVerifiedObservable
) : SleepAwareWeblabFeature<SynopsisExperienceExperimentFeature.SynopsisExperienceExperimentFeatureState>(
    FEATURE_NAME,
    treatmentTaskFactory,
    sleepStateObservable,
    userAccountVerifiedObservable
) {

    /**
     * The default is control, with the experience off.
     */
    override fun getDefaultState() = SYNOPSIS_EXPERIENCE_EXPERIMENT_DISABLED

    override fun getStateMap() = STATE_MAP

    /**
     * This is false for every state other than enabled, including the default.
     */
    fun isSynopsisExperienceEnabled() = state == SYNOPSIS_EXPERIENCE_EXPERIMENT_ENABLED

    enum class SynopsisExperienceExperimentFeatureState(private val mName: String) {
        SYNOPSIS_EXPERIENCE_EXPERIMENT_DISABLED("C"),
        SYNOPSIS_EXPERIENCE_EXPERIMENT_ENABLED("T1");

        /**
         * Prints the short treatment code, C or T1, which matches the keys of STATE_MAP.
         */
        override fun toString(): String = mName
    }

    companion object {
        private const val FEATURE_NAME = "FTV_DPX_SYNOPSIS_EXPERIMENT_980593"

        /**
         * Guava's builder throws on duplicate keys at build time, so each treatment string may
         * appear only once. C and C_DEFAULT both map to disabled, and only T1 maps to enabled.
         */
        private val STATE_MAP = ImmutableMap.builder<String, SynopsisExperienceExperimentFeatureState>()
            .put("C", SYNOPSIS_EXPERIENCE_EXPERIMENT_DISABLED)
            .put("C_DEFAULT", SYNOPSIS_EXPERIENCE_EXPERIMENT_DISABLED)
            .put("T1", SYNOPSIS_EXPERIENCE_EXPERIMENT_ENABLED)
            .build()
    }
}
