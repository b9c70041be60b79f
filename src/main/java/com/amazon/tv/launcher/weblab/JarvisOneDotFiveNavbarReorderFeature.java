/*
 * Weblab feature that sets the order of the Home and Find items in the navigation bar. STATE_MAP
 * turns a treatment name into a NavBarReorderState, and getDefaultState supplies FIND_BEFORE_HOME.
 * Before the launcher home restart that the base class manages, the hook drops one cached
 * browse-menu entry.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

public final class JarvisOneDotFiveNavbarReorderFeature extends WeblabTreatmentRefreshRestartFeature {
    /**
     * Keys are treatment names: T1 maps to HOME_BEFORE_FIND and C maps to FIND_BEFORE_HOME.
     * ImmutableMap makes the table read-only, and no other treatment has an entry.
     */
    private static final Map<String, NavBarReorderState> STATE_MAP = ImmutableMap.<String, NavBarReorderState>builder().put(FeatureTreatment.T1.name(), NavBarReorderState.HOME_BEFORE_FIND).put(FeatureTreatment.C.name(), NavBarReorderState.FIND_BEFORE_HOME).build();
    protected final MediaBrowseCacheContext mMediaBrowseCacheContext;

    /**
     * Returns the same state that the C treatment maps to.
     */
    protected final Object getDefaultState() {
        return NavBarReorderState.FIND_BEFORE_HOME;
    }

    @Inject
    public JarvisOneDotFiveNavbarReorderFeature(AsyncWeblabTreatmentTaskFactory treatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable, MediaBrowseCacheContext mediaBrowseCacheContext, IMetricsReporter metricsReporter) {
        // This feature passes a metrics reporter to its base class, where the Friday features pass
        // an account-verified observable.
        super("JARVIS_1_5_PHASE_2_431356", treatmentTaskFactory, sleepStateObservable, metricsReporter);
        this.mMediaBrowseCacheContext = mediaBrowseCacheContext;
    }

    protected final Map<String, NavBarReorderState> getStateMap() {
        return STATE_MAP;
    }

    protected final void doBeforeLauncherHomeRestart() {
        // Removes the entry stored under this fixed browse-menu reference from the media browse
        // caches.
        this.mMediaBrowseCacheContext.removeFromCaches("[reftype=browse/menu,refid=jarvis_root]");
    }

    /**
     * Each constant carries its treatment name, and toString returns that name instead of the
     * constant's own; for example, HOME_BEFORE_FIND.toString() gives "T1".
     */
    public enum NavBarReorderState {
        HOME_BEFORE_FIND(FeatureTreatment.T1.name()),
        FIND_BEFORE_HOME(FeatureTreatment.C.name());

        private final String mName;

        private NavBarReorderState(String weblabTreatment) {
            this.mName = weblabTreatment;
        }

        public final String toString() {
            return this.mName;
        }
    }
}
