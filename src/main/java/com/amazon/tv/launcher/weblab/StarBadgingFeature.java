/*
 * Turns the assigned treatment of one experiment into a star-badging display state, and answers
 * which rating elements to show. The treatment-name map and the default state are handed to
 * SleepAwareWeblabFeature through the two overrides, and getState() from that superclass drives
 * every shouldDisplay method. Each of those methods first asks a separate
 * StarBadgingGatingFeature, and this feature's own state matters only while that gate reports
 * EXPERIMENT_RUNNING.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

public class StarBadgingFeature extends SleepAwareWeblabFeature {
    /**
     * Both control treatments, C and C_DEFAULT, lead to DEFAULT, and T1 to T3 each pick one
     * variant. ImmutableMap.of rejects duplicate keys, so each treatment name may appear only
     * once.
     */
    private static final Map STATE_MAP = ImmutableMap.of(FeatureTreatment.C.name(), StarBadgingState.DEFAULT, FeatureTreatment.C_DEFAULT.name(), StarBadgingState.DEFAULT, FeatureTreatment.T1.name(), StarBadgingState.DISPLAY_LEFT_STAR_BADGE, FeatureTreatment.T2.name(), StarBadgingState.REMOVE_STAR_RATING_AND_COUNT, FeatureTreatment.T3.name(), StarBadgingState.DISPLAY_RIGHT_STAR_BADGE);

    public enum StarBadgingState {
        DISPLAY_LEFT_STAR_BADGE(FeatureTreatment.T1.name()),
        REMOVE_STAR_RATING_AND_COUNT(FeatureTreatment.T2.name()),
        DISPLAY_RIGHT_STAR_BADGE(FeatureTreatment.T3.name()),
        DEFAULT(FeatureTreatment.C.name());
        
        private final String mName;

        private StarBadgingState(String name) {
            this.mName = name;
        }

        @Override
        public String toString() {
            return this.mName;
        }
    }

    @Inject
    StarBadgingFeature(AsyncWeblabTreatmentTaskFactory treatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable, BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        super("STAR_BADGING_EXPERIMENT_666843", treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
    }

    @Override
    protected StarBadgingState getDefaultState() {
        return StarBadgingState.DEFAULT;
    }

    @Override
    protected Map getStateMap() {
        return STATE_MAP;
    }

    /**
     * With the gate running, ratings show only in DEFAULT, so T1, T2 and T3 all hide them; with
     * the gate off they always show. gatingFeature must not be null, since getState is called on
     * it unchecked.
     */
    public boolean shouldDisplayStarRatings(StarBadgingGatingFeature gatingFeature) {
        if (gatingFeature.getState() == StarBadgingGatingFeature.StarBadgingState.EXPERIMENT_RUNNING) {
            return getState() == StarBadgingState.DEFAULT;
        }
        return true;
    }

    public boolean shouldDisplayImdbRatingCount(StarBadgingGatingFeature gatingFeature) {
        if (gatingFeature.getState() == StarBadgingGatingFeature.StarBadgingState.EXPERIMENT_RUNNING) {
            // The count goes with either badge: T1 or T3 give true, while T2 and DEFAULT give
            // false.
            return getState() == StarBadgingState.DISPLAY_RIGHT_STAR_BADGE || getState() == StarBadgingState.DISPLAY_LEFT_STAR_BADGE;
        }
        return false;
    }

    public boolean shouldDisplayRightStarBadge(StarBadgingGatingFeature gatingFeature) {
        if (gatingFeature.getState() == StarBadgingGatingFeature.StarBadgingState.EXPERIMENT_RUNNING) {
            return getState() == StarBadgingState.DISPLAY_RIGHT_STAR_BADGE;
        }
        return false;
    }

    public boolean shouldDisplayLeftStarBadge(StarBadgingGatingFeature gatingFeature) {
        if (gatingFeature.getState() == StarBadgingGatingFeature.StarBadgingState.EXPERIMENT_RUNNING) {
            return getState() == StarBadgingState.DISPLAY_LEFT_STAR_BADGE;
        }
        return false;
    }
}
