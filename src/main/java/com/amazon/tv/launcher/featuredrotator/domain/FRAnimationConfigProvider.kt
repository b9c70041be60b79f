/*
 * Assembles a fresh Featured Rotator animation and playback configuration on every getLatest call,
 * reading remote setting values and feature decisions at call time instead of caching them. The
 * focus feature manager picks the auto-focus or regular delay set, the expand duration and easing,
 * and whether the nav bar peeks with a shrunken video. Most other fields are copied unchanged from
 * remote settings, and only the sound level factor is clamped.
 */
package com.amazon.tv.launcher.featuredrotator.domain

import android.util.Log
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.featuredrotator.ui.FRAnimationsConstants
import com.amazon.tv.launcher.util.FRFocusFeatureManager
import com.amazon.tv.launcher.util.Util
import com.amazon.tv.launcher.weblab.FrVideoStreamingFeature
import com.amazon.tv.launcher.weblab.JarvisTwoFeature
import javax.inject.Inject

/**
 * Provides a configuration of animations for the Featured Rotator.
 */
class FRAnimationConfigProvider @Inject constructor(
    private val remoteSettings: RemoteSettings,
    private val frFocusFeatureManager: FRFocusFeatureManager,
    private val jarvisTwoFeature: JarvisTwoFeature,
    private val videoStreamingFeature: FrVideoStreamingFeature
) {
    /**
     * Returns config of animations for FR
     */
    fun getLatest(): FRAnimationConfig {
        // This flag is read once, so the easing choice and the config's own flag agree within one
        // call.
        val isJarvisTwoEnabled = jarvisTwoFeature.isJarvisTwoEnabled
        val useAutoFocusSpecificConfig = frFocusFeatureManager.shouldFRAutoFocused()

        // The same delay fills both the focused and unfocused auto-rotate fields below.
        val autoRotateDelayMs = if (useAutoFocusSpecificConfig) {
            remoteSettings.frComposeAutoFocusAutoRotateDelayMs.value
        } else {
            remoteSettings.frComposeAutoRotateDelayMs.value
        }

        val showTrailerPostExpandDelayMs = if (useAutoFocusSpecificConfig) {
            remoteSettings.frComposeAutoFocusPlayTrailerPostExpandDelayMs.value
        } else {
            remoteSettings.frComposePlayTrailerPostExpandDelayMs.value
        }

        val useAutoExpandAnimation = frFocusFeatureManager.playAutoExpandAnimation()
        // The message is written only when the auto-expand animation is used and debug logging is
        // enabled for this tag.
        if (useAutoExpandAnimation && Logger.isLogEnabled("FRAniConfigProvider", Log.DEBUG)) {
            Log.d("FRAniConfigProvider", "Use auto expand animation config for FR related")
        }

        // Both durations scale with the slow-motion multiplier after Int conversion. At 1, auto
        // expand lasts 1000 ms and manual expand 667 ms; at 3, they last 3000 ms and 2001 ms.
        val autoExpandAnimationDuration = Util.DEBUG_SLOWMO_ANIMATION.toInt() * 1000
        val manualExpandAnimationDuration = Util.DEBUG_SLOWMO_ANIMATION.toInt() * 667
        val expandDuration =
            if (useAutoExpandAnimation) autoExpandAnimationDuration else manualExpandAnimationDuration
        val showNavBarWhenExpand = frFocusFeatureManager.showNavBarWhenExpanded()
        // The same flag sets both the video scale, 0.866 while peeking and full size otherwise,
        // and isNavBarPeekEnabled.
        val navBarScale = if (showNavBarWhenExpand) 0.866f else 1f

        val customSoundLevelFactorRatio = remoteSettings.frComposeFrFocusSoundLevelFactor.value
        // Keeps the remote ratio within 0..1, so 1.4 becomes 1.0 and -0.2 becomes 0.0; it is
        // converted to Float in the config.
        val soundLevelFactor = minOf(maxOf(customSoundLevelFactorRatio, 0.0), 1.0)
        val autoPlayWithDcsScreenState = remoteSettings.controlFrAutoPlayWithDcsScreenState.value

        // Auto-expand easing needs both Jarvis Two and the auto-expand animation to be on. With
        // auto-expand alone, the duration is already 1000 ms but manual easing is kept.
        val easing =
            if (isJarvisTwoEnabled && useAutoExpandAnimation) FRAnimationsConstants.HERO_AUTO_EXPAND_EASING
            else FRAnimationsConstants.HERO_MANUAL_EXPAND_EASING

        // isExpansionManual negates shouldFRAutoExpand, a query separate from
        // playAutoExpandAnimation, which drives duration and easing, so the two can disagree.
        return FRAnimationConfig(
            autoRotateUnfocusedDelayMillis = autoRotateDelayMs,
            autoRotateFocusedDelayMillis = autoRotateDelayMs,
            autorotateWithAutoPlayDelayMs = remoteSettings.frComposeAutorotateWithAutoPlayDelayMs.value,
            isAutorotationDuringLiveStreamEnabled = remoteSettings.frComposeIsAutorotationDuringLiveStreamEnabled.value,
            autoExpandDelayMillis = remoteSettings.frComposeAutoFocusExpandPostFocusDelayMs.value,
            manualExpandDelayMillis = remoteSettings.frComposeManualExpandPostFocusDelayMs.value,
            autoPlayDelayMillis = showTrailerPostExpandDelayMs,
            heroExpandDurationMillis = expandDuration,
            autoIngressDelayMillis = remoteSettings.frComposeAutoIngressPostExpandDelayMs.value,
            livePlaybackTimeoutMillis = remoteSettings.frComposeLivePlaybackTimeoutDelayMs.value,
            liveStreamPlaybackDelayMillis = remoteSettings.frComposeLiveStreamPlaybackDelayMs.value,
            videoScale = navBarScale,
            isNavBarPeekEnabled = showNavBarWhenExpand,
            isJarvisTwoEnabled = isJarvisTwoEnabled,
            frFocusSoundLevelFactor = soundLevelFactor.toFloat(),
            previewVideoCacheCoolDownMillis = remoteSettings.frComposeVideoCoolDownMs.value,
            impressionMetricDelay = remoteSettings.frComposeMetricEmissionDelayMs.value,
            contextualFrEmitDelayTimeoutMillis = remoteSettings.contextualFrEmitDelayTimeoutMilliseconds.value,
            controlFrAutoPlayWithDcsScreenState = autoPlayWithDcsScreenState,
            isExpansionManual = !frFocusFeatureManager.shouldFRAutoExpand(),
            heroExpandEasing = easing,
            videoStreamingStrategy = videoStreamingFeature.strategy,
            isContextualFrEmitDelayed = remoteSettings.isContextualFrEmitDelayed.value
        )
    }
}
