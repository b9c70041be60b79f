/*
 * Maps the weblab's treatment strings to three feature states and copies each state update into a
 * secure setting. The base class SleepAwareWeblabFeature gets the experiment key, the treatment
 * task factory and the sleep and account-verified observables. This class supplies the default
 * state and the lookup map. init registers the object as its own state change listener, so
 * onStateUpdated runs on later updates.
 */
package com.amazon.tv.launcher.weblab

import android.app.Application
import com.amazon.tv.launcher.BuellerApplication
import com.amazon.tv.launcher.features.IStateChangeListener
import com.amazon.tv.launcher.ui.SleepIntentController
import com.amazon.tv.launcher.util.SecureSettingsWrapper
import com.google.common.collect.ImmutableMap
import javax.inject.Inject

class DCMDeprecationFeature @Inject constructor(
    treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory,
    sleepStateObservable: SleepIntentController.SleepStateObservable,
    userAccountVerifiedObservable: BuellerApplication.UserAccountVerifiedObservable,
    private val mSecureSettingsWrapper: SecureSettingsWrapper
) : SleepAwareWeblabFeature<DCMDeprecationFeature.DCMDeprecationFeatureState>(
    "FIRETV_LAUNCHER_DEPRECATE_DCM_1062881",
    treatmentTaskFactory,
    sleepStateObservable,
    userAccountVerifiedObservable
), IStateChangeListener {

    enum class DCMDeprecationFeatureState(private val mName: String) {

        DEPRECATE_DCM("T1"),
        USE_DCM("C"),
        /**
         * DEFAULT shares "C" with USE_DCM, so both write "C" to the setting and neither enables
         * deprecation.
         */
        DEFAULT("C");

        override fun toString(): String {
            return mName
        }
    }

    companion object {
        /**
         * "C_DEFAULT" also resolves to USE_DCM; no key maps to DEFAULT, which only getDefaultState
         * returns.
         */
        private val STATE_MAP = ImmutableMap.of(
            "C",
            DCMDeprecationFeatureState.USE_DCM,
            "C_DEFAULT",
            DCMDeprecationFeatureState.USE_DCM,
            "T1",
            DCMDeprecationFeatureState.DEPRECATE_DCM
        )
    }

    override fun getDefaultState(): DCMDeprecationFeatureState {
        return DCMDeprecationFeatureState.DEFAULT
    }

    override fun getStateMap(): Map<String, DCMDeprecationFeatureState> {
        return STATE_MAP
    }

    override fun init(application: Application) {
        super.init(application)
        addStateChangeListener(this)
    }

    val isDCMDeprecationEnabled: Boolean
        get() = DCMDeprecationFeatureState.DEPRECATE_DCM == state

    override fun onStateUpdated(result: Any?) {
        // toString on a state yields its short name, so DEPRECATE_DCM stores "T1"; a null result
        // stores "null".
        mSecureSettingsWrapper.putSetting("FIRETV_LAUNCHER_DEPRECATE_DCM_1062881", result.toString())
    }
}
