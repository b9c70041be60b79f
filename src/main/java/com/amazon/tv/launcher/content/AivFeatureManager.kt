/*
 * Reads three secure device settings once, on an IO coroutine launched at construction, and
 * publishes them into state flows; it also decides which deeplink playback treatment applies. The
 * primary constructor lets the flows be supplied from outside, while the injected constructor
 * creates fresh ones starting at false, false and an empty string. Because the reads run
 * asynchronously, the flows keep those starting values until the coroutine has emitted.
 */
package com.amazon.tv.launcher.content

import android.content.Context
import android.provider.Settings

import com.amazon.tv.featureconfiguration.FeatureTreatment
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.startup.SupportedFeatures
import com.amazon.tv.launcher.weblab.RequestPVDEPlaybackThroughDeeplinkFeature

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

class AivFeatureManager(
    private val context: Context,
    private val requestPVDEPlaybackThroughDeeplinkFeature: RequestPVDEPlaybackThroughDeeplinkFeature,
    private val supportedFeatures: SupportedFeatures,
    coroutineContextProvider: CoroutineContextProvider,
    private val playbackApiSetting: MutableStateFlow<Boolean>,
    private val ftvPlaybackInPvdeTestOverride: MutableStateFlow<Boolean>,
    private val pvdePlaybackDialupCohort: MutableStateFlow<String>,
) {
    /**
     * Dependency-injection entry point, which creates new flows instead of accepting them.
     */
    @Inject
    constructor(
        context: Context,
        requestPVDEPlaybackThroughDeeplinkFeature: RequestPVDEPlaybackThroughDeeplinkFeature,
        supportedFeatures: SupportedFeatures,
        coroutineContextProvider: CoroutineContextProvider,
    ) : this(
        context,
        requestPVDEPlaybackThroughDeeplinkFeature,
        supportedFeatures,
        coroutineContextProvider,
        MutableStateFlow(false),
        MutableStateFlow(false),
        MutableStateFlow("")
    )

    private val coroutineScope = CoroutineScope(coroutineContextProvider.io)

    init {
        coroutineScope.launch {
            // A missing setting reads as 0, so only a stored value of exactly 1 counts as enabled;
            // 0, 2 or an absent key all give false.
            val playbackApiEnabled = Settings.Secure.getInt(
                context.contentResolver,
                PLAYBACK_API_SETTING,
                0
            ) == 1
            playbackApiSetting.emit(playbackApiEnabled)
            val ftvPlaybackInPvdeSetting = Settings.Secure.getInt(
                context.contentResolver,
                FIRETV_PLAYBACK_IN_PVDE,
                0
            ) == 1
            ftvPlaybackInPvdeTestOverride.emit(ftvPlaybackInPvdeSetting)
            // getString returns null when the key is absent, which falls back to DIALUP_COHORT_4;
            // a stored empty string is kept as is.
            val dialupCohorts = Settings.Secure.getString(
                context.contentResolver,
                FIRETV_LAUNCHER_PVDE_PLAYBACK_DIALUP_COHORT
            )
            pvdePlaybackDialupCohort.emit(dialupCohorts ?: DIALUP_COHORT_4)
        }
    }

    val pvdeDeeplinkPlaybackRequestTreatment: FeatureTreatment
        get() {
            // The experiment treatment is requested only when the device reports direct deeplink
            // playback support; otherwise C_DEFAULT is returned without consulting
            // requestPVDEPlaybackThroughDeeplinkFeature.
            return if (supportedFeatures.enabled(WATCH_DEEPLINK_DIRECT_PLAYBACK_FEATURE_FLAG)) {
                requestPVDEPlaybackThroughDeeplinkFeature.getTreatmentAndRecordTrigger()
            } else {
                FeatureTreatment.C_DEFAULT
            }
        }

    companion object {
        const val PLAYBACK_FEATURE_FLAG = "pvde_playback_api_supported_for_launcher"
        const val PLAYBACK_API_SETTING = "pvde_playback_api_enabled_for_launcher"
        const val PLAYBACK_DEEPLINK_FEATURE_FLAG = "pvde_playback_deeplink_supported"
        const val WATCH_DEEPLINK_DIRECT_PLAYBACK_FEATURE_FLAG = "pvde_watch_deeplink_supports_direct_playback"
        const val FIRETV_PLAYBACK_IN_PVDE = "firetv_playback_in_pvde"
        const val FIRETV_LAUNCHER_PVDE_PLAYBACK_DIALUP_COHORT = "firetv_launcher_pvde_playback_dialup_cohort"
        const val DIALUP_COHORT_4 = "cohort4"
    }
}
