/*
 * Singleton weblab feature that switches voice search latency behaviour on or off. STATE_MAP turns
 * treatment names into a VoiceSearchLatencyViewState, and getDefaultState supplies the disabled
 * state. init attaches a sleep observer and an account-verified observer, and each one calls
 * refreshTreatment, so the treatment is fetched again after those events.
 */
package com.amazon.tv.launcher.weblab;

import android.app.Application;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class VoiceSearchLatencyFeature extends WeblabFeature {
    /**
     * T1 maps to VOICE_SEARCH_LATENCY_ENABLED and C maps to VOICE_SEARCH_LATENCY_DISABLED. The
     * read-only map has no entry for any other treatment.
     */
    private static final Map<String, VoiceSearchLatencyViewState> STATE_MAP = ImmutableMap.<String, VoiceSearchLatencyViewState>builder().put(FeatureTreatment.T1.name(), VoiceSearchLatencyViewState.VOICE_SEARCH_LATENCY_ENABLED).put(FeatureTreatment.C.name(), VoiceSearchLatencyViewState.VOICE_SEARCH_LATENCY_DISABLED).build();
    public final SleepIntentController.SleepStateObservable mSleepStateObservable;
    public final BuellerApplication.UserAccountVerifiedObservable mUserAccountVerifiedObservable;

    /**
     * Returns the disabled state, the same one that C maps to.
     */
    protected final Object getDefaultState() {
        return VoiceSearchLatencyViewState.VOICE_SEARCH_LATENCY_DISABLED;
    }

    @Inject
    public VoiceSearchLatencyFeature(AsyncWeblabTreatmentTaskFactory treatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable, BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        // Unlike the Friday features, this class does not pass the observables to its base class.
        // It keeps them itself and registers with them in init.
        super("UPL_ACCURACY_415676", treatmentTaskFactory);
        this.mSleepStateObservable = sleepStateObservable;
        this.mUserAccountVerifiedObservable = userAccountVerifiedObservable;
    }

    /**
     * Refreshes the treatment on each sleep and on each verified account.
     */
    @Override
    public void init(Application application) {
        // Each observer holds this feature, so an observable keeps the feature reachable for as
        // long as it keeps the observer. init adds observers without checking for earlier ones.
        mSleepStateObservable.registerObserver(new VoiceSearchLatencySleepObserver(this));
        mUserAccountVerifiedObservable.registerObserver(new VoiceSearchLatencyAccountVerifiedObserver(this));
    }

    protected final Map<String, VoiceSearchLatencyViewState> getStateMap() {
        return STATE_MAP;
    }

    /**
     * Each constant stores its treatment name, which toString returns; for example,
     * VOICE_SEARCH_LATENCY_ENABLED.toString() gives "T1".
     */
    public enum VoiceSearchLatencyViewState {
        VOICE_SEARCH_LATENCY_ENABLED(FeatureTreatment.T1.name()),
        VOICE_SEARCH_LATENCY_DISABLED(FeatureTreatment.C.name());
        
        private final String mName;

        private VoiceSearchLatencyViewState(String weblabTreatment) {
            this.mName = weblabTreatment;
        }

        public final String toString() {
            return this.mName;
        }
    }
}
