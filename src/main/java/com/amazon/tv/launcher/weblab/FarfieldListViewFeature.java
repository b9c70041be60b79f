/*
 * Defines the farfield list-view feature, whose state comes from a weblab treatment mapped to one
 * of two enum values. The constructor hands the weblab name and task factory to WeblabFeature and
 * keeps the sleep and account observables. init then registers observers on both, so each sleep
 * event and each account verification calls refreshTreatment. getDefaultState and getStateMap are
 * the hooks that supply the fallback state and the treatment-to-state map.
 */
package com.amazon.tv.launcher.weblab;

import android.app.Application;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

public class FarfieldListViewFeature extends WeblabFeature<FarfieldListViewFeature.FarfieldListViewState> {
    /**
     * T1 maps to ENABLED, and C and C_DEFAULT both map to DISABLED, so the default state and the
     * control treatments agree. Any treatment name not listed has no entry.
     */
    private static final Map<String, FarfieldListViewState> STATE_MAP = ImmutableMap
            .<String, FarfieldListViewState>builder()
            .put(FeatureTreatment.T1.name(), FarfieldListViewState.FARFIELD_LISTVIEW_ENABLED)
            .put(FeatureTreatment.C.name(), FarfieldListViewState.FARFIELD_LISTVIEW_DISABLED)
            .put(FeatureTreatment.C_DEFAULT.name(), FarfieldListViewState.FARFIELD_LISTVIEW_DISABLED)
            .build();

    /**
     * These are kept only so init can register observers on them later.
     */
    private final SleepIntentController.SleepStateObservable mSleepStateObservable;
    private final BuellerApplication.UserAccountVerifiedObservable mUserAccountVerifiedObservable;

    @Inject
    public FarfieldListViewFeature(AsyncWeblabTreatmentTaskFactory weblabTreatmentTaskFactory,
                                   SleepIntentController.SleepStateObservable sleepStateObservable,
                                   BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        super("FTV_ENGAGEMENT_FARFIELD_LIST_VIEW_ON_DETAIL_PAGE_229757", weblabTreatmentTaskFactory);
        mSleepStateObservable = sleepStateObservable;
        mUserAccountVerifiedObservable = userAccountVerifiedObservable;
    }

    @Override
    protected FarfieldListViewState getDefaultState() {
        return FarfieldListViewState.FARFIELD_LISTVIEW_DISABLED;
    }

    @Override
    protected Map<String, FarfieldListViewState> getStateMap() {
        return STATE_MAP;
    }

    @Override
    public void init(Application application) {
        // The observers are anonymous and not stored, so nothing here can unregister them, and
        // each call to init adds a new pair.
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

    public enum FarfieldListViewState {
        FARFIELD_LISTVIEW_ENABLED(FeatureTreatment.T1.name()),
        FARFIELD_LISTVIEW_DISABLED(FeatureTreatment.C.name());

        private final String mName;

        FarfieldListViewState(String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }
}
