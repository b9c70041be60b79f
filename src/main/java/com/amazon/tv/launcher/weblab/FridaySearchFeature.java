/*
 * Friday search weblab feature whose experiment name comes from RemoteSettings and whose state
 * also depends on what is installed on the device. getState() returns DISABLED, and counts a
 * missing-experience metric, unless arc declares arc_search_enabled and its version code is above
 * the remote minimum. Only in that case does it count an available metric and defer to the weblab
 * base class. restartOnFeatureNameChange() compares the remote name with the one captured at
 * construction and kills the process when they differ. The metrics reporter is set by method
 * injection after construction, so getState() and restartOnFeatureNameChange() rely on that
 * injection having run.
 */
package com.amazon.tv.launcher.weblab;

import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.launcher.util.Util;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FridaySearchFeature extends FridayFeatureGlobalSettingsManager.FridayFeature {
    private static final String TAG = FridaySearchFeature.class.getSimpleName();
    private IMetricsReporter mMetricsReporter;
    private RemoteSettings mRemoteSettings;

    @Inject
    FridaySearchFeature(RemoteSettings remoteSettings, AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable, BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        // The experiment name is read once, so later remote changes do not affect this instance
        // until restartOnFeatureNameChange() acts.
        super(remoteSettings.mFRIDAY_WEBLAB_NAME.getValue(), asyncWeblabTreatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
        Log.i(TAG, "WeblabID for FridaySearchFeature is : " + this.mFeatureName);
        this.mRemoteSettings = remoteSettings;
    }

    /**
     * Method injection; mMetricsReporter stays null until this has run.
     */
    @Inject
    void setMetricsReporter(IMetricsReporter iMetricsReporter) {
        this.mMetricsReporter = iMetricsReporter;
    }

    @Override // com.amazon.tv.launcher.weblab.FridayFeatureGlobalSettingsManager.FridayFeature
    final String getFeaturePackageNameKey() {
        return "NF_SEARCH_PACKAGE";
    }

    @Override
    public final FridayFeatureGlobalSettingsManager.FridayFeatureState getState() {
        BuellerApplication application = BuellerApplication.getApplication();
        // Version code of the arc package, compared below against the remote minimum.
        long packageVersionCode = Util.getPackageVersionCode(application, "com.amazon.tv.arc");
        FridayFeatureGlobalSettingsManager.FridayFeatureState fridayFeatureState = FridayFeatureGlobalSettingsManager.FridayFeatureState.DISABLED;
        // Both conditions must hold. The version check is strictly greater, so with a minimum of
        // 100, version 100 yields DISABLED and version 101 proceeds to the weblab.
        if (!(application.checkMetadata("com.amazon.tv.arc", "arc_search_enabled") && packageVersionCode > this.mRemoteSettings.mFRIDAY_MIN_VERSION.getValue())) {
            Log.i(TAG, "Friday client apk is not available on device. Trigger is not recorded");
            this.mMetricsReporter.recordCounterMetric(LauncherMetrics.FridayIngressMetrics.FridayExperienceMissingOnDevice);
            // Clears the stale flag on this path, where no weblab lookup is made.
            if (this.mStale) {
                this.mStale = false;
            }
        } else {
            this.mMetricsReporter.recordCounterMetric(LauncherMetrics.FridayIngressMetrics.FridayExperienceAvailableOnDevice);
            // Only here does the weblab treatment decide the state, through the base class and its
            // C/T1 map.
            fridayFeatureState = (FridayFeatureGlobalSettingsManager.FridayFeatureState) super.getState();
        }
        return fridayFeatureState;
    }

    @Override
    public final void restartOnFeatureNameChange() {
        // Name captured at construction, compared with the current remote value.
        String currentID = this.mFeatureName;
        if (!this.mRemoteSettings.mFRIDAY_WEBLAB_NAME.getValue().equals(currentID)) {
            Log.i(TAG, "Launcher is going to restart because of FridaySearchFeature feature name change");
            this.mMetricsReporter.recordCounterMetric(LauncherMetrics.FridayIngressMetrics.FridayFeatureNameChangeRestart);
            // Ends the current process so that a new instance reads the new experiment name.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
