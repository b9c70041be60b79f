/*
 * Reacts to the current account's user location, which arrives either from a MAP fetch started by
 * fetchFromMAP or from a location-changed broadcast, and both paths end in
 * processOnUserLocationRetrieved on the injected long-lived executor. That method compares the
 * location and media browse server URL against the last known values in this object's fields. When
 * they differ it resets adult content state, busts caches or restarts homescreen preloads, and may
 * rebroadcast. initializeLastValues seeds those fields; until it supplies a URL, the cache-busting
 * branch cannot run.
 */
package com.amazon.tv.launcher.startup

import android.content.Intent
import android.util.Log

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.BuellerApplication
import com.amazon.tv.launcher.appstore.AppstoreServiceConnectionManager
import com.amazon.tv.launcher.content.AdultContentManagerWrapper
import com.amazon.tv.launcher.content.UserAccountManager
import com.amazon.tv.launcher.metrics.LauncherMetrics
import com.amazon.tv.launcher.primefreetrial.PrimeOfferQueryHandler
import com.amazon.tv.launcher.routing.IEndpointConfig
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager
import com.amazon.tv.launcher.util.HomescreenPreloadingManager
import com.amazon.tv.launcher.util.safeTag
import com.amazon.tv.mediabrowse.MBSystem
import com.amazon.tv.mediabrowse.MediaBrowseServerUrlController
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController
import com.amazon.tv.util.UserLocation
import com.amazon.tv.util.UserLocationManager
import com.amazon.tv.util.UserLocationManager.FetchFromMAPFinishedCallback

import dagger.Lazy

import java.util.concurrent.ExecutorService

import javax.inject.Inject
import javax.inject.Named

class UserLocationRetrievalTask @Inject constructor(private val buellerApplication: BuellerApplication,
                                                    @Named("LongLivedSerial") private val longLivedExecutorService: Lazy<ExecutorService>,
                                                    private val endpointConfig: Lazy<IEndpointConfig>,
                                                    private val metrics: Lazy<IMetricsReporter>,
                                                    private val homescreenPreloadingManager: Lazy<HomescreenPreloadingManager>,
                                                    private val appstoreServiceConnectionManager: Lazy<AppstoreServiceConnectionManager>,
                                                    private val referenceFetchController: Lazy<ReferenceFetchController>,
                                                    private val smartlistManager: Lazy<SmartlistManager>,
                                                    private val userLocationManager: Lazy<UserLocationManager>,
                                                    private val mediaBrowseCacheContext: Lazy<MediaBrowseCacheContext>,
                                                    private val userAccountManager: Lazy<UserAccountManager>,
                                                    private val adultContentManagerWrapper: Lazy<AdultContentManagerWrapper>) {
    // Track the most recent known values for these values so that we can detect cases where
    // they change in the future.
    private var lastUserLocation: UserLocation? = null
    /**
     * Only written in the cache-busting branch, which itself requires a non-null value, so it
     * stays null until initializeLastValues sets it.
     */
    private var lastMediaBrowseServerUrl: String? = null
    // Track the current user location callback so we know whether we're currently waiting on
    // receiving the pfm for the current account.
    private var currentCallback: FetchFromMAPFinishedCallback? = null

    /**
     * While lastUserLocation is still null, any location counts as changed, since equals with null
     * is false under the equals contract.
     */
    private fun hasUserLocationChanged(userLocation: UserLocation): Boolean {
        return !userLocation.equals(lastUserLocation)
    }

    /**
     * True from the moment fetchFromMAP registers a callback until that callback runs, whether or
     * not it delivers a location.
     */
    private fun isFetchPending(): Boolean {
        return currentCallback != null
    }

    /**
     * Processing is moved off the MAP callback or broadcast receiver thread onto the long-lived
     * executor.
     */
    private fun onUserLocationRetrieved(userLocation: UserLocation, fromBroadcast: Boolean) = longLivedExecutorService.get().execute {
        processOnUserLocationRetrieved(userLocation, fromBroadcast)
    }

    private fun processOnUserLocationRetrieved(userLocation: UserLocation, fromBroadcast: Boolean) {
        val experienceBeingLaunched = endpointConfig.get().experience
        // With no controller instance the new URL is null, and it then compares as different from
        // any non-null last URL.
        val newMediaBrowseServerUrl = if (MediaBrowseServerUrlController.getInstance() != null) MediaBrowseServerUrlController.getInstance()!!.mediaBrowseServerUrl else null
        val isFullDevice = endpointConfig.get().isFullExperience
        // Read from the manager rather than the parameter, and used only in the log line below.
        val pfm = userLocationManager.get().userLocation.preferredMarketplace
        val oldMediaBrowseServerUrl = lastMediaBrowseServerUrl
        Log.i("MBPreloadAndPFM", "Got the PFM for the current account. PFM=" + pfm + " (" + experienceBeingLaunched + "), oldMBServerUrl=" + oldMediaBrowseServerUrl + ", newMBServerUrl=" + newMediaBrowseServerUrl + " fromBroadcast=" + fromBroadcast)
        var newLocation = false
        if (hasUserLocationChanged(userLocation)) {
            // Only rebroadcast changes that did not come from a broadcast.
            newLocation = !fromBroadcast
            lastUserLocation = userLocation

            // Runs for every detected change, whether it came from MAP or from a broadcast.
            adultContentManagerWrapper.get().instance.reset(buellerApplication)
        }
        if (isFullDevice) {
            buellerApplication.mbBootStrap.connectServer()
            // Example: last "A" and new "B" clears caches and records "B"; last "A" and new "A"
            // takes the else branch and only restarts preloads.
            if (lastMediaBrowseServerUrl != null && lastMediaBrowseServerUrl != newMediaBrowseServerUrl) {
                lastMediaBrowseServerUrl = newMediaBrowseServerUrl
                metrics.get().recordCounterMetric(LauncherMetrics.Launcher.LauncherCacheBustingEvent)
                resetAndUpdateContext()
            } else {
                val homescreenPreloadingManager = homescreenPreloadingManager.get()
                // A preload already running is left alone rather than cancelled and restarted.
                if (!homescreenPreloadingManager.isPreLoadInProgress) {
                    homescreenPreloadingManager.cancelHomeScreenPreloads()
                    homescreenPreloadingManager.doMediaBrowsePreloads(false)
                }
            }
        }
        if (newLocation) {
            Log.i("MBPreloadAndPFM", "Detected user location change in launcher. Sending UserLocationChanged broadcast.")
            val intent = UserLocation.createUserLocationChangedIntent(userLocation, "launcher")
            // The "launcher" source tag is what handleUserLocationChangedBroadcast checks to
            // ignore this broadcast when it comes back.
            buellerApplication.sendBroadcast(intent, "com.amazon.tv.oobe.RECEIVE_USER_LOCATION_CHANGED")
        }
    }

    private fun resetAndUpdateContext() {
        Log.i("MBPreloadAndPFM", "Reset MediaBrowse.")
        Log.i(TAG, "Clearing MB cache")
        // The media browse cache is only cleared once MBSystem reports it is initialized; the
        // other caches below are cleared unconditionally.
        if (MBSystem.isInitialized()) {
            mediaBrowseCacheContext.get().clearCaches()
        }
        referenceFetchController.get().clearCaches()
        buellerApplication.setRequestContexts(true)
        Log.i(TAG, "Clearing GlobalSmartlist caches")
        smartlistManager.get().clearSmartlistCaches()
        homescreenPreloadingManager.get().cancelHomeScreenPreloads()
        // With no account, the early return skips preloading and the prime status reset, but
        // caches have already been cleared and preloads cancelled.
        if (!userAccountManager.get().hasAmazonAccount()) {
            return
        }
        if (endpointConfig.get().isFullExperience) {
            homescreenPreloadingManager.get().doMediaBrowsePreloads(false)
        }
        val primeOfferQueryHandler = PrimeOfferQueryHandler(buellerApplication.contentResolver)
        primeOfferQueryHandler.resetPrimeStatus()
    }

    fun fetchFromMAP(fetchReason: String) {
        Log.i("MBPreloadAndPFM", "Fetching PFM from MAP. reason='$fetchReason'")
        // Cancelling the earlier request means only the newest callback will report a result.
        if (currentCallback != null) {
            userLocationManager.get().cancelFetchFromMAP(currentCallback)
        }
        // currentCallback is cleared before the location is checked, so a null result ends the
        // pending state without further processing.
        currentCallback = FetchFromMAPFinishedCallback { newUserLocation: UserLocation?, _: String?, _: Boolean ->
            currentCallback = null
            if (newUserLocation != null) {
                onUserLocationRetrieved(newUserLocation, false)
            }
        }
        userLocationManager.get().fetchFromMAP(currentCallback)
    }

    /**
     * Returns false only for broadcasts this class sent itself; any other broadcast is handled and
     * returns true.
     */
    fun handleUserLocationChangedBroadcast(intent: Intent): Boolean {
        if ("launcher" == UserLocation.getBroadcastSourceFromUserLocationChangedIntent(intent)) {
            return false
        }
        Log.i(TAG, "Received user location changed broadcast from OOBE")
        val foundUserLocation = userLocationManager.get().handleUserLocationChangedBroadcast(intent)
        if (foundUserLocation) {
            // Continue by refreshing user specific data.
            val userLocation = userLocationManager.get().userLocation
            onUserLocationRetrieved(userLocation, true)
        } else {
            Log.i(TAG, "Missing pfm from user location changed broadcast from OOBE")
            // A fetch already in flight will deliver the location, so a second one is not started.
            if (!isFetchPending()) {
                fetchFromMAP("UserLocationChanged broadcast with no PFM")
            }
        }
        return true
    }

    /**
     * Initialize last known values for user location and mb urls.
     */
    fun initializeLastValues(userLocation: UserLocation, mediaBrowseServerUrl: String) {
        // Seeds the baseline that later retrievals are compared against; passing the current URL
        // means cache busting happens only on a later change.
        lastUserLocation = userLocation
        lastMediaBrowseServerUrl = mediaBrowseServerUrl
    }

    companion object {
        private val TAG = UserLocationRetrievalTask::class.safeTag()
    }
}
