/*
 * Maps the treatment names of a weblab onto five navbar layouts. It hands the weblab name, a
 * default state and a lookup map to SleepAwareWeblabFeature through its constructor and two
 * overrides. Each NavBarState keeps the treatment name it stands for, so its string form is that
 * name and not the constant's own name.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

public class JarvisOneDotSixNavbarExperimentFeature extends SleepAwareWeblabFeature {
    /** Possible states for the Nav Bar */
    public enum NavBarState {
        // "T4"
        FREE_RIGHT_OF_HOME_AND_TFS_FEATURES(FeatureTreatment.T4.name()),

        // "T3"
        FREE_LEFT_OF_HOME(FeatureTreatment.T3.name()),

        // "T2"
        FREE_RIGHT_OF_HOME(FeatureTreatment.T2.name()),

        // "T1"
        NO_INPUT_NO_PROFILE(FeatureTreatment.T1.name()),

        // "C"
        NO_NAVBAR_CHANGES(FeatureTreatment.C.name());

        /**
         * Treatment name, set once per constant by the enum constructor.
         */
        private final String mName;

        NavBarState(final String name) {
            mName = name;
        }

        @Override
        public String toString() {
            // Returns the treatment name rather than the constant name. For example,
            // FREE_LEFT_OF_HOME.toString() gives FeatureTreatment.T3.name().
            return mName;
        }
    }

    /**
     * Six treatment keys lead to five states, because C and C_DEFAULT both map to
     * NO_NAVBAR_CHANGES. A state's toString therefore cannot tell which of those two keys produced
     * it. ImmutableMap.Builder throws on a repeated key at build(), which would make class
     * initialisation fail.
     */
    private static final Map<String, NavBarState> STATE_MAP =
        ImmutableMap.<String, NavBarState>builder()
            .put(FeatureTreatment.C.name(), NavBarState.NO_NAVBAR_CHANGES)
            .put(FeatureTreatment.C_DEFAULT.name(), NavBarState.NO_NAVBAR_CHANGES)
            .put(FeatureTreatment.T1.name(), NavBarState.NO_INPUT_NO_PROFILE)
            .put(FeatureTreatment.T2.name(), NavBarState.FREE_RIGHT_OF_HOME)
            .put(FeatureTreatment.T3.name(), NavBarState.FREE_LEFT_OF_HOME)
            .put(FeatureTreatment.T4.name(), NavBarState.FREE_RIGHT_OF_HOME_AND_TFS_FEATURES)
            .build();

    /**
     * Constructor.
     *
     * @param treatmentTaskFactory         An instance of {@link AsyncWeblabTreatmentTaskFactory}
     * @param sleepStateObservable         An observable that notifies us of sleep state changes
     * @param userAccountVerifiedObservable An obervable that notifies us of when
     *                                     the user account is verified
     */
    @Inject
    public JarvisOneDotSixNavbarExperimentFeature(
        final AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
        final SleepIntentController.SleepStateObservable sleepStateObservable,
        final BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable)
    {
        // The string literal is the weblab name given to the base class, and the three
        // collaborators are passed on unchanged.
        super(
            "JARVIS_1_6_593351",
            treatmentTaskFactory,
            sleepStateObservable,
            userAccountVerifiedObservable);
    }

    @Override
    protected NavBarState getDefaultState() {
        // Control state, the same one that the C and C_DEFAULT entries in STATE_MAP lead to.
        return NavBarState.NO_NAVBAR_CHANGES;
    }

    @Override
    protected Map<String, NavBarState> getStateMap() {
        // Returns the single shared immutable map, so no caller can change the lookup.
        return STATE_MAP;
    }
}
