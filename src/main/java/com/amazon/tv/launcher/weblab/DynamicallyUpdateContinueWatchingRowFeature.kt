/*
 * Turns the treatment fetched for one weblab into a three-valued state that gates refreshing of
 * the continue-watching row. The sleep-aware base class drives fetching and holds the state.
 * STATE_MAP translates each treatment code into a state, and getDefaultState covers the case where
 * no treatment applies. Callers read the state through the two predicates. onTreatmentFetched
 * decides whether a new result should replace the current state.
 */
package com.amazon.tv.launcher.weblab

import android.util.Log
import com.amazon.tv.launcher.BuellerApplication
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.ui.SleepIntentController
import com.amazon.tv.util.Utils
import com.google.common.collect.ImmutableMap
import javax.inject.Inject

class DynamicallyUpdateContinueWatchingRowFeature @Inject constructor(
    treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory,
    sleepStateObservable: SleepIntentController.SleepStateObservable,
    userAccountVerifiedObservable: BuellerApplication.UserAccountVerifiedObservable
) : SleepAwareWeblabFeature< DynamicallyUpdateContinueWatchingRowFeature.DynamicallyUpdateContinueWatchingRowFeatureState >(
    WEBLAB_ID,
    treatmentTaskFactory,
    sleepStateObservable,
    userAccountVerifiedObservable
) {

    companion object {
        private val TAG = Utils.safeTag(DynamicallyUpdateContinueWatchingRowFeature::class.java.simpleName)

        private const val WEBLAB_ID = "FTV_LAUNCHER_UPDATE_CONTINUE_WATCHING_1144126"
        /**
         * Both "C" and "C_DEFAULT" map to DISABLED, "T1" maps to the background variant and "T2"
         * to the full variant; any other code has no entry.
         */
        private val STATE_MAP = ImmutableMap.builder< String, DynamicallyUpdateContinueWatchingRowFeatureState >()
            .put("C", DynamicallyUpdateContinueWatchingRowFeatureState.UPDATE_CONTINUE_WATCHING_ROW_DISABLED)
            .put("C_DEFAULT", DynamicallyUpdateContinueWatchingRowFeatureState.UPDATE_CONTINUE_WATCHING_ROW_DISABLED)
            .put("T1", DynamicallyUpdateContinueWatchingRowFeatureState.UPDATE_CONTINUE_WATCHING_ROW_BACKGROUND)
            .put("T2", DynamicallyUpdateContinueWatchingRowFeatureState.UPDATE_CONTINUE_WATCHING_ROW)
        .build()
    }

    /**
     * toString returns the code held in mName, so DISABLED prints as "C" and never as "C_DEFAULT".
     */
    enum class DynamicallyUpdateContinueWatchingRowFeatureState(private val mName: String) {
        UPDATE_CONTINUE_WATCHING_ROW_DISABLED("C"),
        UPDATE_CONTINUE_WATCHING_ROW_BACKGROUND("T1"),
        UPDATE_CONTINUE_WATCHING_ROW("T2");

        override fun toString(): String = mName
    }

    override fun getDefaultState() = DynamicallyUpdateContinueWatchingRowFeatureState.UPDATE_CONTINUE_WATCHING_ROW_DISABLED
    override fun getStateMap() = STATE_MAP

    /**
     * Example: BACKGROUND gives true here but false from the foreground check below; only
     * UPDATE_CONTINUE_WATCHING_ROW passes both checks.
     */
    fun isUpdateContinueWatchingRowEnabled() = state != DynamicallyUpdateContinueWatchingRowFeatureState.UPDATE_CONTINUE_WATCHING_ROW_DISABLED
    fun isUpdateContinueWatchingRowForegroundEnabled() = state == DynamicallyUpdateContinueWatchingRowFeatureState.UPDATE_CONTINUE_WATCHING_ROW

    override fun onTreatmentFetched(result: String) {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "onTreatmentFetched for new treatment: $result for the weblab ID: $name")
        }
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "Previous treatment: $mTreatment")
        }
        // A code missing from the map looks up null, which differs from any non-null mTreatment,
        // so it reaches setState. Fetching "C_DEFAULT" while already DISABLED counts as no change
        // and goes to super instead.
        if (mTreatment != stateMap[result]) {
            setState(result)
        } else {
            super.onTreatmentFetched(result)
        }
    }

}
