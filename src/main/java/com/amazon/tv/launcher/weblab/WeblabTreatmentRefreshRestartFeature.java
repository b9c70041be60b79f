package com.amazon.tv.launcher.weblab;

import android.app.Application;
import android.os.Process;
import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.SleepIntentController;

/**
 * Subclass of Feature which handles feature management with weblabs.
 * When the weblab treatment refresh due to sleep, it will restart Launcher
 * if the treatment changed so that the weblab will take effect.
 */
public abstract class WeblabTreatmentRefreshRestartFeature extends WeblabFeature {

    private static final String TAG = "WeblabTreatmentRefreshRestartFeature";

    private final SleepIntentController.SleepStateObservable mSleepStateObservable;
    private final IMetricsReporter mMetricsReporter;

    public WeblabTreatmentRefreshRestartFeature(String name,
                                                AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory,
                                                SleepIntentController.SleepStateObservable sleepStateObservable,
                                                IMetricsReporter metricsReporter) {
        super(name, asyncWeblabTreatmentTaskFactory);
        this.mSleepStateObservable = sleepStateObservable;
        this.mMetricsReporter = metricsReporter;
    }

    /**
     * Runs just before the process is killed. Anything it needs to persist must finish
     * synchronously.
     */
    protected abstract void doBeforeLauncherHomeRestart();

    /**
     * Register refreshTreatment to be called when the device goes to standby.
     * @param application Application to initialize this feature with.
     */
    @Override
    public void init(Application application) {
        // Only sleep triggers a refresh here, so a treatment change detected this way restarts
        // Launcher while the device is on standby.
        mSleepStateObservable.registerObserver(new SleepIntentController.ISleepStateObserver() {
            @Override
            public void onSleep() {
                refreshTreatment();
            }
        });
    }

    @Override
    public void onTreatmentFetched(String treatment) {
        Log.i(TAG, "onTreatmentFetched for new treatment: " + treatment + " for the weblab ID: " + getName());
        Log.i(TAG, "Previous treatment:" + mTreatment);
        // After the first load, a treatment whose mapped state differs from the current one
        // restarts the process instead of applying it. A treatment missing from the map yields
        // null, so it also differs from a non-null current state.
        if (!mFirstLoad && mTreatment != getStateMap().get(treatment)) {
            doBeforeLauncherHomeRestart();

            Log.i(TAG, "Restart Launcher post weblab treatment change for Weblab ID: " + getName());
            mMetricsReporter.recordCounterMetric(LauncherMetrics.Weblab.WeblabTreatmentRefreshRestartCount);
            // Nothing runs after this. The hook and the metric must come first, and mTreatment is
            // never updated on this path.
            Process.killProcess(Process.myPid());
        } else {
            super.onTreatmentFetched(treatment);
        }
    }
}
