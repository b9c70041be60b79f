/*
 * Tracks the on/off state of the Pluto category experiment on top of WeblabFeature. Treatment
 * names from FeatureTreatment are turned into the two enum states through a fixed map that is
 * handed to the base class by getStateMap, with DISABLED as the fallback from getDefaultState.
 * After init, each sleep event and each account-verification event calls refreshTreatment, so the
 * state can change at those points. isEnabled reports whether the current state is ENABLED.
 */
package com.amazon.tv.launcher.weblab;

import android.app.Application;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

public class PlutoCategoryFeature extends WeblabFeature {
    private static final Map STATE_MAP;
    private final BuellerApplication.UserAccountVerifiedObservable mUserAccountVerifiedObservable;
    private final SleepIntentController.SleepStateObservable mSleepStateObservable;

    /**
     * Each state's toString gives a treatment name, so PLUTO_CATEGORY_ENABLED prints T1 and
     * PLUTO_CATEGORY_DISABLED prints C.
     */
    public enum PlutoCategoryFeatureState {
        PLUTO_CATEGORY_ENABLED (FeatureTreatment.T1.name()),
        PLUTO_CATEGORY_DISABLED (FeatureTreatment.C.name());

        private final String mName;

        PlutoCategoryFeatureState(String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }

    static {
        // Both C and C_DEFAULT map to DISABLED, so looking up C_DEFAULT yields a state whose
        // toString is C, not C_DEFAULT. ImmutableMap's builder rejects a repeated key at build(),
        // which would make class initialization fail.
        STATE_MAP = ImmutableMap.builder()
            .put(FeatureTreatment.C.name(), PlutoCategoryFeatureState.PLUTO_CATEGORY_DISABLED)
            .put(FeatureTreatment.C_DEFAULT.name(), PlutoCategoryFeatureState.PLUTO_CATEGORY_DISABLED)
            .put(FeatureTreatment.T1.name(), PlutoCategoryFeatureState.PLUTO_CATEGORY_ENABLED)
            .build();
    }

    @Inject
    public PlutoCategoryFeature(final AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory, final SleepIntentController.SleepStateObservable sleepStateObservable, final BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        super("FTV_PLUTO_CATEGORY_646398", asyncWeblabTreatmentTaskFactory);
        this.mSleepStateObservable = sleepStateObservable;
        this.mUserAccountVerifiedObservable = userAccountVerifiedObservable;
    }

    @Override
    protected PlutoCategoryFeatureState getDefaultState() {
        return PlutoCategoryFeatureState.PLUTO_CATEGORY_DISABLED;
    }

    @Override
    protected Map getStateMap() {
        return STATE_MAP;
    }

    @Override
    public void init(final Application app) {
        // Until init runs, nothing in this class calls refreshTreatment on sleep or
        // account-verification events.
        mSleepStateObservable.registerObserver(new SleepIntentController.ISleepStateObserver() {
            public void onSleep() {
                PlutoCategoryFeature.this.refreshTreatment();
            }
        });
        mUserAccountVerifiedObservable.registerObserver(new BuellerApplication.IUserAccountVerifiedObserver() {
            public void onUserAccountVerified() {
                PlutoCategoryFeature.this.refreshTreatment();
            }
        });
    }

    public boolean isEnabled() {
        // Any state other than ENABLED gives false, and that includes DISABLED from either map
        // entry or from the default.
        return getState().equals(PlutoCategoryFeatureState.PLUTO_CATEGORY_ENABLED);
    }
}
