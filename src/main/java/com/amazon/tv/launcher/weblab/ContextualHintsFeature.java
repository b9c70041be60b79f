/*
 * Supplies the base weblab feature with a fixed weblab name, a treatment-to-state table and a
 * disabled default, and exposes isEnabled over the state the base class reports. After init, the
 * treatment is refreshed each time the device sleeps and each time the user account is verified.
 * init must therefore run before any such refresh can happen.
 */
package com.amazon.tv.launcher.weblab;

import android.app.Application;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication.IUserAccountVerifiedObserver;
import com.amazon.tv.launcher.BuellerApplication.UserAccountVerifiedObservable;
import com.amazon.tv.launcher.ui.SleepIntentController.ISleepStateObserver;
import com.amazon.tv.launcher.ui.SleepIntentController.SleepStateObservable;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

public class ContextualHintsFeature extends WeblabFeature {
    /**
     * Keys are the treatment enum names, so the strings "C", "C_DEFAULT" and "T1". Both control
     * names map to DISABLED and only "T1" maps to ENABLED; for example, a fetched "T1" yields
     * ENABLED and isEnabled returns true.
     */
    private static final Map STATE_MAP = new ImmutableMap.Builder()
            .put(FeatureTreatment.C.name(),
                    ContextualHintsFeatureState.CONTEXTUAL_HINTS_DISABLED)
            .put(FeatureTreatment.C_DEFAULT.name(),
                    ContextualHintsFeatureState.CONTEXTUAL_HINTS_DISABLED)
            .put(FeatureTreatment.T1.name(),
                    ContextualHintsFeatureState.CONTEXTUAL_HINTS_ENABLED)
            .build();

    private final SleepStateObservable mSleepStateObservable;
    private final UserAccountVerifiedObservable mUserAccountVerifiedObservable;

    @Inject
    public ContextualHintsFeature(AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory,
                                  SleepStateObservable sleepStateObservable,
                                  UserAccountVerifiedObservable userAccountVerifiedObservable) {
        super("ALEXA_VIDEO_AOFTV_SEND_UISTATE_667329", asyncWeblabTreatmentTaskFactory);

        mSleepStateObservable = sleepStateObservable;
        mUserAccountVerifiedObservable = userAccountVerifiedObservable;
    }

    @Override
    protected ContextualHintsFeatureState getDefaultState() {
        return ContextualHintsFeatureState.CONTEXTUAL_HINTS_DISABLED;
    }

    @Override
    protected Map getStateMap() {
        return STATE_MAP;
    }

    @Override
    public void init(Application application) {
        mSleepStateObservable.registerObserver(new ISleepStateObserver() {
            @Override
            public void onSleep() {
                refreshTreatment();
            }
        });

        mUserAccountVerifiedObservable.registerObserver(new IUserAccountVerifiedObserver() {
            @Override
            public void onUserAccountVerified() {
                refreshTreatment();
            }
        });
    }

    /**
     * Compares with equals against the enum constant, so any state other than ENABLED, including
     * the default, reads as disabled.
     */
    public boolean isEnabled() {
        return getState().equals(ContextualHintsFeatureState.CONTEXTUAL_HINTS_ENABLED);
    }

    /**
     * Each state's toString gives the treatment name it stands for: DISABLED prints "C" and
     * ENABLED prints "T1". C_DEFAULT has no state of its own and reaches DISABLED only through
     * STATE_MAP.
     */
    public enum ContextualHintsFeatureState {
        CONTEXTUAL_HINTS_DISABLED(FeatureTreatment.C.name()),
        CONTEXTUAL_HINTS_ENABLED(FeatureTreatment.T1.name());

        private final String mName;

        ContextualHintsFeatureState(String name) {
            mName = name;
        }

        public String toString() {
            return mName;
        }
    }
}
