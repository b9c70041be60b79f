/*
 * Turns a weblab treatment into an enabled or disabled flag and writes each reported treatment to
 * BuellerSettings under the weblab key. getDefaultState reads that stored treatment back through
 * the state map, so the last recorded value becomes the default. init registers the object as its
 * own state-change listener, which is how updates reach the settings. isEnabled just compares the
 * current state with the enabled constant.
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
import com.google.common.collect.ImmutableMap

import javax.inject.Inject

class FRFocusSoundLevelReduceFeature @Inject constructor(
    treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory,
    sleepStateObservable: SleepIntentController.SleepStateObservable,
    userAccountVerifiedObservable: BuellerApplication.UserAccountVerifiedObservable
) : SleepAwareWeblabFeature<FRFocusSoundLevelReduceFeature.FrFocusSoundLevelReduceFeatureState>(
        FRFOCUSSOUNDLEVELREDUCE_WEBLAB_KEY,
    treatmentTaskFactory,
    sleepStateObservable,
    userAccountVerifiedObservable
), IStateChangeListener {
    val isEnabled: Boolean
        get() = FrFocusSoundLevelReduceFeatureState.FR_FOCUS_SOUND_LEVEL_REDUCE_ENABLED == state

    override fun getStateMap(): Map<String, FrFocusSoundLevelReduceFeatureState> = STATE_MAP

    /**
     * Falls back to DISABLED when nothing is stored or the stored treatment is not a key of the
     * map; for example, a stored T2 has no entry, so DISABLED is returned and an error is logged.
     */
    override fun getDefaultState(): FrFocusSoundLevelReduceFeatureState {
            // first get persisted treatment value from Bueller's Settings
            val persistedTreatment: FeatureTreatment? = BuellerSettings.getInstance().getWeblabValue(FRFOCUSSOUNDLEVELREDUCE_WEBLAB_KEY)
            var defaultValue: FrFocusSoundLevelReduceFeatureState = FrFocusSoundLevelReduceFeatureState.FR_FOCUS_SOUND_LEVEL_REDUCE_DISABLED
            if (persistedTreatment != null && stateMap.containsKey(persistedTreatment.name)) {
                defaultValue = stateMap[persistedTreatment.name]!!
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "get default value from BuellerSettings: $defaultValue")
                }
            } else {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "fail to get default value from BuellerSettings, use global default value: $defaultValue")
                }
            }
            return defaultValue
        }

    override fun init(application: Application) {
        super.init(application)
        // Registers this object as its own listener, so reported state changes arrive at
        // onStateUpdated below.
        addStateChangeListener(this)
    }

    override fun onStateUpdated(result: Any?) {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "update the default value $result")
        }
        // result.toString() yields the enum's mName, so FR_FOCUS_SOUND_LEVEL_REDUCE_ENABLED
        // becomes "T1" and valueOf returns FeatureTreatment.T1; a null result becomes "null", and
        // valueOf throws.
        BuellerSettings.getInstance().setWeblabValue(FRFOCUSSOUNDLEVELREDUCE_WEBLAB_KEY, FeatureTreatment.valueOf(result.toString()))
    }

    /**
     * toString returns the treatment name rather than the constant name, which is what lets
     * onStateUpdated turn a state back into a FeatureTreatment.
     */
    enum class FrFocusSoundLevelReduceFeatureState(private val mName: String) {
        FR_FOCUS_SOUND_LEVEL_REDUCE_ENABLED("T1"),
        FR_FOCUS_SOUND_LEVEL_REDUCE_DISABLED("C");

        override fun toString(): String {
            return mName
        }
    }

    companion object {
        private const val FRFOCUSSOUNDLEVELREDUCE_WEBLAB_KEY = "FTV_LAUNCHER_FR_FOCUS_SOUND_LEVEL_REDUCE_881379"
        private val TAG = Utils.safeTag(FRFocusSoundLevelReduceFeature::class.java.simpleName)
        /**
         * C and C_DEFAULT both map to DISABLED, so the round trip is lossy: a stored C_DEFAULT
         * reads back as DISABLED and is written again as C.
         */
        private val STATE_MAP: Map<String, FrFocusSoundLevelReduceFeatureState> = ImmutableMap.builder<String, FrFocusSoundLevelReduceFeatureState>()
            .put(FeatureTreatment.C.name, FrFocusSoundLevelReduceFeatureState.FR_FOCUS_SOUND_LEVEL_REDUCE_DISABLED)
            .put(FeatureTreatment.C_DEFAULT.name, FrFocusSoundLevelReduceFeatureState.FR_FOCUS_SOUND_LEVEL_REDUCE_DISABLED)
            .put(FeatureTreatment.T1.name, FrFocusSoundLevelReduceFeatureState.FR_FOCUS_SOUND_LEVEL_REDUCE_ENABLED)
            .build()
    }
}
