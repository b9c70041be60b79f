/*
 * Runs launcher setup that follows the home screen load. It refreshes the Prime status when the
 * resource manager has a pfm and tracks the launcher context with the app version code. It then
 * broadcasts a card-refresh intent to the live TV package. Last, it stores two system-feature
 * checks into the injected @Named AtomicBoolean holders, so other holders of the same instances
 * see the results. The work runs inside a trace section that ends in finally.
 */
package com.amazon.tv.launcher.startup.task

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.tracing.Trace
import com.amazon.tv.analytics.Analytics
import com.amazon.tv.analytics.LauncherContextTracker
import com.amazon.tv.launcher.content.UserAccountManager
import com.amazon.tv.launcher.util.Util
import com.amazon.tv.launcher.util.safeTag
import com.amazon.tv.util.ResourceMgr
import dagger.Lazy
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Named

class PostHomeLoadLauncherInitTask @Inject constructor(
    private val context: Lazy<Context>,
    private val resourceMgr: Lazy<ResourceMgr>,
    @Named("IsFarFieldDevice")
    private val isFarFieldDevice: Lazy<AtomicBoolean>,
    @Named("IsPerfStatsInstalled")
    private val isPerfStatsInstalled: Lazy<AtomicBoolean>,
    private val analytics: Lazy<Analytics>,
    private val userAccountManager: Lazy<UserAccountManager>
) : Runnable {

    override fun run() {
        Trace.beginSection("FTVL.App.SetupLauncherAfterHomeLoad")
        try {
            // When pfm is null, the Prime status refresh is skipped and the remaining steps still
            // run.
            if (resourceMgr.get().pfm != null) {
                userAccountManager.get().refreshUserPrimeStatus()
            }
            analytics.get().also {
                LauncherContextTracker().track(Util.getVersionCode(context.get()))
            }

            // Force refresh cards
            context.get().sendBroadcast(
                Intent("com.amazon.firecard.action.REFRESH_CARDS").setPackage("com.amazon.tv.livetv")
            )

            // Each check writes into its own AtomicBoolean with set, replacing any earlier value.
            // It also logs whether the feature was found.
            checkDeviceFarFieldEnabled()
            checkPerfStatsInstalled()
        } finally {
            Trace.endSection()
        }
    }

    private fun checkPerfStatsInstalled() {
        isPerfStatsInstalled.get().set(context.get().hasSystemFeature("com.fireos.sdk.amazon_perf_stats"))
    }

    private fun checkDeviceFarFieldEnabled() {
        isFarFieldDevice.get().set(context.get().hasSystemFeature("com.amazon.far_field.enabled"))
    }

    /**
     * Wraps PackageManager.hasSystemFeature so every lookup logs the feature name and result at
     * info level before returning it unchanged.
     */
    private fun Context.hasSystemFeature(feature: String): Boolean {
        val available = packageManager.hasSystemFeature(feature)
        Log.i(TAG, "System feature $feature available on device: $available")
        return available
    }

    companion object {
        private val TAG = PostHomeLoadLauncherInitTask::class.safeTag()
    }
}
