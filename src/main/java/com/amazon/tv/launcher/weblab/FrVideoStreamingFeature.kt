package com.amazon.tv.launcher.weblab

import android.util.Log
import com.amazon.tv.BuellerSettings
import com.amazon.tv.caching.ResourceCachingSystem
import com.amazon.tv.config.DeviceInfo
import com.amazon.tv.featureconfiguration.FeatureTreatment
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.ui.SleepIntentController
import com.amazon.tv.util.Utils
import javax.inject.Inject
import javax.inject.Named

/**
 * Controls the WeblabFeature that decides, for eligible device type ids, whether featured video
 * playback uses streaming or local device copies.
 */
class FrVideoStreamingFeature @Inject constructor(
    buellerSettings: BuellerSettings,
    sleepStateObservable: SleepIntentController.SleepStateObservable,
    treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory,
    private val remoteSettings: RemoteSettings,
    @Named("featuredVideoCache") private val videoCache: ResourceCachingSystem
) : SimpleWeblabFeature(
    "FTV_LAUNCHER_FR_VIDEO_STREAMING_1110928",
    buellerSettings,
    BuellerSettings::setFRComposeStreamingFeatureWeblabTreatment,
    BuellerSettings::getFRComposeStreamingFeatureWeblabTreatment,
    treatmentTaskFactory
) {

    /**
     * Every sleep-state change re-runs the eligibility check and the weblab call, so the streaming
     * purge below can fire on wake or sleep.
     */
    init {
        // Trigger weblab request whenever the sleep state changes
        sleepStateObservable.registerObserver(
            SleepIntentController.ISleepStateObserver { getTreatmentAndRecordTrigger() }
        )
    }

    /**
     * Serialized so the sleep observer and refreshTreatment cannot interleave between reading the
     * previous treatment and recording the new one.
     */
    @Synchronized
    override fun getTreatmentAndRecordTrigger(): FeatureTreatment {
        // Check pregating: eligible device type id
        if (!isDeviceEligible(remoteSettings.eligibleDeviceTypeForStreaming.value)) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Device is not enabled for streaming, defaulting to C")
            }
            // Ineligible devices get C without calling super, so no trigger is recorded for them.
            mTreatment = FeatureTreatment.C
            return mTreatment as FeatureTreatment
        }

        // Read before the super call, which may replace lastTriggeredTreatment.
        val wasPreviouslyNotStreaming = lastTriggeredTreatment.isT1().not()
        val shouldNowBeStreaming = super.getTreatmentAndRecordTrigger().isT1()

        // Trigger an immediate prune of the cache when switching to T1
        if (wasPreviouslyNotStreaming and shouldNowBeStreaming) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Scheduling a purge of FR video cache due to streaming switch..")
            }
            // An empty keep-list is passed, so no cached id is exempted from the prune.
            videoCache.pruneExceptProvidedIds(listOf<String>())
        }
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Returning treatment: $lastTriggeredTreatment")
        }
        return lastTriggeredTreatment
    }

    /**
     * Returns whether or not the current device is eligible for the weblab based on the supported
     * DeviceTypeIds provided by feature switches such that:
     * - If null: not able to find associated config, return false.
     * - If list is ["*"]: Wildcard detected, will permit all.
     * - If list does not contain encrypted DTID: return false.
     */
    private fun isDeviceEligible(supportedDeviceTypeIds: Collection<*>?): Boolean {
        // The wildcard counts only as the sole entry; ["*", "x"] falls through to the contains
        // check. An empty list is ineligible.
        return if (supportedDeviceTypeIds == null) {
            // Config not found
            false
        } else if (supportedDeviceTypeIds.size == 1 &&
            supportedDeviceTypeIds.first() == "*"
        ) {
            // Wildcard permits all devices
            true
        } else {
            // Otherwise = check list
            supportedDeviceTypeIds.contains(DeviceInfo.getInstance().encryptedDeviceTypeId)
        }
    }

    /**
     * Reads the last triggered treatment without triggering again. C and any treatment other than
     * T1 or T2 map to USE_CACHE.
     */
    val strategy: FrVideoStreamingStrategy
        get() {
            val treatment = lastTriggeredTreatment
            return when (treatment) {
                FeatureTreatment.T1 -> FrVideoStreamingStrategy.USE_STREAMING
                FeatureTreatment.T2 -> FrVideoStreamingStrategy.USE_CACHE_WITH_PRUNING
                else -> FrVideoStreamingStrategy.USE_CACHE
            }
        }

    /**
     * Routed through the override so a refresh also applies the eligibility check and the purge.
     */
    override fun refreshTreatment() {
        getTreatmentAndRecordTrigger()
    }

    companion object {
        private val TAG = Utils.safeTag(FrVideoStreamingFeature::class.java.simpleName)
    }
}
