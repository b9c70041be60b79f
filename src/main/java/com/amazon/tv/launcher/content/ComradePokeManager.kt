/*
 * Pokes a third-party TV app to refresh its entitlements after launch and measures whether it
 * answered. The package comes from the launch intent's URI. A fresh single-thread scheduler runs a
 * first check after a remotely configured delay, and when a poke is sent, a second check after the
 * same delay. Freshness is judged from the update time in the package's ThirdPartyComrade
 * capabilities. Each finishing path logs and shuts its scheduler down.
 */
package com.amazon.tv.launcher.content

import android.content.Intent
import android.util.Log

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2
import com.amazon.tv.launcher.util.Util
import com.amazon.tv.launcher.weblab.AppEntitlementRefreshFeature

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ComradePokeManager @Inject constructor(
    private val comradeManager: ComradeManager,
    private val metricsReporter: IMetricsReporter,
    private val appEntitlementRefreshFeature: AppEntitlementRefreshFeature,
    private val remoteSettings: RemoteSettings
) {
    private fun pokeWithPackage(packageName: String) {
        // Settings are read once per poke, before scheduling, so later changes affect only later
        // pokes; a missing blocklist blocks nothing.
        val blocklist = remoteSettings.blockedPokePackages?.value ?: emptyList<String>()
        val responseCheckDelayMs = remoteSettings.pokeResponseCheckDelayMs.value
        val freshnessThresholdMs = remoteSettings.capabilityFreshnessThresholdMs.value
        // Each poke owns its own scheduler, shut down by whichever branch finishes the work.
        val executorService = Executors.newSingleThreadScheduledExecutor()

        executorService.schedule({
            val comradeCheck = comradeManager.getComradeForPackageName(packageName) as? ThirdPartyComrade
            // With no ThirdPartyComrade or no capabilities, lastUpdated is 0 and the age equals
            // the current epoch time, so the package is never fresh. Example: a 60000 ms threshold
            // and an update 30000 ms ago skips the poke.
            val lastUpdated = comradeCheck?.capabilities?.updateTime ?: 0L
            val ageMs = System.currentTimeMillis() - lastUpdated

            if (ageMs < freshnessThresholdMs) {
                Log.i(TAG, "Skipping poke for $packageName — last updated $ageMs ms ago")
                metricsReporter.recordCounterMetric(LauncherMetricsGroup2.ComradePoke.PackagePokeNotNeeded[packageName])
                executorService.shutdown()
                return@schedule
            }

            if (appEntitlementRefreshFeature.isThirdPartyPokeEnabled() && packageName !in blocklist) {
                comradeManager.sendComradeIntent(packageName)
                // Update times are compared: lastUpdated 1000 and a new updateTime 1500 record a
                // 500 ms response, while an unchanged or missing time counts as no response.
                executorService.schedule({
                    val comradeResponse =
                        comradeManager.getComradeForPackageName(packageName) as? ThirdPartyComrade
                    val updateTime = comradeResponse?.capabilities?.updateTime ?: 0L
                    if (updateTime > lastUpdated) {
                        val responseTime = updateTime - lastUpdated
                        Log.i(TAG, "Package ${Util.redact(packageName)} responded in $responseTime ms")

                        metricsReporter.recordDurationMetric(
                            LauncherMetricsGroup2.ComradePoke.PackagePoke[packageName],
                            responseTime
                        )
                    } else {
                        Log.i(TAG, "Package ${Util.redact(packageName)} did not respond")
                        metricsReporter.recordCounterMetric(LauncherMetricsGroup2.ComradePoke.PackagePokeNoRespond[packageName])
                    }
                    executorService.shutdown()
                }, responseCheckDelayMs, TimeUnit.MILLISECONDS)
                return@schedule
            }

            // Reached when the feature is off or the package is blocklisted; the feature is
            // queried again here to tell which.
            val reason = if (!appEntitlementRefreshFeature.isThirdPartyPokeEnabled()) {
                "feature disabled"
            } else {
                "package is blocklisted"
            }
            Log.d(TAG, "Skipping poke for ${Util.redact(packageName)} — $reason")
            executorService.shutdown()
        }, responseCheckDelayMs, TimeUnit.MILLISECONDS)
    }

    /**
     * Sends an intent (poke) to the TV application requesting an update of entitlements and/or apps.
     *
     * Takes in the intent used to launch the app.
     */
    fun pokeFromLaunchIntent(launchAppIntent: Intent) {
        // A launch intent with no data URI or no p query parameter leads to a warning and no poke.
        val data = launchAppIntent.data
        val pkg = data?.getQueryParameter("p")
        Log.i(TAG, "Poking = ${Util.redact(pkg)}")
        if (pkg != null) {
            pokeWithPackage(pkg)
        } else {
            Log.w(TAG, "No package found in launchAppIntent")
        }
    }

    companion object {
        private const val TAG = "ComradePokeManager"
    }
}
