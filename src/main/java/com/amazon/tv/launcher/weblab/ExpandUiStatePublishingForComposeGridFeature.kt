/*
 * Applies the expanded UI state publishing gate to the compose grid, using its own weblab, remote
 * allow-list and settings accessors. Eligibility comes from the remote device-type list, and the
 * T1 treatment then switches the feature on. Reading the treatment records a trigger, and that
 * happens only for eligible devices. The first result of isEnabled is kept for later reads, while
 * isEnabledAndRefresh works it out again on each call.
 */
package com.amazon.tv.launcher.weblab

import android.util.Log
import com.amazon.tv.BuellerSettings
import com.amazon.tv.config.DeviceInfo
import com.amazon.tv.featureconfiguration.FeatureTreatment
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils
import javax.inject.Inject

/**
 * This represents the weblab feature for expanding the UI state publishing for compose grid.
 */
class ExpandUiStatePublishingForComposeGridFeature @Inject constructor(
    buellerSettings: BuellerSettings,
    treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory,
    private val remoteSettings: RemoteSettings
) : SimpleWeblabFeature(
    WEBLAB_ID_EXPAND_UI_STATE_PUBLISHING,
    buellerSettings,
    BuellerSettings::setExpandUiStatePublishingForComposeGridWeblabTreatment,
    BuellerSettings::getExpandUiStatePublishingForComposeGridWeblabTreatment,
    treatmentTaskFactory
) {
    companion object {
        private val TAG = Utils.safeTag(ExpandUiStatePublishingForComposeGridFeature::class.java.simpleName)

        private const val WEBLAB_ID_EXPAND_UI_STATE_PUBLISHING = "FTV_SEARCH_UNIV_UISTATE_COMPOSE_GRID_1221389"
    }

    /**
     * Stays null until isEnabled is first read. Later calls to isEnabledAndRefresh recompute but
     * never update this cached value.
     */
    private var _isEnabled : Boolean? = null

    val isEnabled: Boolean
        get() {
            return _isEnabled ?: isEnabledAndRefresh().also {
                _isEnabled = it
            }
        }

    /**
     * An unset remote value is treated as an empty list, so the device is disabled and no trigger
     * is recorded.
     */
    fun isEnabledAndRefresh(): Boolean {
        val eligibleDevices =
            remoteSettings.getEligibleExpandUiStatePublishingForComposeGridDeviceTypes().value ?: emptyList<String>()

        // The wildcard applies only when "*" is the sole entry; ["*"] enables every device, but
        // ["*", "a"] needs a literal match.
        if (eligibleDevices.size == 1 && eligibleDevices.first() == "*") {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(
                    TAG,
                    "Expand UI state publishing for compose grid feature is enabled for all devices" +
                        " because eligibleDevices=$eligibleDevices."
                )
            }
            // An eligible device is enabled only when the treatment equals T1; any other treatment
            // returns false.
            return FeatureTreatment.T1 == getTreatmentAndRecordTrigger()
        }

        // Entries in the allow-list are compared with the encrypted device type id.
        val deviceTypeId = DeviceInfo.getInstance().encryptedDeviceTypeId
        if (eligibleDevices.contains(deviceTypeId)) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(
                    TAG,
                    "Expand UI state publishing for compose grid feature is enabled for the set of " +
                        "eligibleDevices=$eligibleDevices."
                )
            }
            return FeatureTreatment.T1 == getTreatmentAndRecordTrigger()
        }

        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(
                TAG,
                "Expand UI state publishing for compose grid feature is disabled for the device=${deviceTypeId}" +
                    " because the set of eligibleDevices=$eligibleDevices."
            )
        }
        // Reached when the list is non-empty without a sole wildcard and lacks this device, or
        // when the list is empty.
        return false
    }
}
