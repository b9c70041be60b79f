/*
 * Maps the treatment strings fetched for one experiment onto four mitigation states and exposes
 * the current state. The sleep-aware base class drives fetching, and onTreatmentFetched receives
 * each result. It either moves the feature to the mapped state or, when the state is unchanged,
 * defers to the base handling. Until a treatment applies, getDefaultState supplies the disabled
 * state.
 */
package com.amazon.tv.launcher.weblab

import android.util.Log

import com.amazon.tv.launcher.BuellerApplication
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.ui.SleepIntentController
import com.amazon.tv.util.Utils
import com.google.common.collect.ImmutableMap

import javax.inject.Inject

/**
 * Weblab feature for accidental purchase mitigation.
 */
class AccidentalPurchaseMitigationFeature @Inject constructor(
    treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory,
    sleepStateObservable: SleepIntentController.SleepStateObservable,
    userAccountVerifiedObservable: BuellerApplication.UserAccountVerifiedObservable
) : SleepAwareWeblabFeature<AccidentalPurchaseMitigationFeature.AccidentalPurchaseMitigationFeatureState>(
    FEATURE_NAME,
    treatmentTaskFactory,
    sleepStateObservable,
    userAccountVerifiedObservable
) {
    /**
     * Used before any treatment is known; both "C" and "C_DEFAULT" map to this same state.
     */
    override fun getDefaultState(): AccidentalPurchaseMitigationFeatureState {
        return AccidentalPurchaseMitigationFeatureState.ACCIDENTAL_PURCHASE_MITIGATION_DISABLED
    }

    override fun getStateMap(): Map<String, AccidentalPurchaseMitigationFeatureState> {
        return STATE_MAP
    }

    //Helper method Get current treatment of Weblab instance
    fun getFeatureState(): AccidentalPurchaseMitigationFeatureState {
        // Logs the current state at info level only when logging is enabled for this tag, then
        // returns the state from getState.
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Customer state value - $state")
        }
        return getState()
    }

    /**
     * Called once a new treatment is fetched.
     *
     * @param treatment Current treatment
     */
    override fun onTreatmentFetched(treatment: String) {
        // The two debug logs are checked separately and print the new treatment string and the
        // stored previous treatment.
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "onTreatmentFetched for new treatment: $treatment for the weblab ID: $name")
        }
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "Previous treatment: $mTreatment")
        }
        // Compares the stored treatment by reference with the state the new string maps to. An
        // unknown string maps to null, which also differs and goes to setState, while a match
        // falls through to the base class handling.
        if (mTreatment !== stateMap[treatment]) {
            setState(treatment)
        } else {
            super.onTreatmentFetched(treatment)
        }
    }

    /**
     * toString returns the short code, which is a key in STATE_MAP, so a printed state looked up
     * again maps back to itself; "C_DEFAULT" has no enum constant of its own.
     */
    enum class AccidentalPurchaseMitigationFeatureState private constructor(private val mName: String) {
        ACCIDENTAL_PURCHASE_MITIGATION_DISABLED("C"),
        ACCIDENTAL_PURCHASE_MITIGATION_ENABLED_FR_SLOT_ONE("T1"),
        ACCIDENTAL_PURCHASE_MITIGATION_ENABLED_FR_SLOT_ANY("T2"),
        ACCIDENTAL_PURCHASE_MITIGATION_ENABLED_FR_SLOT_ANY_DETAILS_PAGE_ONLY("T3");
        override fun toString(): String {
            return mName
        }
    }

    companion object {

        private val TAG = Utils.safeTag(AccidentalPurchaseMitigationFeature::class.java
            .simpleName)

        private const val FEATURE_NAME =
            "FTV_DPX_ACCIDENTAL_PURCHASE_MITIGATION_EXPERIMENT_NBB_1207370"

        /**
         * Immutable lookup from treatment string to state; strings not listed here have no state.
         */
        private val STATE_MAP: Map<String, AccidentalPurchaseMitigationFeatureState> = ImmutableMap.builder<String, AccidentalPurchaseMitigationFeatureState>()
            .put("C", AccidentalPurchaseMitigationFeatureState.ACCIDENTAL_PURCHASE_MITIGATION_DISABLED)
            .put("C_DEFAULT", AccidentalPurchaseMitigationFeatureState.ACCIDENTAL_PURCHASE_MITIGATION_DISABLED)
            .put("T1", AccidentalPurchaseMitigationFeatureState.ACCIDENTAL_PURCHASE_MITIGATION_ENABLED_FR_SLOT_ONE)
            .put("T2", AccidentalPurchaseMitigationFeatureState.ACCIDENTAL_PURCHASE_MITIGATION_ENABLED_FR_SLOT_ANY)
            .put("T3", AccidentalPurchaseMitigationFeatureState.ACCIDENTAL_PURCHASE_MITIGATION_ENABLED_FR_SLOT_ANY_DETAILS_PAGE_ONLY)
            .build()
    }
}
