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
 * See it say it contextual app launch fix.
 */
public class
SISIContextualAppLaunchFixFeature extends SleepAwareWeblabFeature<SISIContextualAppLaunchFixFeature.SISIContextualAppLaunchFixFeatureState> {

    /**
     * Mappings of treatments onto the feature state
     */
    private static final Map<String, SISIContextualAppLaunchFixFeatureState> STATE_MAP = new
            ImmutableMap.Builder<String, SISIContextualAppLaunchFixFeatureState>()
            .put(C.name(), SISIContextualAppLaunchFixFeatureState.SISI_CONTEXTUAL_APP_LAUNCH_FIX_FEATURE_DISABLED)
            .put(T1.name(), SISIContextualAppLaunchFixFeatureState.SISI_CONTEXTUAL_APP_LAUNCH_FIX_FEATURE_ENABLED)
            .put(C_DEFAULT.name(), SISIContextualAppLaunchFixFeatureState.SISI_CONTEXTUAL_APP_LAUNCH_FIX_FEATURE_DISABLED)
            .build();

    /**
     * Creates the feature wrapper
     *
     * @param treatmentTaskFactory           factory used to build the feature
     * @param sleepStateObservable           used to determine current device awake state
     * @param userAccountVerifiedObservable  used to determine when user account is verified
     */
    @Inject
    public SISIContextualAppLaunchFixFeature(
            final AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
            final SleepStateObservable sleepStateObservable,
            final UserAccountVerifiedObservable userAccountVerifiedObservable) {
        // The weblab key and both observables go to the sleep-aware base. Changing the key points
        // this feature at a different experiment.
        super(
                "LAUNCHER_SEE_IT_SAY_IT_CONTEXTUAL_APP_LAUNCH_FIX_386505",
                treatmentTaskFactory,
                sleepStateObservable,
                userAccountVerifiedObservable);
    }

    @Override
    protected SISIContextualAppLaunchFixFeatureState getDefaultState() {
        // Same value that C and C_DEFAULT map to, so falling back to the default never turns the
        // fix on.
        return SISIContextualAppLaunchFixFeatureState.SISI_CONTEXTUAL_APP_LAUNCH_FIX_FEATURE_DISABLED;
    }

    @Override
    protected Map<String, SISIContextualAppLaunchFixFeatureState> getStateMap() {
        // Only the names C, T1 and C_DEFAULT have entries, and both control names map to DISABLED.
        // Any other treatment string has no entry in this immutable map.
        return STATE_MAP;
    }

    /**
     * Feature state for SISI contextual app launch fix.
     */
    public enum SISIContextualAppLaunchFixFeatureState {
        /** Disables contextual app launch */
        SISI_CONTEXTUAL_APP_LAUNCH_FIX_FEATURE_DISABLED(C.name()),
        /** Enables contextual app launch */
        SISI_CONTEXTUAL_APP_LAUNCH_FIX_FEATURE_ENABLED(T1.name());

        /**
         * Holds the treatment name, not the constant name. For example, DISABLED carries "C",
         * never "C_DEFAULT".
         */
        private final String mName;

        SISIContextualAppLaunchFixFeatureState(final String name) {
            mName = name;
        }

        @Override
        public String toString() {
            // Because of this override, toString and name differ: ENABLED.toString() is "T1".
            // Callers that need the constant's own name must use name().
            return mName;
        }
    }
}
