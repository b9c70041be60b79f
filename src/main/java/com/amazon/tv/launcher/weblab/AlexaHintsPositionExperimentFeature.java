/*
 * Turns the hints position experiment's treatment into one of five typed states. The feature binds
 * a fixed experiment name to SleepAwareWeblabFeature and overrides that class's hooks for the
 * treatment-to-state map and the default state. Because each constant stores its FeatureTreatment
 * name, the enum and STATE_MAP share one set of keys.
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
public final class AlexaHintsPositionExperimentFeature extends SleepAwareWeblabFeature {

    /**
     * Four placement or font treatments plus the control state.
     */
    public enum AlexaHintsPositionExperimentFeatureState {

        HINT_FONT_LARGER_AND_TOP_RIGHT(FeatureTreatment.T4.name()),
        HINT_FONT_LARGER_AND_BOTTOM_RIGHT(FeatureTreatment.T3.name()),
        HINT_AT_TOP_RIGHT(FeatureTreatment.T2.name()),
        HINT_AT_BOTTOM_RIGHT(FeatureTreatment.T1.name()),
        DEFAULT_ALEXA_HINT_UI(FeatureTreatment.C.name());

        private final String mName;

        AlexaHintsPositionExperimentFeatureState(final String name) {
            mName = name;
        }

        /**
         * Returns the treatment name rather than the constant name: HINT_AT_TOP_RIGHT prints as
         * the name() of FeatureTreatment.T2.
         */
        @Override
        public final String toString() {
            return mName;
        }
    }

    /**
     * Six keys for five states: C and C_DEFAULT both yield DEFAULT_ALEXA_HINT_UI, so mapping
     * C_DEFAULT and then calling toString gives C's name. The Guava builder rejects a repeated key
     * with IllegalArgumentException during class initialization.
     */
    private static final Map<String, AlexaHintsPositionExperimentFeatureState> STATE_MAP = ImmutableMap
            .<String, AlexaHintsPositionExperimentFeatureState>builder()
            .put(FeatureTreatment.T4.name(), AlexaHintsPositionExperimentFeatureState.HINT_FONT_LARGER_AND_TOP_RIGHT)
            .put(FeatureTreatment.T3.name(), AlexaHintsPositionExperimentFeatureState.HINT_FONT_LARGER_AND_BOTTOM_RIGHT)
            .put(FeatureTreatment.T2.name(), AlexaHintsPositionExperimentFeatureState.HINT_AT_TOP_RIGHT)
            .put(FeatureTreatment.T1.name(), AlexaHintsPositionExperimentFeatureState.HINT_AT_BOTTOM_RIGHT)
            .put(FeatureTreatment.C.name(), AlexaHintsPositionExperimentFeatureState.DEFAULT_ALEXA_HINT_UI)
            .put(FeatureTreatment.C_DEFAULT.name(), AlexaHintsPositionExperimentFeatureState.DEFAULT_ALEXA_HINT_UI)
            .build();

    /**
     * The same constant the C key maps to.
     */
    @Override
    protected final Object getDefaultState() {
        return AlexaHintsPositionExperimentFeatureState.DEFAULT_ALEXA_HINT_UI;
    }

    /**
     * Returns the one static immutable map, so callers cannot change it.
     */
    @Override
    protected final Map<String, AlexaHintsPositionExperimentFeatureState> getStateMap() {
        return STATE_MAP;
    }

    @Inject
    public AlexaHintsPositionExperimentFeature(
            final AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
            final SleepIntentController.SleepStateObservable sleepStateObservable,
            final BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        // The experiment name is fixed; the three collaborators are forwarded unchanged.
        super(
                "FTV_ALEXA_HINTS_POS_494210",
                treatmentTaskFactory,
                sleepStateObservable,
                userAccountVerifiedObservable
        );
    }
}
