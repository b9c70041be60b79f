/*
 * Supplies one hints experiment's result to the launcher as a typed state. It hands a fixed
 * experiment name string and three collaborators to SleepAwareWeblabFeature, and overrides two
 * hooks of that class: a map from treatment name to state constant, and a default state. Each enum
 * constant stores the FeatureTreatment name it stands for, so the enum and STATE_MAP share one set
 * of keys.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class AlexaHintsDurationExperimentFeature extends SleepAwareWeblabFeature {

    /**
     * Four treatment states and one control state, each tied to one FeatureTreatment name.
     */
    public enum AlexaHintsDurationExperimentFeatureState {

        IDLE_5_SHOW_12_GAP_5(FeatureTreatment.T4.name()),
        IDLE_5_SHOW_8_NO_GAP(FeatureTreatment.T3.name()),
        IDLE_1O_SHOW_1O_GAP_5(FeatureTreatment.T2.name()),
        IDLE_30_SHOW_12_NO_GAP(FeatureTreatment.T1.name()),
        DEFAULT_ALEXA_HINT_UI(FeatureTreatment.C.name());

        private final String mName;

        AlexaHintsDurationExperimentFeatureState(final String name) {
            mName = name;
        }

        /**
         * Returns the stored treatment name, not the constant name: IDLE_5_SHOW_8_NO_GAP prints as
         * the name() of FeatureTreatment.T3, which is also its STATE_MAP key.
         */
        @Override
        public final String toString() {
            return mName;
        }
    }

    /**
     * Six keys but five states, because C and C_DEFAULT both resolve to DEFAULT_ALEXA_HINT_UI. A
     * lookup of C_DEFAULT followed by toString therefore gives C's name. The Guava builder throws
     * IllegalArgumentException on a repeated key, so a duplicate put would fail class
     * initialization.
     */
    private static final Map<String, AlexaHintsDurationExperimentFeatureState> STATE_MAP = ImmutableMap
            .<String, AlexaHintsDurationExperimentFeatureState>builder()
            .put(FeatureTreatment.T4.name(), AlexaHintsDurationExperimentFeatureState.IDLE_5_SHOW_12_GAP_5)
            .put(FeatureTreatment.T3.name(), AlexaHintsDurationExperimentFeatureState.IDLE_5_SHOW_8_NO_GAP)
            .put(FeatureTreatment.T2.name(), AlexaHintsDurationExperimentFeatureState.IDLE_1O_SHOW_1O_GAP_5)
            .put(FeatureTreatment.T1.name(), AlexaHintsDurationExperimentFeatureState.IDLE_30_SHOW_12_NO_GAP)
            .put(FeatureTreatment.C.name(), AlexaHintsDurationExperimentFeatureState.DEFAULT_ALEXA_HINT_UI)
            .put(FeatureTreatment.C_DEFAULT.name(), AlexaHintsDurationExperimentFeatureState.DEFAULT_ALEXA_HINT_UI)
            .build();

    /**
     * Same constant the C key yields, so the default and the control state agree.
     */
    @Override
    protected final Object getDefaultState() {
        return AlexaHintsDurationExperimentFeatureState.DEFAULT_ALEXA_HINT_UI;
    }

    @Override
    protected final Map<String, AlexaHintsDurationExperimentFeatureState> getStateMap() {
        return STATE_MAP;
    }

    @Inject
    public AlexaHintsDurationExperimentFeature(
            final AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
            final SleepIntentController.SleepStateObservable sleepStateObservable,
            final BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        // The experiment name string is fixed here; the three collaborators pass through
        // unchanged.
        super(
                "FTV_ALEXA_HINTS_DURATION_500272",
                treatmentTaskFactory,
                sleepStateObservable,
                userAccountVerifiedObservable
        );
    }
}
