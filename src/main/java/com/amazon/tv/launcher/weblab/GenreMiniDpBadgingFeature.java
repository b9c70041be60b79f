/*
 * Maps the treatment of the mini DP genre experiment to a state. shouldDisplayGenres combines that
 * state with GenreBadgingGatingFeature, so genres show only when both allow it. The sleep-aware
 * base class gets the weblab name and the observables, while this class supplies the state map and
 * DEFAULT as the fallback state.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

public class GenreMiniDpBadgingFeature extends SleepAwareWeblabFeature {

    /**
     * C and C_DEFAULT both yield DEFAULT, and T1 alone yields DISPLAY_GENRES.
     */
    private static final Map STATE_MAP = ImmutableMap.of(
            FeatureTreatment.C_DEFAULT.name(), GenreMiniDpBadgingState.DEFAULT,
            FeatureTreatment.C.name(), GenreMiniDpBadgingState.DEFAULT,
            FeatureTreatment.T1.name(), GenreMiniDpBadgingState.DISPLAY_GENRES);

    @Inject
    GenreMiniDpBadgingFeature(
            final AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
            final SleepIntentController.SleepStateObservable sleepStateObservable,
            final BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        super("GENRE_ADDITION_2023_MINIDP_EXPERIMENT_684173", treatmentTaskFactory,
                sleepStateObservable, userAccountVerifiedObservable);
    }

    @Override
    protected GenreMiniDpBadgingState getDefaultState() {
        return GenreMiniDpBadgingState.DEFAULT;
    }

    @Override
    protected Map getStateMap() {
        return STATE_MAP;
    }

    /**
     * The gate is checked first: when it is not running, the result is false whatever this
     * feature's treatment is. For example, gate on T1 and this feature on T1 gives true, while
     * gate on C and this feature on T1 gives false.
     */
    public boolean shouldDisplayGenres(final GenreBadgingGatingFeature genreBadgingGatingFeature) {
        if (genreBadgingGatingFeature.getState() == GenreBadgingGatingFeature.GenreBadgingGatingState.EXPERIMENT_RUNNING) {
            return getState() == GenreMiniDpBadgingState.DISPLAY_GENRES;
        }
        return false;
    }

    public enum GenreMiniDpBadgingState {

        DISPLAY_GENRES(FeatureTreatment.T1.name()),
        DEFAULT(FeatureTreatment.C.name());

        private final String mName;

        GenreMiniDpBadgingState(final String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }
}
