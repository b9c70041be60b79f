/*
 * Maps the parent config's weblab treatment onto a two-state on/off flag. STATE_MAP and
 * getDefaultState override WeblabFeature hooks, and isEnabled compares the inherited getState with
 * the enabled constant. init subscribes to sleep and account-verified events, and each of them
 * calls refreshTreatment, so the flag can change after the device sleeps or after the account is
 * verified.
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
 * Config ID: FTV_JARVIS_FIND_TAB_ROTATING_PROMPTS_PARENT_601221
 */

public class FindTabAlexaRotatingPromptsParentFeature extends WeblabFeature<FindTabAlexaRotatingPromptsParentFeature.FindTabAlexaRotatingPromptsParentState> {

    /**
     * Only C, C_DEFAULT and T1 are keys, so a T2 or any other treatment name has no entry in this
     * map. Both control names map to disabled. A duplicate key makes Guava's build throw.
     */
    private static final Map<String, FindTabAlexaRotatingPromptsParentState> STATE_MAP = ImmutableMap.<String, FindTabAlexaRotatingPromptsParentState> builder()
            .put(FeatureTreatment.C.name(), FindTabAlexaRotatingPromptsParentState.ALEXA_PRESENCE_ROTATING_PROMPT_PARENT_DISABLED)
            .put(FeatureTreatment.C_DEFAULT.name(), FindTabAlexaRotatingPromptsParentState.ALEXA_PRESENCE_ROTATING_PROMPT_PARENT_DISABLED)
            .put(FeatureTreatment.T1.name(), FindTabAlexaRotatingPromptsParentState.ALEXA_PRESENCE_ROTATING_PROMPT_PARENT_ENABLED)
            .build();

    private final SleepIntentController.SleepStateObservable mSleepStateObservable;
    private final BuellerApplication.UserAccountVerifiedObservable mUserAccountVerifiedObservable;

    /**
     * Load Find Tab Alexa Rotating Prompts parent feature state
     *
     * @param treatmentTaskFactory async task factory
     * @param sleepStateObservable sleep state observer
     * @param userAccountVerifiedObservable user account verified observer
     */
    @Inject
    public FindTabAlexaRotatingPromptsParentFeature(final AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
                                       final SleepIntentController.SleepStateObservable sleepStateObservable,
                                       final BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        super("FTV_JARVIS_FIND_TAB_ROTATING_PROMPTS_PARENT_601221", treatmentTaskFactory);
        mSleepStateObservable = sleepStateObservable;
        mUserAccountVerifiedObservable = userAccountVerifiedObservable;
    }

    /**
     * Disabled is also the state both control names map to.
     */
    @Override
    protected FindTabAlexaRotatingPromptsParentState getDefaultState() {
        return FindTabAlexaRotatingPromptsParentState.ALEXA_PRESENCE_ROTATING_PROMPT_PARENT_DISABLED;
    }

    @Override
    protected Map<String, FindTabAlexaRotatingPromptsParentState> getStateMap() {
        return STATE_MAP;
    }

    @Override
    public void init(final Application application) {
        // Registers new observers on every call, so init should run once per instance. Either
        // event re-reads the treatment.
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
     * Is featured enabled for alexa rotating prompts
     *
     * @return whether the treatment is T1
     */
    public boolean isEnabled() {
        // True only for the T1 state. Example: C_DEFAULT maps to DISABLED and gives false, and T1
        // maps to ENABLED and gives true.
        return getState().equals(FindTabAlexaRotatingPromptsParentState.ALEXA_PRESENCE_ROTATING_PROMPT_PARENT_ENABLED);
    }

    /**
     * toString yields the treatment name, so DISABLED prints as C whichever control name produced
     * it.
     */
    public enum FindTabAlexaRotatingPromptsParentState {
        ALEXA_PRESENCE_ROTATING_PROMPT_PARENT_ENABLED(FeatureTreatment.T1.name()),
        ALEXA_PRESENCE_ROTATING_PROMPT_PARENT_DISABLED(FeatureTreatment.C.name());

        private final String mName;

        FindTabAlexaRotatingPromptsParentState(final String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }

}
