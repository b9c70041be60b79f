/*
 * Maps the treatment of a second experiment to a two-value gate that StarBadgingFeature checks
 * before any of its own variants take effect. The map and the default state reach
 * SleepAwareWeblabFeature through the same two overrides as in that class.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

public class StarBadgingGatingFeature extends SleepAwareWeblabFeature {
    /**
     * Only T1 opens the gate; C and C_DEFAULT both mean EXPERIMENT_DISABLED, and T2 and T3 have no
     * entry here.
     */
    private static final Map STATE_MAP = ImmutableMap.of(FeatureTreatment.C.name(), StarBadgingState.EXPERIMENT_DISABLED, FeatureTreatment.C_DEFAULT.name(), StarBadgingState.EXPERIMENT_DISABLED, FeatureTreatment.T1.name(), StarBadgingState.EXPERIMENT_RUNNING);

    public enum StarBadgingState {
        EXPERIMENT_RUNNING(FeatureTreatment.T1.name()),
        EXPERIMENT_DISABLED(FeatureTreatment.C.name());
        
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
    public StarBadgingGatingFeature(AsyncWeblabTreatmentTaskFactory treatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable, BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        super("STAR_BADGING_LAUNCH_666860", treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
    }

    @Override
    protected StarBadgingState getDefaultState() {
        // While the gate is EXPERIMENT_DISABLED, StarBadgingFeature shows plain star ratings with
        // no badge or count.
        return StarBadgingState.EXPERIMENT_DISABLED;
    }

    @Override
    protected Map getStateMap() {
        return STATE_MAP;
    }
}
