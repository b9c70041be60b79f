/*
 * Maps the search back-stack trimming experiment onto a sleep-aware weblab base class as an
 * enabled or disabled state. Fetched treatment strings are looked up in STATE_MAP. A changed
 * result goes through setState, while an unchanged one falls to the base handler. Callers read the
 * outcome through isEnabled.
 */
package com.amazon.tv.launcher.weblab

import android.util.Log
import com.amazon.tv.launcher.BuellerApplication
import com.amazon.tv.launcher.ui.SleepIntentController
import com.amazon.tv.util.Utils
import com.google.common.collect.ImmutableMap
import javax.inject.Inject

/**
 * The sleep-state and account-verified observables are passed straight to the base class, and this
 * class does not use them itself.
 */
class SearchBackStackTrimmingExperimentFeature @Inject constructor(
        treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory,
        sleepStateObservable: SleepIntentController.SleepStateObservable,
        userAccountVerifiedObservable: BuellerApplication.UserAccountVerifiedObservable
) : SleepAwareWeblabFeature<SearchBackStackTrimmingExperimentFeature.SearchBackStackTrimmingState>(
        "FTV_LAUNCHER_TRIM_BACK_STACK_849545", treatmentTaskFactory,
        sleepStateObservable, userAccountVerifiedObservable
) {

    /**
     * Disabled is the fallback, so trimming stays off unless T1 is received.
     */
    override fun getDefaultState(): SearchBackStackTrimmingState = SearchBackStackTrimmingState.FTV_LAUNCHER_TRIM_BACK_STACK_DISABLED

    override fun getStateMap(): Map<String, SearchBackStackTrimmingState> = STATE_MAP

    /**
     * toString returns the short code, such as "T1" or "C", which matches the STATE_MAP keys and
     * keeps log lines compact.
     */
    enum class SearchBackStackTrimmingState(private val mName: String) {
        FTV_LAUNCHER_TRIM_BACK_STACK_ENABLED("T1"),
        FTV_LAUNCHER_TRIM_BACK_STACK_DISABLED("C");

        override fun toString(): String {
            return mName
        }
    }

    /**
     * Each read logs the current state at info level and returns true only for the ENABLED value.
     */
    val isEnabled: Boolean
        get() {
            Log
                    .i(TAG, "Customer state value - $state")
            return state == SearchBackStackTrimmingState.FTV_LAUNCHER_TRIM_BACK_STACK_ENABLED
        }

    override fun onTreatmentFetched(treatment: String) {
        Log.d(TAG, "onTreatmentFetched for new treatment: $treatment for the weblab ID: $name")
        Log.d(TAG, "Previous treatment:$mTreatment")
        // An unknown treatment string looks up null, so it counts as a change whenever a state is
        // already held.
        if (mTreatment !== stateMap[treatment]) {
            setState(treatment)
        } else {
            super.onTreatmentFetched(treatment)
        }
    }

    companion object {
        private val TAG = Utils.safeTag(SearchBackStackTrimmingExperimentFeature::class.java.simpleName)
        private val STATE_MAP: Map<String, SearchBackStackTrimmingState>

        init {
            // "C" and "C_DEFAULT" both mean disabled, and only "T1" enables trimming.
            STATE_MAP = ImmutableMap.builder<String, SearchBackStackTrimmingState>()
                    .put("C", SearchBackStackTrimmingState.FTV_LAUNCHER_TRIM_BACK_STACK_DISABLED)
                    .put("C_DEFAULT", SearchBackStackTrimmingState.FTV_LAUNCHER_TRIM_BACK_STACK_DISABLED)
                    .put("T1", SearchBackStackTrimmingState.FTV_LAUNCHER_TRIM_BACK_STACK_ENABLED)
                    .build()
        }
    }
}
