/*
 * Defines the Find tab Alexa hint feature, a weblab-controlled switch with an enabled and a
 * disabled state. The constructor passes the weblab name and task factory to WeblabFeature and
 * keeps the sleep and account observables. init uses those observables to call refreshTreatment on
 * every sleep event and every account verification. Callers read the outcome through isEnabled,
 * which compares getState with the enabled value.
 */
package com.amazon.tv.launcher.weblab;

import android.app.Application;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

public class FindTabAlexaHintFeature extends WeblabFeature<FindTabAlexaHintFeature.FindTabAlexaHintFeatureState> {
    /**
     * Unlike the other state maps here, this map is an instance field, so each instance builds its
     * own copy. C and C_DEFAULT map to DISABLED and T1 maps to ENABLED. Building with a duplicate
     * key would throw.
     */
    private final Map<String, FindTabAlexaHintFeatureState> STATE_MAP = ImmutableMap
            .<String, FindTabAlexaHintFeatureState>builder()
            .put(FeatureTreatment.C.name(), FindTabAlexaHintFeatureState.FIND_TAB_ALEXA_HINT_DISABLED)
            .put(FeatureTreatment.C_DEFAULT.name(), FindTabAlexaHintFeatureState.FIND_TAB_ALEXA_HINT_DISABLED)
            .put(FeatureTreatment.T1.name(), FindTabAlexaHintFeatureState.FIND_TAB_ALEXA_HINT_ENABLED)
            .build();

    private final SleepIntentController.SleepStateObservable mSleepStateObservable;
    private final BuellerApplication.UserAccountVerifiedObservable mUserAccountVerifiedObservable;

    @Inject
    public FindTabAlexaHintFeature(AsyncWeblabTreatmentTaskFactory weblabTreatmentTaskFactory,
                                   SleepIntentController.SleepStateObservable sleepStateObservable,
                                   BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        super("FTV_JARVIS_FIND_TAB_527719", weblabTreatmentTaskFactory);
        mSleepStateObservable = sleepStateObservable;
        mUserAccountVerifiedObservable = userAccountVerifiedObservable;
    }

    @Override
    protected FindTabAlexaHintFeatureState getDefaultState() {
        return FindTabAlexaHintFeatureState.FIND_TAB_ALEXA_HINT_DISABLED;
    }

    @Override
    protected Map<String, FindTabAlexaHintFeatureState> getStateMap() {
        return STATE_MAP;
    }

    @Override
    public void init(Application application) {
        // The anonymous observers are not kept in fields, so nothing here unregisters them, and
        // each init call adds another pair.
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
     * Returns true only when the current state is ENABLED, which the map yields for treatment T1.
     * C, C_DEFAULT and the default state all give false.
     */
    public boolean isEnabled() {
        return getState().equals(FindTabAlexaHintFeatureState.FIND_TAB_ALEXA_HINT_ENABLED);
    }

    public enum FindTabAlexaHintFeatureState {
        FIND_TAB_ALEXA_HINT_ENABLED(FeatureTreatment.T1.name()),
        FIND_TAB_ALEXA_HINT_DISABLED(FeatureTreatment.C.name());

        private final String mName;

        FindTabAlexaHintFeatureState(String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }
}
