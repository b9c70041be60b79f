/*
 * Maps weblab treatment names to an enabled or disabled gating state for moving onboarding pages
 * to a hint view, on top of WeblabFeature. The subclass provides a weblab identifier, a
 * treatment-name lookup and a disabled default, and isEnabled() checks the inherited getState()
 * result. Once init() registers its two observers, each sleep callback and each account-verified
 * callback calls refreshTreatment(). The gating answer can therefore change during the object's
 * lifetime. Until init() runs, nothing in this class triggers a refresh on those events.
 */
package com.amazon.tv.launcher.weblab;

import android.app.Application;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.util.Utils;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

/**
 * Onboarding pages to hint view gating feature that listens to weblab experiment flags
 * and based on weblab flags, provides feature to disable/enable the experiment.
 */
public class OnboardPagesToHintsViewGatingFeature extends WeblabFeature<OnboardPagesToHintsViewGatingFeature.OnboardPagesToHintsViewGatingState> {
    /**
     * Log tag derived from the simple class name through Utils.safeTag.
     */
    private static final String TAG = Utils.safeTag(OnboardPagesToHintsViewGatingFeature.class.getSimpleName());

    /**
     * Lookup returned to the base class by getStateMap(). C and C_DEFAULT both map to gating
     * disabled, and only T1 maps to enabled. ImmutableMap's build() throws if two keys are equal,
     * and the finished map cannot be modified.
     */
    private final Map<String, OnboardPagesToHintsViewGatingState> STATE_MAP =
            ImmutableMap.<String, OnboardPagesToHintsViewGatingState>builder()
                    .put(FeatureTreatment.C.name(), OnboardPagesToHintsViewGatingState.ALEXA_VIDEO_ONBOARD_PAGES_TO_HINT_VIEW_GATING_DISABLED)
                    .put(FeatureTreatment.C_DEFAULT.name(), OnboardPagesToHintsViewGatingState.ALEXA_VIDEO_ONBOARD_PAGES_TO_HINT_VIEW_GATING_DISABLED)
                    .put(FeatureTreatment.T1.name(), OnboardPagesToHintsViewGatingState.ALEXA_VIDEO_ONBOARD_PAGES_TO_HINT_VIEW_GATING_ENABLED)
                    .build();

    private final SleepIntentController.SleepStateObservable mSleepStateObservable;
    private final BuellerApplication.UserAccountVerifiedObservable mUserAccountVerifiedObservable;

    @Inject
    public OnboardPagesToHintsViewGatingFeature(final AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
                                                final SleepIntentController.SleepStateObservable sleepStateObservable,
                                                final BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        // The weblab identifier and task factory are passed to the base class. The observables are
        // held only for init() to register on.
        super("ALEXA_VIDEO_ONBOARD_PAGES_TO_HINT_VIEW_GATING_665756", treatmentTaskFactory);
        mSleepStateObservable = sleepStateObservable;
        mUserAccountVerifiedObservable = userAccountVerifiedObservable;
    }

    @Override
    protected OnboardPagesToHintsViewGatingState getDefaultState() {
        // Fallback state given to the base class. It is the same value the C and C_DEFAULT
        // treatments produce.
        return OnboardPagesToHintsViewGatingState.ALEXA_VIDEO_ONBOARD_PAGES_TO_HINT_VIEW_GATING_DISABLED;
    }

    @Override
    protected Map<String, OnboardPagesToHintsViewGatingState> getStateMap() {
        return STATE_MAP;
    }

    @Override
    public void init(final Application application) {
        // init() creates and registers a new observer object each time it is called, so it should
        // run once per instance.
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

    public boolean isEnabled() {
        // Calls equals on the getState() value. It returns true only for the ENABLED constant; the
        // disabled default and both control treatments give false.
        return getState()
                .equals(OnboardPagesToHintsViewGatingState.ALEXA_VIDEO_ONBOARD_PAGES_TO_HINT_VIEW_GATING_ENABLED);
    }

    /**
     * Two gating states. toString() yields FeatureTreatment.T1's name for ENABLED and C's name for
     * DISABLED, so a state reached from C_DEFAULT prints as C's name.
     */
    public enum OnboardPagesToHintsViewGatingState {
        ALEXA_VIDEO_ONBOARD_PAGES_TO_HINT_VIEW_GATING_ENABLED(FeatureTreatment.T1.name()),
        ALEXA_VIDEO_ONBOARD_PAGES_TO_HINT_VIEW_GATING_DISABLED(FeatureTreatment.C.name());

        private final String mName;
        private OnboardPagesToHintsViewGatingState(final String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }
}
