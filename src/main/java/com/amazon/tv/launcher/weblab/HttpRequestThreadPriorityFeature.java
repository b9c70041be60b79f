/*
 * Turns the HTTP request thread priority weblab treatment into one of three states and exposes two
 * of them through isT1Enabled and isT2Enabled. The class extends WeblabFeature directly, so it
 * holds the sleep and account-verified observables itself. It starts listening only when init is
 * called; from then on each sleep event or account verification triggers refreshTreatment. The
 * constructor passes the weblab name and the task factory to the base class, then builds the state
 * map.
 */
package com.amazon.tv.launcher.weblab;

import android.app.Application;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

public class HttpRequestThreadPriorityFeature extends WeblabFeature {

    /**
     * Built per instance in the constructor rather than statically, but with the same fixed
     * contents every time.
     */
    private final Map STATE_MAP;
    private final SleepIntentController.SleepStateObservable mSleepStateObservable;
    private final BuellerApplication.UserAccountVerifiedObservable mUserAccountVerifiedObservable;

    @Inject
    public HttpRequestThreadPriorityFeature(final AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
            final SleepIntentController.SleepStateObservable sleepStateObservable,
            final BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        super("HTTP_REQUEST_THREAD_PRIORITY_708595", treatmentTaskFactory);
        // C and C_DEFAULT map to DISABLED, T1 to SEARCH and T2 to ALL. For example, a fetched T2
        // treatment makes isT2Enabled true and isT1Enabled false.
        STATE_MAP = ImmutableMap.<String, HttpRequestThreadPriorityFeatureState>builder()
                .put(FeatureTreatment.C.name(), HttpRequestThreadPriorityFeatureState.HTTP_REQUEST_THREAD_PRIORITY_DISABLED)
                .put(FeatureTreatment.C_DEFAULT.name(), HttpRequestThreadPriorityFeatureState.HTTP_REQUEST_THREAD_PRIORITY_DISABLED)
                .put(FeatureTreatment.T1.name(), HttpRequestThreadPriorityFeatureState.HTTP_REQUEST_THREAD_PRIORITY_SEARCH)
                .put(FeatureTreatment.T2.name(), HttpRequestThreadPriorityFeatureState.HTTP_REQUEST_THREAD_PRIORITY_ALL).build();
        mSleepStateObservable = sleepStateObservable;
        mUserAccountVerifiedObservable = userAccountVerifiedObservable;
    }

    @Override
    protected HttpRequestThreadPriorityFeatureState getDefaultState() {
        return HttpRequestThreadPriorityFeatureState.HTTP_REQUEST_THREAD_PRIORITY_DISABLED;
    }

    @Override
    protected Map getStateMap() {
        return STATE_MAP;
    }

    /**
     * Until this runs, no observer is registered, so sleep or verification events do not refresh
     * the treatment. Each call adds another pair of observers, so calling it twice makes every
     * event refresh twice.
     */
    @Override
    public void init(final Application application) {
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
     * True only for the SEARCH state. ALL does not count, so the two checks never both return true
     * for a single state.
     */
    public boolean isT1Enabled() {
        return (getState()).equals(HttpRequestThreadPriorityFeatureState.HTTP_REQUEST_THREAD_PRIORITY_SEARCH);
    }

    public boolean isT2Enabled() {
        return (getState()).equals(HttpRequestThreadPriorityFeatureState.HTTP_REQUEST_THREAD_PRIORITY_ALL);
    }

    public enum HttpRequestThreadPriorityFeatureState {
        HTTP_REQUEST_THREAD_PRIORITY_DISABLED(FeatureTreatment.C.name()),
        HTTP_REQUEST_THREAD_PRIORITY_SEARCH(FeatureTreatment.T1.name()),
        HTTP_REQUEST_THREAD_PRIORITY_ALL(FeatureTreatment.T2.name());

        private final String mName;

        HttpRequestThreadPriorityFeatureState(final String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }
}
