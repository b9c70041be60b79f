/*
 * Gates a locally rotated featured feature on two checks: the device type must appear in a
 * remotely supplied set, or that set must be the lone wildcard, and the weblab treatment must be
 * T1. When the base class delivers a new treatment, it is passed up first. Then, on an IO
 * coroutine, it is compared with the value stored for a hashed account key in private shared
 * preferences, and a counter metric is recorded only when nothing is stored or the value differs.
 * init must run before any report, because reporting needs the Application held here.
 */
package com.amazon.tv.launcher.weblab

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.amazon.tv.config.DeviceInfo
import com.amazon.tv.featureconfiguration.FeatureTreatment
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.BuellerApplication
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.content.UserAccountManager
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.LocalFrWeblabTreatment
import com.amazon.tv.launcher.ui.SleepIntentController
import com.amazon.tv.util.Utils
import java.lang.ref.WeakReference
import java.security.MessageDigest
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContextualFeaturedRotatorFeature @Inject constructor(treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory,
                                                           sleepStateObservable: SleepIntentController.SleepStateObservable,
                                                           userAccountVerifiedObservable: BuellerApplication.UserAccountVerifiedObservable,
                                                           private val metricsReporter: IMetricsReporter,
                                                           private val remoteSettings: RemoteSettings)
    :
    PersistingSleepAwareWeblabFeature(
        "FTV_LAUNCHER_1100869",
        treatmentTaskFactory,
        sleepStateObservable,
        userAccountVerifiedObservable
    ) {

    /**
     * Weak so this feature does not keep the Application alive. It stays null until init runs, and
     * reporting quietly returns while it is null or cleared.
     */
    private var application: WeakReference<Application>? = null

    override fun init(application: Application) {
        super.init(application)
        this.application = WeakReference(application)
    }

    fun isEnabled(): Boolean {
        // Gets the set of eligible devices to launch the feature through Remote Settings
        val eligibleDevices = remoteSettings.eligibleContextualFRDeviceTypes.value.orEmpty()

        // If the list of eligible devices contains only the wildcard parameter then it includes all devices
        if (eligibleDevices.size == 1 && eligibleDevices.first() == "*") {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Local FR feature is enabled for all devices because eligibleDevices=$eligibleDevices.")
            }
            // Still requires the T1 treatment
            return FeatureTreatment.T1 == state
        }

        // If the list of eligible devices for local FR weblab contains the current device then enables it
        val deviceTypeId = DeviceInfo.getInstance().encryptedDeviceTypeId
        // The encrypted type id is compared as is, so matching entries in the remote set must be
        // in that same encrypted form.
        if (eligibleDevices.contains(deviceTypeId)){
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Local FR feature is enabled for the set of eligibleDevices=$eligibleDevices.")
            }
            // Still requires the T1 treatment
            return FeatureTreatment.T1 == state
        }

        // Disables FR for any other case
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(
                TAG,
                "Local FR feature is disabled for the device=${DeviceInfo.getInstance().encryptedDeviceTypeId}" +
                    " because the set of eligibleDevices=$eligibleDevices."
            )
        }
        // Reached for a missing or empty set, since orEmpty turns null into an empty set. A set
        // holding "*" next to other entries also lands here unless this device is listed.
        return false
    }

    override fun onStateUpdated(data: Any?) {
        // Unchecked cast: a payload that is not a FeatureTreatment throws here before the base
        // class sees it.
        val result = data as FeatureTreatment
        super.onStateUpdated(result)

        // A new IO-dispatcher scope is made on each update, so the preferences read and the metric
        // run off the calling thread.
        CoroutineScope(Dispatchers.IO).launch {
            reportTreatmentChange(result)
        }
    }

    /**
     * Hashes the UTF-8 bytes with SHA-256 and formats each byte as two lowercase hex digits, so
     * the 32-byte digest becomes a 64-character key.
     */
    private fun hashString(input: String): String {
        return MessageDigest
            .getInstance("SHA-256")
            .digest(input.toByteArray())
            .fold("", { str, it -> str + "%02x".format(it) })
    }
    fun reportTreatmentChange(result: FeatureTreatment) {
        // Returns without reporting if init never ran or the Application has been collected.
        val appContext = application?.get() ?: return
        val sharPref: SharedPreferences = appContext.getSharedPreferences(
            "com.amazon.tv.launcher.local_fr_feature",
            Context.MODE_PRIVATE
        )
        // Without an account, nothing is reported or stored.
        val currentAddress = UserAccountManager.getInstance().amazonAccount ?: return
        // Only the hash is used as the preference key, so each account keeps its own last reported
        // treatment.
        val encodedCurrentAddress = hashString(currentAddress)
        // Holds the last treatment value reported for this account key. The empty default means
        // none is stored yet.
        val persistedCustomerId = sharPref.getString(encodedCurrentAddress, "")

        // Report the treatment if none is stored for the hashed account or the stored one differs
        if (persistedCustomerId.isNullOrEmpty() || !result.value.equals(persistedCustomerId)) {
            // Example: stored C and new T1 records the T1 counter and then saves T1, so a later T1
            // update records nothing.
            trackWeblab(result)
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(
                    TAG,
                    "The weblab FTV_LAUNCHER_1100869 treatment is $result, previous is $persistedCustomerId"
                )
            }
            // apply updates the in-memory preferences at once and writes to disk asynchronously.
            val editor: SharedPreferences.Editor? = sharPref.edit()
            editor?.putString(encodedCurrentAddress, result.value)
            editor?.apply()
        }
    }


    /**
     * T1 maps to the T1 counter, and every other treatment, C included, maps to the C counter.
     * Calling this directly skips the stored-value check.
     */
    fun trackWeblab(treatment: FeatureTreatment) {
        metricsReporter.recordCounterMetric(
            when (treatment) {
                FeatureTreatment.T1 -> LocalFrWeblabTreatment.LocalFrWeblabTreatmentT1
                else -> LocalFrWeblabTreatment.LocalFrWeblabTreatmentC
            }
        )
    }

    companion object {
        private val TAG: String = Utils.safeTag(ContextualFeaturedRotatorFeature::class.java.simpleName)
    }
}
