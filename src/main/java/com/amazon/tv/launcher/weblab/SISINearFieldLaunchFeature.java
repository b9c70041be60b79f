package com.amazon.tv.launcher.weblab;

import static com.amazon.tv.featureconfiguration.FeatureTreatment.C;
import static com.amazon.tv.featureconfiguration.FeatureTreatment.C_DEFAULT;
import static com.amazon.tv.featureconfiguration.FeatureTreatment.T1;

import com.amazon.tv.launcher.BuellerApplication.UserAccountVerifiedObservable;
import com.amazon.tv.launcher.ui.SleepIntentController.SleepStateObservable;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

/**
 * See it say it near field launch feature. Conditionally enables use of near field information
 */
public class SISINearFieldLaunchFeature extends SleepAwareWeblabFeature<SISINearFieldLaunchFeature.SISINearFieldLaunchFeatureState> {

    /**
     * Mappings of treatments onto the feature state
     */
    private static final Map<String, SISINearFieldLaunchFeatureState> STATE_MAP =
            new ImmutableMap.Builder<String, SISINearFieldLaunchFeatureState>()
                    .put(C.name(), SISINearFieldLaunchFeatureState.SISI_NEAR_FIELD_LAUNCH_DISABLED)
                    .put(T1.name(), SISINearFieldLaunchFeatureState.SISI_NEAR_FIELD_LAUNCH_ENABLED)
                    .put(C_DEFAULT.name(), SISINearFieldLaunchFeatureState.SISI_NEAR_FIELD_LAUNCH_DISABLED)
                    .build();

    /**
     * Creates the feature wrapper
     *
     * @param treatmentTaskFactory           factory used to build the feature
     * @param sleepStateObservable           used to determine current device awake state
     * @param userAccountVerifiedObservable  used to determine when user account is verified
     */
    @Inject
    public SISINearFieldLaunchFeature(
            final AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
            final SleepStateObservable sleepStateObservable,
            final UserAccountVerifiedObservable userAccountVerifiedObservable) {
        // The key and both observables go to the sleep-aware base. This key differs from the near
        // field experiment's key, so the two features can hold different treatments.
        super(
                "LAUNCHER_SEE_IT_SAY_IT_NEAR_FIELD_GATE_362803",
                treatmentTaskFactory,
                sleepStateObservable,
                userAccountVerifiedObservable);
    }

    @Override
    protected SISINearFieldLaunchFeatureState getDefaultState() {
        // Same state that C and C_DEFAULT produce, so falling back to the default keeps near field
        // launch disabled.
        return SISINearFieldLaunchFeatureState.SISI_NEAR_FIELD_LAUNCH_DISABLED;
    }

    @Override
    protected Map<String, SISINearFieldLaunchFeatureState> getStateMap() {
        // Only C, T1 and C_DEFAULT are mapped, and only T1 yields ENABLED. A treatment name
        // outside these three finds no entry.
        return STATE_MAP;
    }

    /**
     * Feature state for near field information feature
     */
    public enum SISINearFieldLaunchFeatureState {
        /** Disables near field information */
        SISI_NEAR_FIELD_LAUNCH_DISABLED(C.name()),
        /** Enables near field information */
        SISI_NEAR_FIELD_LAUNCH_ENABLED(T1.name());

        /**
         * Keeps the treatment name. ENABLED holds "T1" and DISABLED holds "C", never "C_DEFAULT".
         */
        private final String mName;

        SISINearFieldLaunchFeatureState(final String name) {
            mName = name;
        }

        @Override
        public String toString() {
            // Returns the treatment name, so toString and name() disagree. Use name() wherever the
            // enum constant's own name is needed.
            return mName;
        }
    }
}
