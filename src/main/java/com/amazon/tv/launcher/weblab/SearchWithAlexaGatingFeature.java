/*
 * Maps the remote treatment for the search-with-Alexa gating check onto an enabled or disabled
 * enum state. The constructor gives the base class its treatment name and task factory and builds
 * the name-to-state lookup returned by getStateMap. init registers sleep and account-verification
 * observers that each call refreshTreatment, so those refreshes only happen once init has run.
 * isEnabled compares the current state with ENABLED.
 */
package com.amazon.tv.launcher.weblab;

import android.app.Application;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

public class SearchWithAlexaGatingFeature extends WeblabFeature<SearchWithAlexaGatingFeature.SearchWithAlexaGatingState> {

    /**
     * Treatment lookup in which C and C_DEFAULT both give DISABLED and T1 gives ENABLED.
     */
    private final Map STATE_MAP;

    private final SleepIntentController.SleepStateObservable mSleepStateObservable;
    private final BuellerApplication.UserAccountVerifiedObservable mUserAccountVerifiedObservable;

    /**
     * Each constant's toString yields its treatment name, so GATING_ENABLED prints as T1 and
     * GATING_DISABLED as C.
     */
    public enum SearchWithAlexaGatingState {
        SEARCH_WITH_ALEXA_GATING_ENABLED(FeatureTreatment.T1.name()),
        SEARCH_WITH_ALEXA_GATING_DISABLED(FeatureTreatment.C.name());

        private final String mName;
        SearchWithAlexaGatingState(String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }

    @Inject
    public SearchWithAlexaGatingFeature(AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory,
                                        SleepIntentController.SleepStateObservable sleepStateObservable,
                                        BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        // This treatment name is separate from the experiment feature's, so each of the two
        // features is read from its own treatment.
        super("ALEXA_PRESENCE_SEARCH_WITH_ALEXA_GATING_732768", asyncWeblabTreatmentTaskFactory);
        STATE_MAP = new ImmutableMap.Builder()
                .put(FeatureTreatment.C.name(), SearchWithAlexaGatingState.SEARCH_WITH_ALEXA_GATING_DISABLED)
                .put(FeatureTreatment.C_DEFAULT.name(), SearchWithAlexaGatingState.SEARCH_WITH_ALEXA_GATING_DISABLED)
                .put(FeatureTreatment.T1.name(), SearchWithAlexaGatingState.SEARCH_WITH_ALEXA_GATING_ENABLED)
                .build();
        mSleepStateObservable = sleepStateObservable;
        mUserAccountVerifiedObservable = userAccountVerifiedObservable;
    }

    @Override
    protected SearchWithAlexaGatingState getDefaultState() {
        // Falls back to GATING_DISABLED, the same state the control treatments map to.
        return SearchWithAlexaGatingState.SEARCH_WITH_ALEXA_GATING_DISABLED;
    }

    @Override
    protected Map getStateMap() {
        return STATE_MAP;
    }

    @Override
    public void init(Application application) {
        // A sleep event triggers a fresh treatment fetch.
        mSleepStateObservable.registerObserver(new SleepIntentController.ISleepStateObserver() {
            @Override
            public void onSleep() {
                refreshTreatment();
            }
        });
        // Account verification also triggers a refresh.
        mUserAccountVerifiedObservable.registerObserver(new BuellerApplication.IUserAccountVerifiedObserver() {
            @Override
            public void onUserAccountVerified() {
                refreshTreatment();
            }
        });
    }

    public boolean isEnabled() {
        // Gives true only for GATING_ENABLED.
        return getState().equals(SearchWithAlexaGatingState.SEARCH_WITH_ALEXA_GATING_ENABLED);
    }
}
