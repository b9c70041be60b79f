/*
 * Turns the remote treatment for the search-with-Alexa experiment into a two-value enum state that
 * callers read through isEnabled. The constructor passes the experiment name and task factory to
 * the base class and builds the treatment-name lookup, which getStateMap and getDefaultState hand
 * to that base class. init must run before sleep or account-verification events can trigger
 * refreshTreatment, because the observers are registered only there.
 */
package com.amazon.tv.launcher.weblab;

import android.app.Application;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

public class SearchWithAlexaExperimentFeature extends WeblabFeature<SearchWithAlexaExperimentFeature.SearchWithAlexaExperimentState> {

    /**
     * Lookup from treatment name to state: C and C_DEFAULT both map to DISABLED and T1 maps to
     * ENABLED, so a lookup for any other name finds no entry.
     */
    private final Map STATE_MAP;

    private final SleepIntentController.SleepStateObservable mSleepStateObservable;
    private final BuellerApplication.UserAccountVerifiedObservable mUserAccountVerifiedObservable;

    /**
     * toString returns the treatment name, not the constant name, so ENABLED prints as T1's name
     * and DISABLED as C's name.
     */
    public enum SearchWithAlexaExperimentState {
        SEARCH_WITH_ALEXA_EXPERIMENT_ENABLED(FeatureTreatment.T1.name()),
        SEARCH_WITH_ALEXA_EXPERIMENT_DISABLED(FeatureTreatment.C.name());

        private final String mName;
        SearchWithAlexaExperimentState(String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }

    @Inject
    public SearchWithAlexaExperimentFeature(AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory,
                                            SleepIntentController.SleepStateObservable sleepStateObservable,
                                            BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        // The experiment name string identifies the treatment to the base class and is passed
        // together with the task factory it uses.
        super("ALEXA_PRESENCE_SEARCH_WITH_ALEXA_EXPERIMENT_731062", asyncWeblabTreatmentTaskFactory);
        STATE_MAP = new ImmutableMap.Builder()
                .put(FeatureTreatment.C.name(), SearchWithAlexaExperimentState.SEARCH_WITH_ALEXA_EXPERIMENT_DISABLED)
                .put(FeatureTreatment.C_DEFAULT.name(), SearchWithAlexaExperimentState.SEARCH_WITH_ALEXA_EXPERIMENT_DISABLED)
                .put(FeatureTreatment.T1.name(), SearchWithAlexaExperimentState.SEARCH_WITH_ALEXA_EXPERIMENT_ENABLED)
                .build();
        mSleepStateObservable = sleepStateObservable;
        mUserAccountVerifiedObservable = userAccountVerifiedObservable;
    }

    @Override
    protected SearchWithAlexaExperimentState getDefaultState() {
        // DISABLED is the fallback state, the same state the C and C_DEFAULT treatments map to.
        return SearchWithAlexaExperimentState.SEARCH_WITH_ALEXA_EXPERIMENT_DISABLED;
    }

    @Override
    protected Map getStateMap() {
        return STATE_MAP;
    }

    @Override
    public void init(Application application) {
        // Entering sleep triggers a treatment refresh, so a new assignment can be picked up while
        // the device is idle.
        mSleepStateObservable.registerObserver(new SleepIntentController.ISleepStateObserver() {
            @Override
            public void onSleep() {
                refreshTreatment();
            }
        });
        // After the user account is verified the treatment is fetched again.
        mUserAccountVerifiedObservable.registerObserver(new BuellerApplication.IUserAccountVerifiedObserver() {
            @Override
            public void onUserAccountVerified() {
                refreshTreatment();
            }
        });
    }

    public boolean isEnabled() {
        // True only when getState returns ENABLED; DISABLED gives false.
        return getState().equals(SearchWithAlexaExperimentState.SEARCH_WITH_ALEXA_EXPERIMENT_ENABLED);
    }
}
