/*
 * Provides a weblab-driven on/off switch for lowering player sound in the mini detail page flow.
 * The state property comes from SleepAwareWeblabFeature, which is given the weblab name, task
 * factory and sleep and account-verified observables. This subclass supplies only the default
 * state and the map from treatment strings to enum values, and isEnabled checks that state against
 * the enabled constant.
 */
package com.amazon.tv.launcher.weblab

import com.amazon.tv.launcher.BuellerApplication
import com.amazon.tv.launcher.ui.SleepIntentController
import com.amazon.tv.launcher.weblab.MiniDetailsSoundLevelReduceFeature.MiniDetailsSoundLevelReduceFeatureState
import com.amazon.tv.launcher.weblab.MiniDetailsSoundLevelReduceFeature.MiniDetailsSoundLevelReduceFeatureState.MINI_DETAILS_SOUND_LEVEL_REDUCE_DISABLED
import com.amazon.tv.launcher.weblab.MiniDetailsSoundLevelReduceFeature.MiniDetailsSoundLevelReduceFeatureState.MINI_DETAILS_SOUND_LEVEL_REDUCE_ENABLED
import com.amazon.tv.util.Utils
import com.google.common.collect.ImmutableMap
import javax.inject.Inject

/**
 * Backend Weblab feature to enable/disable reduction in the Player sound. This one is applied for
 * the Mini Detail Page specific flow
 */
class MiniDetailsSoundLevelReduceFeature @Inject constructor(
    treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory, sleepStateObservable: SleepIntentController.SleepStateObservable,
    userAccountVerifiedObservable: BuellerApplication.UserAccountVerifiedObservable) : SleepAwareWeblabFeature<MiniDetailsSoundLevelReduceFeatureState?>("FTV_DPX_MINI_DP_SOUND_LEVEL_REDUCE_1282473", treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable) {

    /**
     * Returning disabled means the sound reduction is off by default.
     */
    override fun getDefaultState(): MiniDetailsSoundLevelReduceFeatureState? {
        return MINI_DETAILS_SOUND_LEVEL_REDUCE_DISABLED
    }

    override fun getStateMap(): Map<String, MiniDetailsSoundLevelReduceFeatureState?>? {
        return STATE_MAP
    }

    /**
     * The enabled constant is on the left, so a null state simply compares false.
     */
    val isEnabled: Boolean
        get() = MINI_DETAILS_SOUND_LEVEL_REDUCE_ENABLED == state

    /**
     * States for the feature.
     */
    enum class MiniDetailsSoundLevelReduceFeatureState(private val mName: String) {
        MINI_DETAILS_SOUND_LEVEL_REDUCE_ENABLED("T1"), MINI_DETAILS_SOUND_LEVEL_REDUCE_DISABLED("C");

        /**
         * Gives the treatment code, "T1" or "C", not the constant name.
         */
        override fun toString(): String {
            return mName
        }

    }

    companion object {
        private val TAG = Utils.safeTag(MiniDetailsSoundLevelReduceFeature::class.java.simpleName)
        /**
         * "C" and "C_DEFAULT" both map to disabled, and only "T1" maps to enabled. Any other
         * treatment string has no entry here.
         */
        private val STATE_MAP = ImmutableMap.builder<String, MiniDetailsSoundLevelReduceFeatureState>()
                .put("C", MINI_DETAILS_SOUND_LEVEL_REDUCE_DISABLED)
                .put("C_DEFAULT", MINI_DETAILS_SOUND_LEVEL_REDUCE_DISABLED)
                .put("T1", MINI_DETAILS_SOUND_LEVEL_REDUCE_ENABLED).build()
    }
}
