/*
 * Turns the treatment name reported for one weblab into a two-value StarBadgingState. The
 * constructor gives the weblab name and the three collaborators to SleepAwareWeblabFeature. This
 * class adds only the lookup table through getStateMap and a fallback state through
 * getDefaultState. The names of FeatureTreatment.C and C_DEFAULT both map to EXPERIMENT_DISABLED,
 * and the name of T1 maps to EXPERIMENT_RUNNING.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication.UserAccountVerifiedObservable;
import com.amazon.tv.launcher.ui.SleepIntentController.SleepStateObservable;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

public class ImdbRatingGatingFeature extends SleepAwareWeblabFeature {
    /**
     * Keys are the treatment enum names as strings, so lookups must use name() and not the enum
     * constant. ImmutableMap.of throws when the class loads if two keys are equal.
     */
    private static final Map<String, StarBadgingState> STATE_MAP = ImmutableMap.of(
            FeatureTreatment.C.name(), StarBadgingState.EXPERIMENT_DISABLED,
            FeatureTreatment.C_DEFAULT.name(), StarBadgingState.EXPERIMENT_DISABLED,
            FeatureTreatment.T1.name(), StarBadgingState.EXPERIMENT_RUNNING);

    /**
     * toString returns a treatment name, not the constant name. EXPERIMENT_RUNNING prints as T1's
     * name and EXPERIMENT_DISABLED as C's name. A state reached from C_DEFAULT therefore still
     * prints as C's name.
     */
    public enum StarBadgingState {
        EXPERIMENT_RUNNING(FeatureTreatment.T1.name()),
        EXPERIMENT_DISABLED(FeatureTreatment.C.name());

        private final String mName;

        StarBadgingState(String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }

    @Inject
    public ImdbRatingGatingFeature(final AsyncWeblabTreatmentTaskFactory taskFactory,
                                   final SleepStateObservable sleepStateObservable,
                                   final UserAccountVerifiedObservable userAccountVerifiedObservable) {
        super("STAR_BADGING_LAUNCH_666860", taskFactory, sleepStateObservable, userAccountVerifiedObservable);
    }

    @Override
    protected StarBadgingState getDefaultState() {
        // Returns the same state that C and C_DEFAULT map to in STATE_MAP.
        return StarBadgingState.EXPERIMENT_DISABLED;
    }

    @Override
    protected Map<String, StarBadgingState> getStateMap() {
        return STATE_MAP;
    }
}
