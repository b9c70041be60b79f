/*
 * Maps this experiment's treatment to one of four rating display states. Its two query methods
 * combine that state with ImdbRatingGatingFeature. While the gate is not running, star ratings
 * stay on and the rating count stays off, whatever the treatment. The sleep-aware base class gets
 * the weblab name and the observables, and this class supplies the map and DEFAULT as the fallback
 * state.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

public class ImdbRatingFeature extends SleepAwareWeblabFeature {

    /**
     * Five treatment names map to four states: C and C_DEFAULT share DEFAULT, while T1, T2 and T3
     * select IMDB_ONLY, IMDB_WITH_STAR_ICON and IMDB_WITH_STAR_ICON_AND_COUNT.
     */
    private static final Map STATE_MAP = ImmutableMap.of(
            FeatureTreatment.C.name(), ImdbRatingState.DEFAULT,
            FeatureTreatment.C_DEFAULT.name(), ImdbRatingState.DEFAULT,
            FeatureTreatment.T1.name(), ImdbRatingState.IMDB_ONLY,
            FeatureTreatment.T2.name(), ImdbRatingState.IMDB_WITH_STAR_ICON,
            FeatureTreatment.T3.name(), ImdbRatingState.IMDB_WITH_STAR_ICON_AND_COUNT);

    @Inject
    ImdbRatingFeature(
            final AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
            final SleepIntentController.SleepStateObservable sleepStateObservable,
            final BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        super("FTV_EXPERIMENT_STAR_VS_IMDB_RATING_792715", treatmentTaskFactory,
                sleepStateObservable, userAccountVerifiedObservable);
    }

    @Override
    protected ImdbRatingState getDefaultState() {
        return ImdbRatingState.DEFAULT;
    }

    @Override
    protected Map getStateMap() {
        return STATE_MAP;
    }

    /**
     * True only when the gate is running and the treatment is T3.
     */
    public boolean shouldDisplayImdbRatingCount(final ImdbRatingGatingFeature imdbRatingGatingFeature) {
        if (imdbRatingGatingFeature.getState() == ImdbRatingGatingFeature.StarBadgingState.EXPERIMENT_RUNNING) {
            return getState() == ImdbRatingState.IMDB_WITH_STAR_ICON_AND_COUNT;
        }
        return false;
    }

    /**
     * Its fallback is the opposite of the count check: with the gate not running it returns true.
     * With the gate running, only DEFAULT keeps the stars. For example, treatment T2 yields false
     * here and also false from shouldDisplayImdbRatingCount.
     */
    public boolean shouldDisplayStarRatings(final ImdbRatingGatingFeature imdbRatingGatingFeature) {
        if (imdbRatingGatingFeature.getState() == ImdbRatingGatingFeature.StarBadgingState.EXPERIMENT_RUNNING) {
            return getState() == ImdbRatingState.DEFAULT;
        }
        return true;
    }
    public enum ImdbRatingState {

        IMDB_ONLY(FeatureTreatment.T1.name()),
        IMDB_WITH_STAR_ICON(FeatureTreatment.T2.name()),
        IMDB_WITH_STAR_ICON_AND_COUNT(FeatureTreatment.T3.name()),
        DEFAULT(FeatureTreatment.C.name());

        private final String mName;

        ImdbRatingState(final String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }
}
