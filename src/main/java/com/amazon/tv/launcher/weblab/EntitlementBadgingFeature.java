/*
 * Maps a badging experiment's treatments to four badge variants plus a disabled state. It passes a
 * fixed experiment name and three collaborators to SleepAwareWeblabFeature. The enum's toString
 * yields the treatment name, STATE_MAP converts a treatment name back into a state, and
 * getDefaultState supplies DISABLED.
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
public final class EntitlementBadgingFeature extends SleepAwareWeblabFeature {

    /**
     * Treatments of the feature: green or pink badge, with or without a one-line description.
     */
    public enum EntitlementBadgingState {

        /**
         * Declared in T1-to-T4 order, so each treatment constant's ordinal() is its T number minus
         * one, with DISABLED at 4. Reordering the constants would shift every ordinal.
         */
        GREEN_BADGE_NO_DESCRIPTION(FeatureTreatment.T1.name()),

        PINK_BADGE_NO_DESCRIPTION(FeatureTreatment.T2.name()),

        GREEN_BADGE_ONE_LINE_DESCRIPTION(FeatureTreatment.T3.name()),

        PINK_BADGE_ONE_LINE_DESCRIPTION(FeatureTreatment.T4.name()),

        /**
         * Control treatment C.
         */
        DISABLED(FeatureTreatment.C.name());

        /**
         * Treatment name returned by toString, set once in the constructor.
         */
        private final String mName;

        EntitlementBadgingState(final String name) {
            mName = name;
        }

        @Override
        public final String toString() {
            return mName;
        }
    }

    /**
     * Five pairs, one per constant, so each name from C through T4 resolves to exactly one state.
     * A repeated key would make ImmutableMap.of throw IllegalArgumentException when the class
     * loads.
     */
    private static final Map<String, EntitlementBadgingState> STATE_MAP = ImmutableMap.of(
            FeatureTreatment.C.name(), EntitlementBadgingState.DISABLED,
            FeatureTreatment.T1.name(), EntitlementBadgingState.GREEN_BADGE_NO_DESCRIPTION,
            FeatureTreatment.T2.name(), EntitlementBadgingState.PINK_BADGE_NO_DESCRIPTION,
            FeatureTreatment.T3.name(), EntitlementBadgingState.GREEN_BADGE_ONE_LINE_DESCRIPTION,
            FeatureTreatment.T4.name(), EntitlementBadgingState.PINK_BADGE_ONE_LINE_DESCRIPTION
    );

    /**
     * DISABLED, the same constant the C key yields.
     */
    @Override
    protected final Object getDefaultState() {
        return EntitlementBadgingState.DISABLED;
    }

    /**
     * Package-private, unlike the public constructors of the hints features, so only code in this
     * package can call it directly.
     */
    @Inject
    EntitlementBadgingFeature(
            final AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
            final SleepIntentController.SleepStateObservable sleepStateObservable,
            final BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        // The experiment name is fixed; the collaborators are forwarded unchanged.
        super(
                "MINI_DETAILS_ENTITLEMENT_BADGING_EXPERIMENT_347068",
                treatmentTaskFactory,
                sleepStateObservable,
                userAccountVerifiedObservable
        );
    }

    /**
     * Returns the shared immutable map; a put on it throws UnsupportedOperationException.
     */
    @Override
    protected final Map<String, EntitlementBadgingState> getStateMap() {
        return STATE_MAP;
    }
}
