/*
 * Decides whether expanded UI state publishing is on for this device by combining a remote
 * allow-list of device types with a weblab treatment. The allow-list is checked first, and the
 * treatment is read, with its trigger recorded, only when the device is eligible. The isEnabled
 * getter caches the first answer for the life of the instance. isEnabledAndRefresh recomputes the
 * answer on every call.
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
 * This represents the weblab feature for expanding the UI state publishing.
 */
class ExpandUiStatePublishingFeature @Inject constructor(
    buellerSettings: BuellerSettings,
    treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory,
    private val remoteSettings: RemoteSettings
) : SimpleWeblabFeature(
    WEBLAB_ID_EXPAND_UI_STATE_PUBLISHING,
    buellerSettings,
    BuellerSettings::setExpandUiStatePublishingWeblabTreatment,
    BuellerSettings::getExpandUiStatePublishingWeblabTreatment,
    treatmentTaskFactory
) {
    companion object {
        private val TAG = Utils.safeTag(ExpandUiStatePublishingFeature::class.java.simpleName)

        private const val WEBLAB_ID_EXPAND_UI_STATE_PUBLISHING = "FTV_SEARCH_UNIV_UISTATE_1215759"
    }

    /**
     * Null means not computed yet. After the first read of isEnabled it holds that answer, and a
     * later direct call to isEnabledAndRefresh does not overwrite it.
     */
    private var _isEnabled : Boolean? = null

    val isEnabled: Boolean
        get() {
            return _isEnabled ?: isEnabledAndRefresh().also {
                _isEnabled = it
            }
        }

    /**
     * A null remote value becomes an empty list, which matches no device, so the method returns
     * false without reading the treatment.
     */
    fun isEnabledAndRefresh(): Boolean {
        val eligibleDevices =
            remoteSettings.getEligibleExpandUiStatePublishingDeviceTypes().value ?: emptyList<String>()

        // Only a list of exactly one "*" is a wildcard; ["*", "x"] falls through to the literal
        // device-type check below.
        if (eligibleDevices.size == 1 && eligibleDevices.first() == "*") {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(
                    TAG,
                    "Expand UI state publishing feature is enabled for all devices" +
                        " because eligibleDevices=$eligibleDevices."
                )
            }
            // Returns true only when the treatment is T1; any other treatment disables the feature
            // even though the device is eligible.
            return FeatureTreatment.T1 == getTreatmentAndRecordTrigger()
        }

        // The allow-list is matched against the encrypted device type id, so its entries must be
        // in that same form.
        val deviceTypeId = DeviceInfo.getInstance().encryptedDeviceTypeId
        if (eligibleDevices.contains(deviceTypeId)) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(
                    TAG,
                    "Expand UI state publishing feature is enabled for the set of " +
                        "eligibleDevices=$eligibleDevices."
                )
            }
            return FeatureTreatment.T1 == getTreatmentAndRecordTrigger()
        }

        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(
                TAG,
                "Expand UI state publishing feature is disabled for the device=${deviceTypeId}" +
                    " because the set of eligibleDevices=$eligibleDevices."
            )
        }
        // Ineligible devices return here without calling getTreatmentAndRecordTrigger, so no
        // trigger is recorded for them.
        return false
    }
}
