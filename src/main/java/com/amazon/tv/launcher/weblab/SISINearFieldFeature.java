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
 * See it say it near field feature. Conditionally enables use of near field information
 */
public class SISINearFieldFeature extends SleepAwareWeblabFeature<SISINearFieldFeature.SISINearFieldFeatureState> {

    /**
     * Mappings of treatments onto the feature state
     */
    private static final Map<String, SISINearFieldFeatureState> STATE_MAP =
            new ImmutableMap.Builder<String, SISINearFieldFeatureState>()
                    .put(C.name(), SISINearFieldFeatureState.SISI_NEAR_FIELD_DISABLED)
                    .put(T1.name(), SISINearFieldFeatureState.SISI_NEAR_FIELD_ENABLED)
                    .put(C_DEFAULT.name(), SISINearFieldFeatureState.SISI_NEAR_FIELD_DISABLED)
                    .build();

    /**
     * Creates the feature wrapper
     *
     * @param treatmentTaskFactory           factory used to build the feature
     * @param sleepStateObservable           used to determine current device awake state
     * @param userAccountVerifiedObservable  used to determine when user account is verified
     */
    @Inject
    public SISINearFieldFeature(
            final AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
            final SleepStateObservable sleepStateObservable,
            final UserAccountVerifiedObservable userAccountVerifiedObservable) {
        // The key and both observables go to the sleep-aware base. This key alone selects which
        // experiment's treatment drives the near field state.
        super(
                "LAUNCHER_SEE_IT_SAY_IT_NEAR_FIELD_EXPERIMENT_367477",
                treatmentTaskFactory,
                sleepStateObservable,
                userAccountVerifiedObservable);
    }

    @Override
    protected SISINearFieldFeatureState getDefaultState() {
        // Matches the state that C and C_DEFAULT map to, so the default path keeps near field
        // information off.
        return SISINearFieldFeatureState.SISI_NEAR_FIELD_DISABLED;
    }

    @Override
    protected Map<String, SISINearFieldFeatureState> getStateMap() {
        // Entries exist only for C, T1 and C_DEFAULT. Both control names map to DISABLED, and only
        // T1 enables the feature.
        return STATE_MAP;
    }

    /**
     * Feature state for near field information feature
     */
    public enum SISINearFieldFeatureState {
        /** Disables near field information */
        SISI_NEAR_FIELD_DISABLED(C.name()),
        /** Enables near field information */
        SISI_NEAR_FIELD_ENABLED(T1.name());

        /**
         * Stores the treatment name. ENABLED keeps "T1" and DISABLED keeps "C", even when it was
         * reached through C_DEFAULT.
         */
        private final String mName;

        SISINearFieldFeatureState(final String name) {
            mName = name;
        }

        @Override
        public String toString() {
            // Returns the treatment name rather than the enum constant's name. Code that compares
            // string forms must use name() to get the constant.
            return mName;
        }
    }
}
