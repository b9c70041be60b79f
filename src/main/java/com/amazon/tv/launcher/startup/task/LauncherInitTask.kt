/*
 * Performs the launcher's one-time startup setup. In order, run configures the library,
 * initializes launcher and app settings, account init, the server connection and client libraries,
 * and registers screen on/off receivers. It then writes device capabilities into
 * SupportedFeatures: fixed flags, flags based on which packages are installed and their manifest
 * meta-data, and the Jarvis Two weblab treatment. Every package-based flag goes through
 * checkPackageInstalled, which runs a found or missing callback. An exception from any step in run
 * stops the steps after it; only the trace section is still closed.
 */
package com.amazon.tv.launcher.startup.task

import amazon.speech.util.DeviceEventEmitter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Log
import androidx.tracing.Trace
import com.amazon.cues.client.CuesClientLibrary
import com.amazon.identity.auth.device.api.MAPInit
import com.amazon.tv.BuellerSettings
import com.amazon.tv.LauncherSettings
import com.amazon.tv.caltrain.cloverleaf.CaltrainCloverleaf
import com.amazon.tv.launcher.BuellerApplication
import com.amazon.tv.launcher.startup.SupportedFeatures
import com.amazon.tv.launcher.startup.broadcastreceiver.ScreenOffBroadcastReceiver
import com.amazon.tv.launcher.startup.broadcastreceiver.ScreenOnBroadcastReceiver
import com.amazon.tv.launcher.util.Util
import com.amazon.tv.launcher.util.safeTag
import com.amazon.tv.launcher.weblab.BurtonFeature
import com.amazon.tv.launcher.weblab.JarvisTwoFeature
import dagger.Lazy
import javax.inject.Inject

class LauncherInitTask @Inject constructor(
    private val context: Lazy<Context>,
    private val buellerApplication: Lazy<BuellerApplication>,
    private val supportedFeatures: Lazy<SupportedFeatures>,
    private val launcherSettings: Lazy<LauncherSettings>,
    private val buellerSettings: Lazy<BuellerSettings>,
    private val jarvisTwoFeature: Lazy<JarvisTwoFeature>,
    private val burtonFeature: Lazy<BurtonFeature>,
    private val vNextLibraryConfigurator: VNextLibraryConfigurator,
    private val screenOnBroadcastReceiver: ScreenOnBroadcastReceiver,
    private val screenOffBroadcastReceiver: ScreenOffBroadcastReceiver,
) : Runnable {

    companion object {
        private val TAG = LauncherInitTask::class.safeTag()
    }

    /**
     * Copies three boolean meta-data entries from the firebat package into capabilities of the
     * same names, and writes all three as false if the package is missing. Bundle.getBoolean
     * returns false for an absent key. If the package has no meta-data bundle, the exception is
     * caught in checkPackageInstalled and all three are also written as false.
     */
    private fun checkAivPlaybackFeatureEnabled() {
        checkPackageInstalled(
            pkgName = "com.amazon.firebat",
            flags = PackageManager.GET_META_DATA,
            onFound = { appInfo ->
                appInfo.metaData.let { bundle ->
                    supportedFeatures.get().putCapability(
                        "pvde_playback_api_supported_for_launcher",
                        bundle.getBoolean("pvde_playback_api_supported_for_launcher"),
                    )
                    supportedFeatures.get().putCapability(
                        "pvde_playback_deeplink_supported",
                        bundle.getBoolean("pvde_playback_deeplink_supported"),
                    )
                    supportedFeatures.get().putCapability(
                        "pvde_watch_deeplink_supports_direct_playback",
                        bundle.getBoolean("pvde_watch_deeplink_supports_direct_playback"),

                    )
                }
            },
            onMissing = {
                supportedFeatures.get().putCapability("pvde_playback_api_supported_for_launcher", false)
                supportedFeatures.get().putCapability("pvde_playback_deeplink_supported", false)
                supportedFeatures.get().putCapability("pvde_watch_deeplink_supports_direct_playback", false)
            },
        )
    }

    /**
     * The capability only records whether the package is present, as true or false.
     */
    private fun checkAudioHomeEnabled() {
        checkPackageInstalled(
            pkgName = "com.amazon.audiohome",
            onFound = {
                supportedFeatures.get().putCapability(
                    "x-amzn-audio-home-supported",
                    true,
                )
            },
            onMissing = {
                supportedFeatures.get().putCapability(
                    "x-amzn-audio-home-supported",
                    false,
                )
            },
        )
    }

    /**
     * There is no onMissing here, so if the package is absent the capability is not written at
     * all. Any earlier value, or the SupportedFeatures default, stays in place.
     */
    private fun checkDeviceAlexaDiscoveryEnabled() {
        checkPackageInstalled(
            pkgName = "com.amazon.vizzini",
            flags = PackageManager.GET_META_DATA,
            onFound = { appInfo ->
                val isDiscoveryEnabled = appInfo.metaData.getBoolean("com.amazon.alexafeaturediscovery.supported.activity")

                supportedFeatures.get().putCapability(
                    "x-amzn-alexa-discovery-feature-supported",
                    isDiscoveryEnabled,
                )
            },
        )
    }

    /**
     * Like the discovery check above, this writes the capability only when the package is found;
     * nothing is written when it is missing.
     */
    private fun checkDeviceWebsiteDiscoveryEnabled() {
        checkPackageInstalled(
            pkgName = "com.amazon.tv.website_launcher",
            onFound = {
                supportedFeatures.get().putCapability(
                    "x-amzn-website-discovery-feature-supported",
                    true,
                )
            },
        )
    }

    /**
     * Writes the capability as true or false, depending only on whether the package is installed.
     */
    private fun checkGameHubEnabled() {
        checkPackageInstalled(
            pkgName = "com.amazon.gamehub",
            onFound = {
                supportedFeatures.get().putCapability(
                    "x-amzn-gamehub-supported",
                    true,
                )
            },
            onMissing = {
                supportedFeatures.get().putCapability(
                    "x-amzn-gamehub-supported",
                    false,
                )
            },
        )
    }

    /**
     * Looks up [pkgName] and runs [onFound] with its info; any failure, including one thrown by
     * [onFound], is logged and runs [onMissing] instead.
     */
    private fun checkPackageInstalled(
        pkgName: String,
        flags: Int = 0,
        onFound: (ApplicationInfo) -> Unit,
        onMissing: (() -> Unit)? = null,
    ) {
        // getApplicationInfo throws when the package is not installed; this catch also handles
        // exceptions from onFound.
        try {
            context.get().packageManager.getApplicationInfo(pkgName, flags).also {
                onFound(it)

                // Logged after onFound, so this line is skipped if onFound throws.
                Log.d(TAG, "$pkgName was installed")
            }
        } catch (e: Exception) {
            Log.d(TAG, "$pkgName was not installed", e)

            // If onFound threw after writing some capabilities, onMissing may overwrite them with
            // its own values. When onMissing is null, nothing is written.
            onMissing?.invoke()
        }
    }

    /**
     * When the settings package is present, the profile-tile flag comes from its meta-data flag
     * through Util. When it is absent, both capabilities are false.
     */
    private fun checkSettingsCapabilities() {
        checkPackageInstalled(
            pkgName = "com.amazon.tv.settings.v2",
            onFound = {
                supportedFeatures.get().putCapability(
                    "x-amzn-settings-supported",
                    true,
                )

                val hasProfileSupport = Util.checkMetaDataCapabilityFlag(
                    context.get(),
                    "com.amazon.tv.settings.v2",
                    "com.amazon.tv.settings.profilesCardSupported",
                )

                supportedFeatures.get().putCapability(
                    "x-amzn-settings-profile-tile-supported",
                    hasProfileSupport,
                )
            },
            onMissing = {
                supportedFeatures.get().putCapability(
                    "x-amzn-settings-supported",
                    false,
                )

                supportedFeatures.get().putCapability(
                    "x-amzn-settings-profile-tile-supported",
                    false,
                )
            },
        )
    }

    /**
     * Initialize any dynamic device capabilities.
     */
    private fun initializeRequiredDeviceCapabilities() {
        // Fixed capabilities written on every run, whatever the device or its packages.
        supportedFeatures.get().putCapability("x-amzn-jarvis-1-6-navbar-supported", true)
        supportedFeatures.get().putCapability("x-amzn-games-tab-supported", true)
        supportedFeatures.get().putCapability("x-amzn-fire-channels-supported", true)
        supportedFeatures.get().putCapability("x-amzn-linear-scr-supported", true)
        supportedFeatures.get().putCapability("x-amzn-conversational-search-supported", true)
        supportedFeatures.get().putCapability("x-amzn-jarvis-two-supported", true)
        // The only capability in this fixed block that is not hard-coded; it comes from the Burton
        // feature check.
        supportedFeatures.get().putCapability("x-amzn-burton-supported", burtonFeature.get().isBurtonEnabled())
        supportedFeatures.get().putCapability("x-amzn-euclid-patch", true)
        supportedFeatures.get().putCapability("x-amzn-events-supported", true)
        supportedFeatures.get().putCapability("x-amzn-find-page-v2-supported", true)
        supportedFeatures.get().putCapability("x-amzn-omnipresent-home-screen-supported", true)
        supportedFeatures.get().putCapability("x-amzn-euclid-tile-title-supported", true)

        // These checks run after the fixed block and each uses its own keys, so their order does
        // not change the result.
        checkSettingsCapabilities()
        checkGameHubEnabled()
        checkAudioHomeEnabled()
        checkDeviceWebsiteDiscoveryEnabled()
        checkDeviceAlexaDiscoveryEnabled()
        checkAivPlaybackFeatureEnabled()
    }

    private fun initializeWeblabTreatmentsOverride() {
        // Passes the latest Jarvis Two treatment into SupportedFeatures.
        supportedFeatures.get().updateJarvisTwoWeblabTreatment(jarvisTwoFeature.get().latestTreatment)
    }

    override fun run() {
        Trace.beginSection("FTVL.App.SetupLauncherTask")
        try {
            // First step; the calls after it run only if it returns without throwing.
            vNextLibraryConfigurator.configure()

            launcherSettings.get().init(context.get())

            // The account library is initialized after LauncherSettings but before
            // BuellerSettings.
            MAPInit.getInstance(context.get()).initialize()

            buellerSettings.get().init(context.get())

            // The application's mbBootStrap connects to its server here.
            buellerApplication.get().mbBootStrap.connectServer()

            DeviceEventEmitter.get().setPackageName("FTVLAUNCHER")

            CaltrainCloverleaf.setup(context.get())

            CuesClientLibrary.init(context.get())

            val filterOff = IntentFilter(Intent.ACTION_SCREEN_OFF)
            // Both receivers are registered on the application object, one for screen-off and one
            // for screen-on broadcasts.
            buellerApplication.get().registerReceiver(screenOffBroadcastReceiver, filterOff)

            val filterOn = IntentFilter(Intent.ACTION_SCREEN_ON)
            buellerApplication.get().registerReceiver(screenOnBroadcastReceiver, filterOn)

            // Capabilities are written only if every setup call above succeeded.
            initializeRequiredDeviceCapabilities()

            initializeWeblabTreatmentsOverride()
            // Last step of the task; it is reached only when all earlier steps finished without
            // throwing.
            buellerApplication.get().setRequestContexts(false)
        } finally {
            // Closed in finally, so the section ends even when a step throws.
            Trace.endSection()
        }
    }
}
