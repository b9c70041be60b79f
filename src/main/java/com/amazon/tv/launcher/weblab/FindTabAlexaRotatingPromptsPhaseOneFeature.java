/*
 * Maps the phase-one config's weblab treatment onto an enabled or disabled state, using the same
 * treatment table and refresh wiring as the parent feature. init makes sleep and account-verified
 * events call refreshTreatment. The class declares no boolean query of its own, so reading it
 * means comparing the inherited getState with the enum constants.
 */
package com.amazon.tv.launcher.weblab;

import android.app.Application;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

/**
 * Config ID: FTV_JARVIS_FIND_TAB_ROTATING_PROMPTS_PHASE_1_617782
 */

public class FindTabAlexaRotatingPromptsPhaseOneFeature extends WeblabFeature<FindTabAlexaRotatingPromptsPhaseOneFeature.FindTabAlexaRotatingPromptsPhaseOneState> {

    /**
     * C and C_DEFAULT both give the disabled state and T1 gives the enabled one. T2 and any other
     * name have no key here. Guava's builder throws on a repeated key when the class is
     * initialized.
     */
    private static final Map<String, FindTabAlexaRotatingPromptsPhaseOneState> STATE_MAP = ImmutableMap.<String, FindTabAlexaRotatingPromptsPhaseOneState> builder()
            .put(FeatureTreatment.C.name(), FindTabAlexaRotatingPromptsPhaseOneState.ALEXA_PRESENCE_ROTATING_PROMPT_PHASE_ONE_DISABLED)
            .put(FeatureTreatment.C_DEFAULT.name(), FindTabAlexaRotatingPromptsPhaseOneState.ALEXA_PRESENCE_ROTATING_PROMPT_PHASE_ONE_DISABLED)
            .put(FeatureTreatment.T1.name(), FindTabAlexaRotatingPromptsPhaseOneState.ALEXA_PRESENCE_ROTATING_PROMPT_PHASE_ONE_ENABLED)
            .build();

    private final SleepIntentController.SleepStateObservable mSleepStateObservable;
    private final BuellerApplication.UserAccountVerifiedObservable mUserAccountVerifiedObservable;

    /**
     * Load Find Tab Alexa Rotating Prompts phase one feature state
     *
     * @param treatmentTaskFactory async task factory
     * @param sleepStateObservable sleep state observer
     * @param userAccountVerifiedObservable user account verified observer
     */
    @Inject
    public FindTabAlexaRotatingPromptsPhaseOneFeature(final AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
                                       final SleepIntentController.SleepStateObservable sleepStateObservable,
                                       final BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        super("FTV_JARVIS_FIND_TAB_ROTATING_PROMPTS_PHASE_1_617782", treatmentTaskFactory);
        mSleepStateObservable = sleepStateObservable;
        mUserAccountVerifiedObservable = userAccountVerifiedObservable;
    }

    /**
     * Disabled is the fallback and matches what both control names map to.
     */
    @Override
    protected FindTabAlexaRotatingPromptsPhaseOneState getDefaultState() {
        return FindTabAlexaRotatingPromptsPhaseOneState.ALEXA_PRESENCE_ROTATING_PROMPT_PHASE_ONE_DISABLED;
    }

    @Override
    protected Map<String, FindTabAlexaRotatingPromptsPhaseOneState> getStateMap() {
        return STATE_MAP;
    }

    @Override
    public void init(final Application application) {
        // Every call adds another pair of anonymous observers, so init should run once per
        // instance. Both callbacks re-read the treatment in the same way.
        mSleepStateObservable.registerObserver(new SleepIntentController.ISleepStateObserver() {
            @Override
            public void onSleep() {
                refreshTreatment();
            }
        });
        mUserAccountVerifiedObservable.registerObserver(new BuellerApplication.IUserAccountVerifiedObserver() {
            @Override
            public void onUserAccountVerified() {
                refreshTreatment();
            }
        });
    }

    /**
     * toString returns the treatment name instead of the constant name. Example: ENABLED prints as
     * T1, and DISABLED prints as C even when the treatment was C_DEFAULT.
     */
    public enum FindTabAlexaRotatingPromptsPhaseOneState {
        ALEXA_PRESENCE_ROTATING_PROMPT_PHASE_ONE_ENABLED(FeatureTreatment.T1.name()),
        ALEXA_PRESENCE_ROTATING_PROMPT_PHASE_ONE_DISABLED(FeatureTreatment.C.name());

        private final String mName;

        FindTabAlexaRotatingPromptsPhaseOneState(final String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }

}
