/*
 * Defines a weblab feature with two states: enabled for treatment "T1", and disabled for "C" or
 * "C_DEFAULT". getDefaultState reads a secure setting keyed by the weblab name and falls back to
 * disabled when that setting is absent or unrecognized. init registers the object as its own state
 * change listener, so each state update is written back to the same setting. The next default read
 * then returns that state. Callers ask isEnabled, which compares the current state with the
 * enabled value.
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
 * Weblab for the ad manager device attributes. The latest state is persisted in secure settings
 * and used as the default state.
 */
class AdManagerDeviceAttributesFeature @Inject
constructor(treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory,
            sleepStateObservable: SleepIntentController.SleepStateObservable,
            userAccountVerifiedObservable: BuellerApplication.UserAccountVerifiedObservable,
            secureSettingsWrapper: SecureSettingsWrapper) :
        SleepAwareWeblabFeature<AdManagerDeviceAttributesFeature.AdManagerDeviceAttributesFeatureState>(
                "FTV_LAUNCHER_ADMANAGER_DEVICE_ATTRIBUTES_832821",
                treatmentTaskFactory,
                sleepStateObservable,
                userAccountVerifiedObservable),
        IStateChangeListener {

    // toString returns the weblab code, and onStateUpdated persists that code. For example,
    // ENABLED is stored as "T1", which STATE_MAP maps back to ENABLED on the next default read.
    enum class AdManagerDeviceAttributesFeatureState constructor(private val mName: String) {
        AD_MANAGER_DEVICE_ATTRIBUTES_FEATURE_ENABLED("T1"),
        AD_MANAGER_DEVICE_ATTRIBUTES_FEATURE_DISABLED("C");

        override fun toString(): String {
            return mName
        }
    }

    private val mSecureSettingsWrapper: SecureSettingsWrapper

    companion object {
        private val TAG = Utils.safeTag(AdManagerDeviceAttributesFeature::class.java.simpleName)

        /**
         * "C_DEFAULT" also resolves to disabled. The map's values are typed Any, so
         * getDefaultState casts the looked-up entry back to the enum.
         */
        private val STATE_MAP = ImmutableMap.builder<String, Any>()
                .put("C",
                        AdManagerDeviceAttributesFeatureState.AD_MANAGER_DEVICE_ATTRIBUTES_FEATURE_DISABLED)
                .put("C_DEFAULT",
                        AdManagerDeviceAttributesFeatureState.AD_MANAGER_DEVICE_ATTRIBUTES_FEATURE_DISABLED)
                .put("T1",
                        AdManagerDeviceAttributesFeatureState.AD_MANAGER_DEVICE_ATTRIBUTES_FEATURE_ENABLED)
                .build()
    }

    init {
        mSecureSettingsWrapper = secureSettingsWrapper
    }

    override fun getStateMap(): Map<String, Any> {
        return STATE_MAP
    }

    override fun getDefaultState(): AdManagerDeviceAttributesFeatureState {
        // Set data default value
        val value =
                mSecureSettingsWrapper.getSetting(
                        "FTV_LAUNCHER_ADMANAGER_DEVICE_ATTRIBUTES_832821")
        var state = AdManagerDeviceAttributesFeatureState.AD_MANAGER_DEVICE_ATTRIBUTES_FEATURE_DISABLED
        // The containsKey guard routes both a null setting and an unknown string such as "T2" to
        // the disabled fallback. This keeps the cast below from seeing a missing entry.
        if (value != null && getStateMap().containsKey(value)) {
            state = getStateMap().get(value) as AdManagerDeviceAttributesFeatureState
            Log.i(TAG, "get default value from Settings secure: $state")
        } else {
            Log.e(TAG, "fail to get default value from Settings secure, use global default value: $state")
        }
        return state
    }

    override fun init(application: Application) {
        super.init(application)
        // Registering here makes this object receive its own state updates, which is what keeps
        // the secure setting in step with the latest state.
        this.addStateChangeListener(this)
    }

    fun isEnabled(): Boolean {
        return AdManagerDeviceAttributesFeatureState.AD_MANAGER_DEVICE_ATTRIBUTES_FEATURE_ENABLED == getState()
    }

    override fun onStateUpdated(result: Any?) {
        Log.i(TAG, "update the default value $result")
        // A null result becomes the string "null", which is not in STATE_MAP, so the next default
        // read falls back to disabled.
        mSecureSettingsWrapper.putSetting(
                "FTV_LAUNCHER_ADMANAGER_DEVICE_ATTRIBUTES_832821", result.toString())
    }
}
