package com.amazon.tv.launcher.startup

import android.util.Log
import com.amazon.tv.BuellerSettings
import com.amazon.tv.launcher.common.BuildProps
import com.amazon.tv.launcher.util.Util
import com.amazon.tv.launcher.util.safeTag
import javax.inject.Inject

/**
 * Tells whether this is a first boot (the device booted recently or the build number changed
 * since the last stored one) and whether it is the first boot after an OTA update.
 */
class IsFirstBootChecker @Inject constructor(
        buellerSettings: BuellerSettings,
        buildProps: BuildProps) {

    private val TAG = IsFirstBootChecker::class.safeTag()
    private var isVersionChanged: Boolean
    private val firstBootAfterOta: Boolean

    init {
        val oldBuild = buellerSettings.getLastBuildNumber()
        val newBuild = buildProps.versionIncremental()
        // Any difference counts as a change, including a run where no build number has been stored
        // yet.
        isVersionChanged = newBuild != oldBuild
        if (isVersionChanged) {
            // The new build is stored at once. A checker constructed later in the same process
            // therefore sees no change.
            buellerSettings.setLastBuildNumber(newBuild)
        }
        // When the stored build is "-1", a change counts for isFirstBoot but not as a first boot
        // after OTA.
        firstBootAfterOta = "-1" != oldBuild && isVersionChanged

        Log.i(TAG,
                "buildProps=$newBuild, buellerSettings=$oldBuild, afterOta=$firstBootAfterOta")
    }

    /**
     * deviceRecentlyBooted is evaluated on every call. The version check is fixed when this object
     * is constructed.
     */
    fun isFirstBoot() = Util.deviceRecentlyBooted() || isVersionChanged

    fun isFirstBootAfterOta() = firstBootAfterOta
}
