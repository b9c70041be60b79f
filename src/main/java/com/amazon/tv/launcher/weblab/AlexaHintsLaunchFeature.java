/*
 * Exposes the launch gate for hints as one of four typed states, bound to a fixed experiment name
 * through SleepAwareWeblabFeature. The enum ties each state to a FeatureTreatment name, STATE_MAP
 * turns a treatment name back into a state, and getDefaultState supplies the state the base class
 * asks for.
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
public final class AlexaHintsLaunchFeature extends SleepAwareWeblabFeature {

    /**
     * Control C maps to the disabled state, and T1 to T3 each map to one enabled variant.
     */
    public enum AlexaHintsLaunchFeatureState {
        ALEXA_HINTS_LAUNCH_DISABLED(FeatureTreatment.C.name()),
        ALEXA_HINTS_POSITION_LAUNCH_ENABLED(FeatureTreatment.T1.name()),
        ALEXA_HINTS_DURATION_LAUNCH_ENABLED(FeatureTreatment.T2.name()),
        ALEXA_HINTS_STYLING_LAUNCH_ENABLED(FeatureTreatment.T3.name());

        private final String mName;

        AlexaHintsLaunchFeatureState(final String name) {
            mName = name;
        }

        /**
         * Returns the treatment name: ALEXA_HINTS_DURATION_LAUNCH_ENABLED gives the name() of
         * FeatureTreatment.T2, its own key in STATE_MAP.
         */
        @Override
        public final String toString() {
            return mName;
        }
    }

    /**
     * C and C_DEFAULT both map to ALEXA_HINTS_LAUNCH_DISABLED, and the map has no T4 key. A
     * repeated key would make the Guava builder throw while the class initializes.
     */
    private static final Map<String, AlexaHintsLaunchFeatureState> STATE_MAP = ImmutableMap.<String, AlexaHintsLaunchFeatureState>builder()
            .put(FeatureTreatment.C.name(), AlexaHintsLaunchFeatureState.ALEXA_HINTS_LAUNCH_DISABLED)
            .put(FeatureTreatment.T1.name(), AlexaHintsLaunchFeatureState.ALEXA_HINTS_POSITION_LAUNCH_ENABLED)
            .put(FeatureTreatment.T2.name(), AlexaHintsLaunchFeatureState.ALEXA_HINTS_DURATION_LAUNCH_ENABLED)
            .put(FeatureTreatment.T3.name(), AlexaHintsLaunchFeatureState.ALEXA_HINTS_STYLING_LAUNCH_ENABLED)
            .put(FeatureTreatment.C_DEFAULT.name(), AlexaHintsLaunchFeatureState.ALEXA_HINTS_LAUNCH_DISABLED)
            .build();

    /**
     * Matches the C entry, so the default and the control state agree.
     */
    @Override
    protected final Object getDefaultState() {
        return AlexaHintsLaunchFeatureState.ALEXA_HINTS_LAUNCH_DISABLED;
    }

    @Override
    protected final Map<String, AlexaHintsLaunchFeatureState> getStateMap() {
        return STATE_MAP;
    }

    @Inject
    public AlexaHintsLaunchFeature(
            final AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
            final SleepIntentController.SleepStateObservable sleepStateObservable,
            final BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        // Fixed experiment name for the gate; the collaborators pass through unchanged.
        super(
                "FTV_ALEXA_HINTS_FEATURE_GATE_497170",
                treatmentTaskFactory,
                sleepStateObservable,
                userAccountVerifiedObservable
        );
    }
}
