/*
 * Runs the launcher library's startup initialization as a Runnable, inside one trace section. It
 * first forces creation of a set of lazily injected components. It then registers the user
 * identity manager with its event bus, wires the account manager to the application and to the
 * account change listener, and seeds the location retrieval task. Last, it initializes display
 * capabilities. The account change listener is guarded by a flag in the companion object, so every
 * instance shares it and the listener is added at most once while the class stays loaded.
 */
package com.amazon.tv.launcher.startup.task

import android.content.Context
import android.util.Log
import androidx.tracing.Trace
import com.amazon.tv.BuellerSettings
import com.amazon.tv.cardflow.controller.CdaController
import com.amazon.tv.csm.AlexaClient
import com.amazon.tv.csm.directives.DirectiveNotificationManager
import com.amazon.tv.csm.directives.ShowSearchResultsDirectiveListener
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.BuellerApplication
import com.amazon.tv.launcher.content.UserAccountManager
import com.amazon.tv.launcher.display.DisplayCapabilities
import com.amazon.tv.launcher.profile.UserIdentityManager
import com.amazon.tv.launcher.routing.EndpointConfigCache
import com.amazon.tv.launcher.routing.IEndpointConfig
import com.amazon.tv.launcher.startup.AccountChangeListener
import com.amazon.tv.launcher.startup.UserLocationRetrievalTask
import com.amazon.tv.launcher.ui.OTAHandler
import com.amazon.tv.launcher.ui.sceneflow.farfield.ShowDetailsDirectiveListener
import com.amazon.tv.launcher.util.DiskCleanupTask
import com.amazon.tv.launcher.util.MemoryProfiler
import com.amazon.tv.launcher.util.NavMenuController
import com.amazon.tv.launcher.util.NetworkMonitor
import com.amazon.tv.launcher.util.PreemptivePreloader
import com.amazon.tv.launcher.util.safeTag
import com.amazon.tv.mediabrowse.MediaBrowseServerUrlController
import com.amazon.tv.util.ResourceMgr
import com.amazon.tv.util.UserLocation
import com.amazon.tv.util.UserLocationManager
import dagger.Lazy
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

/**
 * Class to do all the initilization required by the Launcher Library
 */
class LauncherLibraryInitTask @Inject constructor(
    private val buellerApplication: Lazy<BuellerApplication>,
    private val navMenuController: Lazy<NavMenuController>,
    private val cdaController: Lazy<CdaController>,
    private val preemptivePreloader: Lazy<PreemptivePreloader>,
    private val buellerSettings: Lazy<BuellerSettings>,
    private val networkMonitor: Lazy<NetworkMonitor>,
    private val showDetailsDirectiveListener: Lazy<ShowDetailsDirectiveListener>,
    private val showSearchResultsDirectiveListener: Lazy<ShowSearchResultsDirectiveListener>,
    private val otaHandler: Lazy<OTAHandler>,
    private val directiveNotificationManager: Lazy<DirectiveNotificationManager>,
    private val alexaClient: Lazy<AlexaClient>,
    private val endpointConfig: Lazy<IEndpointConfig>,
    private val endpointConfigCache: Lazy<EndpointConfigCache>,
    private val memoryProfiler: Lazy<MemoryProfiler>,
    private val databaseCleanupTask: Lazy<DiskCleanupTask>,
    private val userIdentityManager: Lazy<UserIdentityManager>,
    private val metrics: Lazy<IMetricsReporter>,
    private val accountChangeListener: Lazy<AccountChangeListener>,
    private val displayCapabilities: Lazy<DisplayCapabilities>,
    private val userAccountManager: Lazy<UserAccountManager>,
    private val userLocationManager: Lazy<UserLocationManager>
) : Runnable {

    /**
     * Method to instantiate the lazy dagger based objects.
     */
    private fun triggerLazyDaggerFetches() {
        // Each get() builds the object on its first call and caches it in that Lazy, so later
        // users of the same Lazy receive the ready instance; the returned values are discarded,
        // because only the construction matters here.
        navMenuController.get()
        cdaController.get()
        preemptivePreloader.get()
        buellerSettings.get()
        networkMonitor.get()
        showDetailsDirectiveListener.get()
        showSearchResultsDirectiveListener.get()
        otaHandler.get()
        directiveNotificationManager.get()
        alexaClient.get()
        // Unlike the other fetches, this one also calls getExperience() on the endpoint config,
        // and its result is discarded.
        endpointConfig.get().getExperience()
        endpointConfigCache.get()
        memoryProfiler.get()
        databaseCleanupTask.get()
    }

    /**
     * Runs after the lazy fetches and the event bus registration; the account check listener is
     * set on every call, but only the first call in the process adds the account change listener.
     */
    private fun setupAccountAndLocationManagers() {
        // The cast throws ClassCastException if the application does not implement
        // AmazonAccountCheckListener. The account lookup itself was started once by the
        // application's setupAllProcess (an AsyncTask runs only once).
        userAccountManager.get()
            .setAmazonAccountCheckListener(buellerApplication.get() as UserAccountManager.AmazonAccountCheckListener)
        // compareAndSet flips the shared flag from false to true for exactly one caller; any later
        // run, from this or another instance, takes the else branch and logs instead of adding a
        // duplicate listener.
        if (isAccountChangeListenerAdded.compareAndSet(false, true)) {
            userAccountManager.get().addOnAmazonAccountChangeListener(accountChangeListener.get())
        } else {
            Log.wtf(TAG, "Failed to add listener", Exception("This listener is already added"))
        }
        val task: UserLocationRetrievalTask =
            buellerApplication.get().userLocationRetrievalTask.get() as UserLocationRetrievalTask
        val userLocation: UserLocation = userLocationManager.get().getUserLocation()
        val mediaBrowseServerUrl: String = MediaBrowseServerUrlController.getInstance().getMediaBrowseServerUrl()
        // Seeds the task with the location and media browse server URL read on the two lines
        // above.
        task.initializeLastValues(userLocation, mediaBrowseServerUrl)
    }

    override fun run() {
        // The finally block ends the section even when a step throws, which keeps begin and end
        // paired on this thread; the exception still propagates to the caller.
        Trace.beginSection("FTVL.App.SetupLauncherLibrary")
        try {
            triggerLazyDaggerFetches()
            userIdentityManager.get().registerEventBus()
            setupAccountAndLocationManagers()
            displayCapabilities.get().init(buellerApplication.get(), true)
        } finally {
            Trace.endSection()
        }
    }

    companion object {
        private val TAG = LauncherLibraryInitTask::class.safeTag()
        /**
         * Lives in the companion rather than the instance, so a second injected
         * LauncherLibraryInitTask sees the flag already set.
         */
        private val isAccountChangeListenerAdded = AtomicBoolean(false)
    }
}
