/*
 * Applies a fixed set of scroll settings to the shared vNextLibraryConfig singleton, and applies
 * them again whenever the motion feature's state changes, through the listener registered at
 * construction.
 */
package com.amazon.tv.launcher.startup.task

import com.amazon.tv.launcher.weblab.ContinuousScrollMotionFeature
import com.amazon.tv.leanback.widget.vNextLibraryConfig
import javax.inject.Inject

class VNextLibraryConfigurator @Inject constructor(
        private val motionFeature: ContinuousScrollMotionFeature
) {
    init {
        motionFeature.addStateChangeListener { configure() }
    }

    /**
     * The values are constants and ignore the feature's state, so every call leaves the same
     * settings, with continuous scroll disabled.
     */
    fun configure() {
        with(vNextLibraryConfig.getInstance()) {
            setContinuousScrollEnabled(false)
            setContinuousHorizontalScrollScale(0.5f)
            setContinuousVerticalScrollScale(1.2f)
            setVerticalScrollDuration(400)
            setHorizontalScrollDuration(400)
            setScrollDurationScale(2.0f)
        }
    }
}
