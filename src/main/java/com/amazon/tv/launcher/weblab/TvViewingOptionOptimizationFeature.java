/*
 * Weblab feature that tells callers whether the TV viewing options call should be optimized, by
 * mapping the fetched treatment name to one of two states and reporting enabled only for T1.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

/**
 * Weblab manager for optimizing TV viewing option call.
 */
public class TvViewingOptionOptimizationFeature extends SleepAwareWeblabFeature {
    /**
     * Both control names, C and C_DEFAULT, map to DISABLED, so only T1 turns the optimization on.
     */
    private static final Map STATE_MAP = ImmutableMap.of(
            FeatureTreatment.C.name(), TvViewingOptionOptimizationWeblabState.DISABLED,
            FeatureTreatment.C_DEFAULT.name(), TvViewingOptionOptimizationWeblabState.DISABLED,
            FeatureTreatment.T1.name(), TvViewingOptionOptimizationWeblabState.OPTIMIZE_VIEWING_OPTION_CALL
    );

    public enum TvViewingOptionOptimizationWeblabState {
        OPTIMIZE_VIEWING_OPTION_CALL(FeatureTreatment.T1.name()),
        DISABLED(FeatureTreatment.C.name());

        private final String mName;

        TvViewingOptionOptimizationWeblabState(String mName) {
            this.mName = mName;
        }

        /**
         * Yields the treatment name, so DISABLED prints as C even when it came from C_DEFAULT.
         */
        @Override
        public String toString() {
            return mName;
        }
    }

    @Inject
    TvViewingOptionOptimizationFeature(AsyncWeblabTreatmentTaskFactory factory,
                                       SleepIntentController.SleepStateObservable sleepStateObservable,
                                       BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        super("FTV_DPX_TV_VIEWING_OPTIONS_CALL_OPTIMIZATION_792891", factory, sleepStateObservable, userAccountVerifiedObservable);
    }
    /**
     * Fallback state; DISABLED keeps the optimization off when no treatment applies.
     */
    @Override
    public TvViewingOptionOptimizationWeblabState getDefaultState() {
        return TvViewingOptionOptimizationWeblabState.DISABLED;
    }

    @Override
    protected Map getStateMap() {
        return STATE_MAP;
    }

    /**
     * True only when the resolved state is OPTIMIZE_VIEWING_OPTION_CALL; the default and either
     * control treatment give false.
     */
    public boolean isEnabled() {
        return TvViewingOptionOptimizationWeblabState.OPTIMIZE_VIEWING_OPTION_CALL.equals(getState());
    }
}
