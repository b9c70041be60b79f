package com.amazon.tv.launcher.weblab

import android.util.Log
import com.amazon.tv.BuellerSettings
import com.amazon.tv.featureconfiguration.FeatureTreatment
import com.amazon.tv.launcher.BuellerApplication
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.startup.SupportedFeatures
import com.amazon.tv.launcher.ui.SleepIntentController
import com.amazon.tv.launcher.util.NavMenuController
import com.amazon.tv.launcher.util.Util
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext
import com.amazon.tv.util.Utils
import dagger.Lazy
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Named

/**
 * This class is used to enable or disable J2.0. In order to do so, there are two "gates" that need
 * to be passed:
 * 1. SICS eligibility via the injected `hasSicsSystemFeature` flag
 * 2. DTID eligibility via the remote settings list of eligible J2.0 device types
 * Once these are passed, the Weblab experience will actually determine whether J2.0 is enabled.
 */
class JarvisTwoFeature @Inject constructor(
    buellerSettings: BuellerSettings,
    sleepStateObservable: SleepIntentController.SleepStateObservable,
    treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory,
    private val buellerApplication: BuellerApplication,
    private val mediaBrowseCacheContext: MediaBrowseCacheContext,
    private val remoteSettings: RemoteSettings,
    private val supportedFeatures: Lazy<SupportedFeatures>,
    private val navMenuController: Lazy<NavMenuController>,
    @param:Named("hasSicsSystemFeature") private val hasSicsSystemFeature: AtomicBoolean
) : SimpleWeblabFeature("FTV_LAUNCHER_1100868",
        buellerSettings,
        BuellerSettings::setJarvisTwoWeblabTreatment,
        BuellerSettings::getJarvisTwoWeblabTreatment,
        treatmentTaskFactory) {


    /**
     * Updates the J2 treatment in the supported features, requests new contexts and clears the
     * cached nav menu and browse menu entries.
     */
    private fun applyJ2ContextUpdates(toJ2: Boolean) {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Update to or from J2 - : Updating contexts")
        }
        supportedFeatures.get().updateJarvisTwoWeblabTreatment(
                if (toJ2) FeatureTreatment.T1 else FeatureTreatment.C)
        buellerApplication.setRequestContexts(true)
        mediaBrowseCacheContext.removeAllWithType("com.amazon.mediabrowse.navmenuscreen@1")
        mediaBrowseCacheContext.removeAllWithType("com.amazon.mediabrowse.browsemenu@3")
    }

    /**
     * Gatekeeper method to evaluate if the device can support J2.0. This will be true if and only
     * if all of the following conditions are met:
     * - The SICS `SystemFeature` is present.
     * - The DTID is on the list of Remote Settings eligible configurations
     *
     * @return Returns true if the configuration supports J2.0, return false if it does not.
     */
    private fun checkJ2Support(): Boolean {
        val isSicsSupported = hasSicsSystemFeature.get()
        // Do not continue if the device is AOSP without SICS
        if (!isSicsSupported) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "SICS not supported. Must be AOSP - aborting to C")
            }
            return false
        }
        // A missing remote value is passed on as an empty list, never as null.
        var eligibleList = remoteSettings.eligibleJarvisTwoDeviceTypes.value
        if (eligibleList == null) {
            eligibleList = emptyList<String>()
        }
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Eligible list is: $eligibleList")
        }
        // Do not continue if the DTID is not supported in Remote Settings
        if (!Util.isDTIDEligible(eligibleList)) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "DTID Inelligable for J2 - aborting to C")
            }
            return false
        }
        return true
    }

    private fun getTreatmentOrLocalOverride(): FeatureTreatment {
        // Return local override if it exists
        val mMobileWeblabClientManager = mMobileWeblabClientManager
        if (mMobileWeblabClientManager != null) {
            val localOverride = mMobileWeblabClientManager.getLocalOverride("FTV_LAUNCHER_1100868")
            if (localOverride != null) {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "FTV_LAUNCHER_1100868 is using a local override")
                }
                return localOverride
            }
        }
        val weblab = mMobileWeblabClientManager?.getMobileWeblab()?.getWeblab("FTV_LAUNCHER_1100868")
        // Only this path records a trigger; a local override returns without recording one.
        return FeatureTreatment.fromString(weblab?.getTreatmentAndRecordTrigger()?.treatment)
    }

    /**
     * Both null and C_DEFAULT fall back to defaultState.
     */
    val latestTreatment: FeatureTreatment
        get() = if (mTreatment == null || mTreatment == FeatureTreatment.C_DEFAULT) {
            defaultState
        } else {
            mTreatment as FeatureTreatment
        }

    /*
     * Runs the J2.0 pre-checks first. When they pass and the weblab is available, the treatment
     * (or local override) is read; if it differs from the current one, the contexts are updated
     * and the menu is reloaded before the treatment is persisted.
     */
    @Synchronized
    override fun getTreatmentAndRecordTrigger(): FeatureTreatment {
        // The client is looked up only to check that the weblab is available. When it is null, the
        // stored treatment is returned unchanged.
        val mBruteForceJarvisTwoClient = mMobileWeblabClient?.getWeblab("FTV_LAUNCHER_1100868")

        // Pre-requisites: SICS and the eligible list in remote settings.
        val isJarvisTwoEligible = checkJ2Support()
        if (!isJarvisTwoEligible) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, " JarvisTwo pre-check(SICS, eligible list) failed, return C")
            }
            // Neither mTreatment nor the persisted treatment is changed on this path; only the
            // returned value is C.
            return FeatureTreatment.C
        }
        if (mBruteForceJarvisTwoClient != null) {
            val appliedExperiment = getTreatmentOrLocalOverride()
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, " JarvisTwo weblab appliedExperiment:$appliedExperiment")
            }
            // Contexts and the menu are rebuilt only when the treatment actually changes, so
            // repeated sleep-state callbacks cost nothing. A null mTreatment on the first call
            // counts as a change.
            if (mTreatment != appliedExperiment) {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, " DT JarvisTwo weblab mTreatment:$mTreatment")
                }
                // Any treatment other than T1, including C_DEFAULT, switches to the non-J2 setup.
                applyJ2ContextUpdates(appliedExperiment === FeatureTreatment.T1)
                // The reload comes after the cached nav and browse menu entries were removed.
                // Otherwise it could reuse entries built under the old treatment.
                navMenuController.get().loadMenu()
            }
            // The treatment is stored and persisted whenever the weblab is available, even when it
            // did not change.
            mTreatment = appliedExperiment
            persistenceSetter.invoke(buellerSettings, mTreatment as FeatureTreatment)
        }
        return mTreatment as FeatureTreatment
    }

    /**
     * This reads only the last evaluated treatment and never triggers a new evaluation. Only T1
     * counts as enabled.
     */
    val isJarvisTwoEnabled: Boolean
        get() {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, " Check JarvisTwo Enabled:$mTreatment")
            }
            return mTreatment === FeatureTreatment.T1
        }

    override fun refreshTreatment() {
        getTreatmentAndRecordTrigger()
    }

    companion object {
        private val TAG = Utils.safeTag(JarvisTwoFeature::class.java.simpleName)
    }

    init {
        sleepStateObservable.registerObserver {
            getTreatmentAndRecordTrigger()
        }
    }
}
