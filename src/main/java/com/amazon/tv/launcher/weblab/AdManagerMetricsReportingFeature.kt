/*
 * Ties an experiment's treatment to a secure setting stored under the feature name, so the last
 * known state persists and becomes the default next time. getDefaultState reads the setting and
 * maps it through STATE_MAP. init registers the feature as its own state listener, and
 * onStateUpdated writes each new state back as its short code.
 */
package com.amazon.tv.launcher.weblab

import android.app.Application
import android.util.Log

import com.amazon.tv.launcher.BuellerApplication
import com.amazon.tv.launcher.features.IStateChangeListener
import com.amazon.tv.launcher.ui.SleepIntentController
import com.amazon.tv.launcher.util.SecureSettingsWrapper
import com.amazon.tv.util.Utils
import com.google.common.collect.ImmutableMap

import javax.inject.Inject

/**
 * launcher adManager weblab for metrics reporting
 */
class AdManagerMetricsReportingFeature @Inject constructor(
    treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory,
    sleepStateObservable: SleepIntentController.SleepStateObservable,
    userAccountVerifiedObservable: BuellerApplication.UserAccountVerifiedObservable,
    private val mSecureSettingsWrapper: SecureSettingsWrapper
) :
    SleepAwareWeblabFeature<AdManagerMetricsReportingFeature.AdManagerMetricsReportingFeatureState>(
        FEATURE_NAME,
        treatmentTaskFactory,
        sleepStateObservable,
        userAccountVerifiedObservable
    ),
    IStateChangeListener {

    override fun getDefaultState(): AdManagerMetricsReportingFeatureState {
        // The setting may be absent, giving null, or hold a string that is not a map key; both
        // cases fall back to DEFAULT_VALUE.
        val defaultValue = mSecureSettingsWrapper.getSetting(FEATURE_NAME)
        var result = DEFAULT_VALUE
        // get this one from Settings.secure
        if (defaultValue != null && stateMap.containsKey(defaultValue)) {
            // The non-null assertion rests on the containsKey check just above it.
            result = stateMap[defaultValue]!!
            Log.i(TAG, "get default value from Settings secure: $result")
        } else {
            Log.e(TAG, "fail to get default value from Settings secure, use global default value: $DEFAULT_VALUE")
        }
        return result
    }

    override fun getStateMap(): Map<String, AdManagerMetricsReportingFeatureState> {
        return STATE_MAP
    }

    /**
     * super.init runs first; the feature then listens to its own state changes so that each one is
     * persisted.
     */
    override fun init(application: Application) {
        super.init(application)
        // add a listener, when state change, update it to Settings_secure
        addStateChangeListener(this)
    }

    /**
     * The stored text is state.toString(), which for these enums is "T1" or "C". Both are keys of
     * STATE_MAP, so getDefaultState can read the value back. A null state would be stored as
     * "null", which maps to nothing and falls back to the default.
     */
    override fun onStateUpdated(state: Any?) {
        // write weblab treatment to secure setting
        Log.i(TAG, "update the default value $state")
        // update to secure sttings
        mSecureSettingsWrapper.putSetting(FEATURE_NAME, state.toString())
    }

    /**
     * Each state prints as its short code, which is the text written to the setting.
     */
    enum class AdManagerMetricsReportingFeatureState(private val mName: String) {
        AD_MANAGER_METRICS_REPORTING_FEATURE_ENABLED("T1"),
        AD_MANAGER_METRICS_REPORTING_FEATURE_DISABLED("C");

        override fun toString(): String {
            return mName
        }
    }

    companion object {
        /**
         * The log tag is taken from the state enum's simple name, not the feature class's.
         */
        private val TAG = Utils.safeTag(AdManagerMetricsReportingFeatureState::class.java.simpleName)
        /**
         * Both "C" and "C_DEFAULT" read back as disabled; only "T1" enables reporting.
         */
        private val STATE_MAP: Map<String, AdManagerMetricsReportingFeatureState> =
            ImmutableMap.builder<String, AdManagerMetricsReportingFeatureState>()
                .put("C", AdManagerMetricsReportingFeatureState.AD_MANAGER_METRICS_REPORTING_FEATURE_DISABLED)
                .put("C_DEFAULT", AdManagerMetricsReportingFeatureState.AD_MANAGER_METRICS_REPORTING_FEATURE_DISABLED)
                .put("T1", AdManagerMetricsReportingFeatureState.AD_MANAGER_METRICS_REPORTING_FEATURE_ENABLED)
                .build()

        //a weblab treatment settings.secure default value
        private val DEFAULT_VALUE = AdManagerMetricsReportingFeatureState.AD_MANAGER_METRICS_REPORTING_FEATURE_DISABLED
        /**
         * Passed to the base class and also used as the secure setting key.
         */
        private const val FEATURE_NAME = "FTV_LAUNCHER_ADMANAGER_METRICS_REPORTING_WEBLAB_788756"
    }
}
