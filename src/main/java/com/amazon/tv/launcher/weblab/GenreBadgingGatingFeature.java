/*
 * Defines a weblab feature that gates genre badging by turning the fetched treatment name into one
 * of two states. The sleep-aware base class receives the weblab name and the sleep and
 * account-verified observables. This class supplies it with getStateMap and getDefaultState.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

public class GenreBadgingGatingFeature extends SleepAwareWeblabFeature {

    /**
     * Both control treatments, C and C_DEFAULT, map to EXPERIMENT_DISABLED, and only T1 maps to
     * EXPERIMENT_RUNNING. For example, a fetched T1 treatment gives the running state.
     */
    private static final Map STATE_MAP = ImmutableMap.of(
            FeatureTreatment.C_DEFAULT.name(), GenreBadgingGatingState.EXPERIMENT_DISABLED,
            FeatureTreatment.C.name(), GenreBadgingGatingState.EXPERIMENT_DISABLED,
            FeatureTreatment.T1.name(), GenreBadgingGatingState.EXPERIMENT_RUNNING);

    @Inject
    GenreBadgingGatingFeature(
            final AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
            final SleepIntentController.SleepStateObservable sleepStateObservable,
            final BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        super("GENRE_ADDITION_2023_LAUNCH_648774", treatmentTaskFactory,
                sleepStateObservable, userAccountVerifiedObservable);
    }

    @Override
    protected GenreBadgingGatingState getDefaultState() {
        return GenreBadgingGatingState.EXPERIMENT_DISABLED;
    }

    @Override
    protected Map getStateMap() {
        return STATE_MAP;
    }

    /**
     * toString returns the treatment name each state stands for. EXPERIMENT_DISABLED therefore
     * reports C's name, even though C_DEFAULT maps to it too.
     */
    public enum GenreBadgingGatingState {

        EXPERIMENT_RUNNING(FeatureTreatment.T1.name()),
        EXPERIMENT_DISABLED(FeatureTreatment.C.name());

        private final String mName;

        GenreBadgingGatingState(final String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }
}
