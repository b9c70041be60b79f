package com.amazon.tv.launcher.weblab;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

/**
 * Representing JARVIS_1_6_GATING_596482 experiment.
 * Enables the gated feature logic which will process (according to the logic defined in weblab config) if the
 * treatment T1 assigned to the device.
 */
public class JarvisOneDotSixNavbarGatingFeature extends WeblabTreatmentRefreshRestartFeature {

    /** Possible states for the Nav Bar */
    public enum NavBarState {
        // Weblab is running and it's treatment is T1
        EXPERIMENT_RUNNING(FeatureTreatment.T1.name()),

        // Weblab is NOT running or the treatment is C/C_DEFAULT
        EXPERIMENT_DISABLED(FeatureTreatment.C.name());

        private final String mName;

        NavBarState(final String name) {
            mName = name;
        }

        @Override
        public String toString() {
            // Returns the treatment name. For example, EXPERIMENT_RUNNING prints "T1".
            return mName;
        }
    }

    /**
     * Treatment names map to two states: C and C_DEFAULT to EXPERIMENT_DISABLED, and T1 to
     * EXPERIMENT_RUNNING. No other key is present.
     */
    private static final Map<String, NavBarState> STATE_MAP =
        ImmutableMap.of(
            FeatureTreatment.C.name(), NavBarState.EXPERIMENT_DISABLED,
            FeatureTreatment.C_DEFAULT.name(), NavBarState.EXPERIMENT_DISABLED,
            FeatureTreatment.T1.name(), NavBarState.EXPERIMENT_RUNNING
        );

    /** Name of the weblab that we're fetching the treatment for. */
    @VisibleForTesting
    static final String WEBLAB_NAME = "JARVIS_1_6_GATING_596482";

    /**
     * Kept so the restart hook can evict the cached jarvis_root menu.
     */
    protected final MediaBrowseCacheContext mMediaBrowseCacheContext;

    /**
     * Constructor.
     *
     * @param treatmentTaskFactoryProvider An instance of {@link AsyncWeblabTreatmentTaskFactory}
     * @param sleepStateObservable        An observable that notifies us of sleep state changes
     * @param mediaBrowseCacheContext     A handle to the MediaBrowse cache
     * @param firetvDeviceMetricsLibrary  An instance of {@link IMetricsReporter}
     */
    @Inject
    public JarvisOneDotSixNavbarGatingFeature(
        final AsyncWeblabTreatmentTaskFactory treatmentTaskFactoryProvider,
        final SleepIntentController.SleepStateObservable sleepStateObservable,
        MediaBrowseCacheContext mediaBrowseCacheContext,
        IMetricsReporter firetvDeviceMetricsLibrary)
    {
        // Unlike the other features, this one takes a metrics reporter instead of a user-account
        // observable.
        super(
            WEBLAB_NAME,
            treatmentTaskFactoryProvider,
            sleepStateObservable,
            firetvDeviceMetricsLibrary);
        // This is assigned only after super() returns. Any code the base constructor runs would
        // still see null here.
        mMediaBrowseCacheContext = mediaBrowseCacheContext;
    }

    /**
     * The cache key must match the cache's key format exactly, character for character. A key that
     * differs leaves the stale menu in place.
     */
    @Override
    protected void doBeforeLauncherHomeRestart() {
        // Drop the cached jarvis_root menu so it is fetched again after the restart.
        mMediaBrowseCacheContext.removeFromCaches("[reftype=browse/menu,refid=jarvis_root]");
    }

    @Override
    protected NavBarState getDefaultState() {
        // Same value as C and C_DEFAULT.
        return NavBarState.EXPERIMENT_DISABLED;
    }

    @Override
    protected Map<String, NavBarState> getStateMap() {
        return STATE_MAP;
    }
}
