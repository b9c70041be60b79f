/*
 * Defines the weblab-backed feature for the farfield list-view experiment, whose state is one of
 * two enum values. It passes its weblab name and the sleep and account observables to
 * SleepAwareWeblabFeature. It supplies the two hooks the base class asks for: a default state and
 * a map from treatment name to state. Unlike FarfieldListViewFeature, it keeps no observers of its
 * own and overrides no init.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

public class FarfieldListViewExperimentFeature extends SleepAwareWeblabFeature<FarfieldListViewExperimentFeature.FarfieldListViewExperimentFeatureState> {
    /**
     * C and C_DEFAULT both map to DISABLED, and T1 maps to ENABLED; any other treatment name has
     * no entry. ImmutableMap's builder throws on a duplicate key at build time, which here would
     * fail class initialization.
     */
    private static final Map<String, FarfieldListViewExperimentFeatureState> STATE_MAP = ImmutableMap
            .<String, FarfieldListViewExperimentFeatureState>builder()
            .put(FeatureTreatment.C.name(), FarfieldListViewExperimentFeatureState.FARFIELD_LISTVIEW_EXPERIMENT_DISABLED)
            .put(FeatureTreatment.T1.name(), FarfieldListViewExperimentFeatureState.FARFIELD_LISTVIEW_EXPERIMENT_ENABLED)
            .put(FeatureTreatment.C_DEFAULT.name(), FarfieldListViewExperimentFeatureState.FARFIELD_LISTVIEW_EXPERIMENT_DISABLED)
            .build();

    @Inject
    public FarfieldListViewExperimentFeature(AsyncWeblabTreatmentTaskFactory weblabTreatmentTaskFactory,
                                             SleepIntentController.SleepStateObservable sleepStateObservable,
                                             BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        super("FTV_ENGAGEMENT_FARFIELD_LIST_VIEW_ON_DETAIL_PAGE_EXPERIMENT_367481",
              weblabTreatmentTaskFactory,
              sleepStateObservable,
              userAccountVerifiedObservable);
    }

    @Override
    protected FarfieldListViewExperimentFeatureState getDefaultState() {
        return FarfieldListViewExperimentFeatureState.FARFIELD_LISTVIEW_EXPERIMENT_DISABLED;
    }

    @Override
    protected Map<String, FarfieldListViewExperimentFeatureState> getStateMap() {
        return STATE_MAP;
    }

    public enum FarfieldListViewExperimentFeatureState {
        FARFIELD_LISTVIEW_EXPERIMENT_DISABLED(FeatureTreatment.C.name()),
        /**
         * toString gives the treatment name, so ENABLED prints T1 and DISABLED prints C, even when
         * the state came from C_DEFAULT.
         */
        FARFIELD_LISTVIEW_EXPERIMENT_ENABLED(FeatureTreatment.T1.name());

        private final String mName;

        FarfieldListViewExperimentFeatureState(String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }
}
