/*
 * Turns the hints styling experiment's treatment into one of five typed states. It hands a fixed
 * experiment name and three collaborators to SleepAwareWeblabFeature, and overrides the hooks for
 * the treatment-to-state map and the default state. Each constant stores its FeatureTreatment
 * name, so STATE_MAP and the enum agree on keys.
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
public final class AlexaHintsStylingExperimentFeature extends SleepAwareWeblabFeature {

    /**
     * T1 to T3 each change one styling trait, T4 combines them, and C is the control.
     */
    public enum AlexaHintsStylingExperimentFeatureState {

        LARGER_FONT_AND_BLUE_STRING_AND_OPAQUE_BACKGROUND(FeatureTreatment.T4.name()),
        HINT_BACKGROUND_OPAQUE(FeatureTreatment.T3.name()),
        HINT_STRING_BLUE(FeatureTreatment.T2.name()),
        FONT_SIZE_LARGER(FeatureTreatment.T1.name()),
        DEFAULT_ALEXA_HINT_UI(FeatureTreatment.C.name());

        private final String mName;

        AlexaHintsStylingExperimentFeatureState(final String name) {
            mName = name;
        }

        /**
         * Returns the treatment name: HINT_STRING_BLUE prints as the name() of
         * FeatureTreatment.T2, the same string that STATE_MAP maps back to it.
         */
        @Override
        public final String toString() {
            return mName;
        }
    }

    /**
     * C and C_DEFAULT both resolve to DEFAULT_ALEXA_HINT_UI, giving six keys over five states. The
     * Guava builder throws IllegalArgumentException if a key repeats, failing class
     * initialization.
     */
    private static final Map<String, AlexaHintsStylingExperimentFeatureState> STATE_MAP = ImmutableMap
            .<String, AlexaHintsStylingExperimentFeatureState>builder()
            .put(FeatureTreatment.T4.name(),
                    AlexaHintsStylingExperimentFeatureState.LARGER_FONT_AND_BLUE_STRING_AND_OPAQUE_BACKGROUND)
            .put(FeatureTreatment.T3.name(), AlexaHintsStylingExperimentFeatureState.HINT_BACKGROUND_OPAQUE)
            .put(FeatureTreatment.T2.name(), AlexaHintsStylingExperimentFeatureState.HINT_STRING_BLUE)
            .put(FeatureTreatment.T1.name(), AlexaHintsStylingExperimentFeatureState.FONT_SIZE_LARGER)
            .put(FeatureTreatment.C.name(), AlexaHintsStylingExperimentFeatureState.DEFAULT_ALEXA_HINT_UI)
            .put(FeatureTreatment.C_DEFAULT.name(), AlexaHintsStylingExperimentFeatureState.DEFAULT_ALEXA_HINT_UI)
            .build();

    /**
     * The same constant the C key yields, so the fallback and the control state agree.
     */
    @Override
    protected final Object getDefaultState() {
        return AlexaHintsStylingExperimentFeatureState.DEFAULT_ALEXA_HINT_UI;
    }

    /**
     * The single static immutable map; callers cannot modify it.
     */
    @Override
    protected final Map<String, AlexaHintsStylingExperimentFeatureState> getStateMap() {
        return STATE_MAP;
    }

    @Inject
    public AlexaHintsStylingExperimentFeature(
            final AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
            final SleepIntentController.SleepStateObservable sleepStateObservable,
            final BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        // Fixed experiment name; the collaborators pass through unchanged.
        super(
                "FTV_ALEXA_HINTS_STYLING_500338",
                treatmentTaskFactory,
                sleepStateObservable,
                userAccountVerifiedObservable
        );
    }
}
