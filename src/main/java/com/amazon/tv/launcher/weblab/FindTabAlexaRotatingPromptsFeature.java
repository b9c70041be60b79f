/*
 * Reads the treatment for one weblab config ID and turns it into one of three states: disabled,
 * enabled with peak, or enabled without peak. STATE_MAP and getDefaultState override WeblabFeature
 * hooks, and the three boolean queries each compare the inherited getState against one constant.
 * init subscribes to sleep and account-verified events, each of which calls refreshTreatment, so a
 * new allocation can take effect only after init has run.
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
 * Config ID: FTV_JARVIS_FIND_TAB_ROTATING_PROMPTS_594996
 */

public class FindTabAlexaRotatingPromptsFeature extends WeblabFeature<FindTabAlexaRotatingPromptsFeature.FindTabAlexaRotatingPromptsFeatureState> {

    /**
     * Both control names, C and C_DEFAULT, fold into the disabled state, so callers cannot tell
     * them apart. Guava's builder rejects duplicate keys at build time, so a second entry for a
     * treatment already listed fails when the class is initialized.
     */
    private static final Map<String, FindTabAlexaRotatingPromptsFeatureState> STATE_MAP = ImmutableMap.<String, FindTabAlexaRotatingPromptsFeatureState> builder()
            .put(FeatureTreatment.C.name(), FindTabAlexaRotatingPromptsFeatureState.FIND_TAB_ALEXA_ROTATING_PROMPTS_DISABLED)
            .put(FeatureTreatment.C_DEFAULT.name(), FindTabAlexaRotatingPromptsFeatureState.FIND_TAB_ALEXA_ROTATING_PROMPTS_DISABLED)
            .put(FeatureTreatment.T1.name(), FindTabAlexaRotatingPromptsFeatureState.FIND_TAB_ALEXA_ROTATING_PROMPTS_ENABLED_WITH_PEAK)
            .put(FeatureTreatment.T2.name(), FindTabAlexaRotatingPromptsFeatureState.FIND_TAB_ALEXA_ROTATING_PROMPTS_ENABLED_NO_PEAK)
            .build();

    private final SleepIntentController.SleepStateObservable mSleepStateObservable;
    private final BuellerApplication.UserAccountVerifiedObservable mUserAccountVerifiedObservable;

    /**
     * Load Find Tab Alexa Rotating Prompts feature state
     *
     * @param treatmentTaskFactory async task factory
     * @param sleepStateObservable sleep state observer
     * @param userAccountVerifiedObservable user account verified observer
     */
    @Inject
    public FindTabAlexaRotatingPromptsFeature(final AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
                                       final SleepIntentController.SleepStateObservable sleepStateObservable,
                                       final BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        super("FTV_JARVIS_FIND_TAB_ROTATING_PROMPTS_594996", treatmentTaskFactory);
        mSleepStateObservable = sleepStateObservable;
        mUserAccountVerifiedObservable = userAccountVerifiedObservable;
    }

    /**
     * Disabled is also the state both control treatments map to.
     */
    @Override
    protected FindTabAlexaRotatingPromptsFeatureState getDefaultState() {
        return FindTabAlexaRotatingPromptsFeatureState.FIND_TAB_ALEXA_ROTATING_PROMPTS_DISABLED;
    }

    @Override
    protected Map<String, FindTabAlexaRotatingPromptsFeatureState> getStateMap() {
        return STATE_MAP;
    }

    @Override
    public void init(final Application application) {
        // Each call to init registers a fresh pair of anonymous observers, so run it once per
        // instance. Both callbacks do the same thing: they re-read the treatment after the device
        // sleeps or the account is verified.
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
     * Is Find Tab enabled for alexa rotating prompts
     *
     * @return whether the treatment is neither C_DEFAULT nor C (control)
     */
    public boolean isEnabled() {
        // True for both the T1 and T2 states. Example: treatment T2 maps to ENABLED_NO_PEAK, so
        // isEnabled is true, the no-peak check is true and the with-peak check is false. C or
        // C_DEFAULT maps to DISABLED, and all three are false.
        return !getState().equals(FindTabAlexaRotatingPromptsFeatureState.FIND_TAB_ALEXA_ROTATING_PROMPTS_DISABLED);
    }

    /**
     * Is Find Tab Alexa Rotating Prompt Enabled - No Peak Enabled
     *
     * @return whether the treatment is T2
     */
    public boolean isFindTabAlexaRotatingPromptsEnabledNoPeak() {
        return getState().equals(FindTabAlexaRotatingPromptsFeatureState.FIND_TAB_ALEXA_ROTATING_PROMPTS_ENABLED_NO_PEAK);
    }

    /**
     * Is Find Tab Alexa Rotating Prompt Enabled - With Peak
     *
     * @return whether the treatment is T1
     */
    public boolean isFindTabAlexaRotatingPromptsEnabledWithPeak() {
        return getState().equals(FindTabAlexaRotatingPromptsFeatureState.FIND_TAB_ALEXA_ROTATING_PROMPTS_ENABLED_WITH_PEAK);
    }

    /**
     * Each constant carries the treatment name it stands for, and toString returns that name
     * rather than the constant's own name. DISABLED reports C even when it came from C_DEFAULT, so
     * turning a state back into a treatment name does not always give the original key.
     */
    public enum FindTabAlexaRotatingPromptsFeatureState {
        FIND_TAB_ALEXA_ROTATING_PROMPTS_DISABLED(FeatureTreatment.C.name()),
        FIND_TAB_ALEXA_ROTATING_PROMPTS_ENABLED_WITH_PEAK(FeatureTreatment.T1.name()),
        FIND_TAB_ALEXA_ROTATING_PROMPTS_ENABLED_NO_PEAK(FeatureTreatment.T2.name());

        private final String mName;

        FindTabAlexaRotatingPromptsFeatureState(final String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }

}
