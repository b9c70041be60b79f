/*
 * Registers the launcher's broadcast receivers, settings observers and in-process listeners when
 * run, then handles a launcher version change and refreshes the Prime subscription URL. The
 * injected receivers and four directly constructed ones each register against the injected
 * context. The video quality observer is built here around the injected preloader and global
 * settings. The version check compares a code stored in BuellerSettings with the installed one; on
 * a mismatch it records a metric, stores the new code and triggers OTA handling. Nothing here
 * unregisters what it adds.
 */
package com.amazon.tv.launcher.startup.task

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.amazon.tv.BuellerSettings
import com.amazon.tv.GlobalSettings
import com.amazon.tv.caltrain.images.ImageLoader
import com.amazon.tv.cardflow.ExternalStorageReceiver
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.ExperienceChangedReceiver
import com.amazon.tv.launcher.metrics.LauncherMetrics.Launcher
import com.amazon.tv.launcher.startup.AivFlingListener
import com.amazon.tv.launcher.startup.UserNavigatedListener
import com.amazon.tv.launcher.startup.broadcastreceiver.AccountChangedBroadcastReceiver
import com.amazon.tv.launcher.startup.broadcastreceiver.NaatyamStatusUpdateBroadcastReceiver
import com.amazon.tv.launcher.startup.broadcastreceiver.StorageBroadcastReceiver
import com.amazon.tv.launcher.startup.broadcastreceiver.SyncEventBroadcastReceiver
import com.amazon.tv.launcher.startup.broadcastreceiver.SystemAudioStateBroadcastReceiver
import com.amazon.tv.launcher.startup.broadcastreceiver.UserLocationChangedBroadcastReceiver
import com.amazon.tv.launcher.ui.OTAHandler
import com.amazon.tv.launcher.util.AivPlaybackReceiver
import com.amazon.tv.launcher.util.InlineAdPrimeStatusChangeReceiver
import com.amazon.tv.launcher.util.PackageChangeEventReceiver
import com.amazon.tv.launcher.util.PreemptivePreloader
import com.amazon.tv.launcher.util.PrimeSubscriptionUrlHelper
import com.amazon.tv.launcher.util.Util
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver
import com.amazon.tv.launcher.util.VideoQualityContentObserver
import com.amazon.tv.launcher.util.override.OverrideReceiver
import com.amazon.tv.mediabrowse.controller.ServiceController
import com.amazon.tv.util.UserNavigationTracker
import dagger.Lazy
import javax.inject.Inject

/**
 * Class to initialize various broadcast receivers and listeners
 */
class ListenersInitTask @Inject constructor(
    private val context: Lazy<Context>,
    private val preemptivePreloader: Lazy<PreemptivePreloader>,
    private val storageBroadcastReceiver: Lazy<StorageBroadcastReceiver>,
    private val accountChangedBroadcastReceiver: Lazy<AccountChangedBroadcastReceiver>,
    private val syncEventBroadcastReceiver: Lazy<SyncEventBroadcastReceiver>,
    private val packageChangeEventReceiver: Lazy<PackageChangeEventReceiver>,
    private val naatyamStatusUpdateBroadcastReceiver: Lazy<NaatyamStatusUpdateBroadcastReceiver>,
    private val systemAudioBroadcastReceiver: Lazy<SystemAudioStateBroadcastReceiver>,
    private val aivFlingListener: Lazy<AivFlingListener>,
    private val userNavigatedListener: Lazy<UserNavigatedListener>,
    private val metrics: Lazy<IMetricsReporter>,
    private val otaHandler: Lazy<OTAHandler>,
    private val primeSubscriptionUrlHelper: Lazy<PrimeSubscriptionUrlHelper>,
    private val videoPreviewEnabledObserver: Lazy<VideoPreviewEnabledObserver>,
    private val userLocationChangedBroadcastReceiver: Lazy<UserLocationChangedBroadcastReceiver>,
    private val serviceController: Lazy<ServiceController>,
    private val imageLoader: Lazy<ImageLoader>,
    private val buellerSettings: Lazy<BuellerSettings>,
    private val globalSettings: Lazy<GlobalSettings>
) : Runnable {

    /**
     * Example: a stored 412 and an installed 413 give a counter metric tagged 413, store 413 and
     * call handleOTAUpdate; the next run reads 413 for both and does nothing. The new code is
     * saved before OTA handling, so if that call throws, the change is not reported again.
     */
    private fun logMetricIfNewVersionCode() {
        val lastVersion: Int = buellerSettings.get().getLastLauncherVersionCode()
        val currentVersion: Int = Util.getVersionCode(context.get())
        if (lastVersion != currentVersion) {
            metrics.get().recordCounterMetric(Launcher.NewLauncherVersionCode.get(currentVersion))
            buellerSettings.get().setLastLauncherVersionCode(currentVersion)
            otaHandler.get().handleOTAUpdate()
        }
    }

    /**
     * Registration is left to the observer itself; this task only triggers it.
     */
    private fun registerVideoPreviewContentObserver() {
        videoPreviewEnabledObserver.get().register()
    }

    /**
     * Watches the global setting for that key, including descendant URIs (true). Change callbacks
     * are posted to a main looper Handler, and each call creates and registers a new observer
     * instance.
     */
    private fun registerVideoQualityContentObserver() {
        context.get().contentResolver
            .registerContentObserver(
                Settings.Global.getUriFor("com.amazon.tv.settings.VIDEO_QUALITY"), true,
                VideoQualityContentObserver(
                    Handler(Looper.getMainLooper()), preemptivePreloader.get(), globalSettings.get())
            )
    }

    override fun run() {
        // The preloader was initialized once by the application's setupLauncher, before these tasks
        // run; the video quality observer registered below is given that same instance.
        context.get().let {
            // Each injected receiver is handed the context and registers itself.
            userLocationChangedBroadcastReceiver.get().registerReceiver(it)
            storageBroadcastReceiver.get().registerReceiver(it)
            accountChangedBroadcastReceiver.get().registerReceiver(it)
            syncEventBroadcastReceiver.get().registerReceiver(it)
            packageChangeEventReceiver.get().registerReceiver(it)
            naatyamStatusUpdateBroadcastReceiver.get().registerReceiver(it)
            systemAudioBroadcastReceiver.get().registerReceiver(it)
            // These four are constructed here rather than injected, so this task keeps no
            // reference to them once they are registered.
            ExternalStorageReceiver().registerReceiver(it)
            InlineAdPrimeStatusChangeReceiver().registerReceiver(it)
            OverrideReceiver().registerReceiver(it)
            ExperienceChangedReceiver().registerReceiver(it)
        }
        registerVideoQualityContentObserver()
        registerVideoPreviewContentObserver()
        // These two listeners are registered with process-wide registries, a static method and a
        // singleton, rather than with the context.
        AivPlaybackReceiver.addListener(aivFlingListener.get())
        UserNavigationTracker.getInstance().addOnUserNavigatedListener(userNavigatedListener.get())
        // Runs after all registrations, so OTA handling triggered by a version change happens with
        // the receivers and observers already in place.
        logMetricIfNewVersionCode()
        primeSubscriptionUrlHelper.get().updateSubscriptionUrl(context.get())
    }
}
