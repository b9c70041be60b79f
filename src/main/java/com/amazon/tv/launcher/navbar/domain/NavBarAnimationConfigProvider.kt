/*
 * Chooses the nav bar animation timings each time getLatest is called, based on whether the focus
 * feature manager says the auto expand animation should play. Two configs are built once per
 * provider: the defaults, and one with longer hero expand and opacity hide timings and its own
 * expand easing. The two branches differ only in the debug message they log.
 */
package com.amazon.tv.launcher.navbar.domain

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.ui.JarvisEasing
import com.amazon.tv.launcher.util.FRFocusFeatureManager
import com.amazon.tv.launcher.util.Util
import com.amazon.tv.util.Utils
import javax.inject.Inject

class NavBarAnimationConfigProvider @Inject constructor(
  private val frFocusFeatureManager: FRFocusFeatureManager
) : AnimationConfigProvider {

  companion object {
    private val TAG: String = Utils.safeTag(NavBarAnimationConfigProvider::class.java.simpleName)
  }

  // Keyed by whether the auto expand animation should be played
  private val navBarAnimationConfigs = mapOf(
    false to
      NavBarAnimationConfig(),

    true to
      NavBarAnimationConfig(
        heroExpandDurationMillis =
          1000 * Util.DEBUG_SLOWMO_ANIMATION.toInt(),
        heroExpandYPositionEasing =
          JarvisEasing.AUTO_EXPAND_ACCELERATE_DECELERATE,

        heroExpandOpacityHideDurationMillis =
          267 * Util.DEBUG_SLOWMO_ANIMATION.toInt(),

        heroExpandYACOpacityHideDurationMillis =
          500 * Util.DEBUG_SLOWMO_ANIMATION.toInt(),

        heroExpandYACOpacityHideDelayMillis =
          333 * Util.DEBUG_SLOWMO_ANIMATION.toInt()

      )
  )

  override fun getLatest(): NavBarAnimationConfig {
    // Read on every call, so a change in the feature manager's answer takes effect the next time
    // the config is fetched.
    val playAutoExpandAnimation = frFocusFeatureManager.playAutoExpandAnimation()

    // Both true and false are keys, so the lookup finds the matching stored config, for example a
    // 1000 ms hero expand instead of 667 ms, each times the slow-motion factor.
    val animationConfig = navBarAnimationConfigs.getOrDefault(
      playAutoExpandAnimation,
      NavBarAnimationConfig())

    if (playAutoExpandAnimation) {
      // Logging happens only when debug logging is enabled for this tag.
      if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
        Log.d(TAG, "Use auto expand animation config")
      }
    } else {
      if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
        Log.d(TAG, "Use default (manual) animation config")
      }
    }

    return animationConfig
  }
}
