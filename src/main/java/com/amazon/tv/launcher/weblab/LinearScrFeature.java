/*
 * Maps the treatment name reported for one weblab to LinearScrFeatureState and offers a boolean
 * check on top of it. The constructor gives the weblab name and the three collaborators to
 * SleepAwareWeblabFeature. This class supplies the lookup table, the fallback state and isEnabled,
 * which compares getState() with the enabled constant. The names of C and C_DEFAULT map to
 * disabled, and the name of T1 maps to enabled.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication.UserAccountVerifiedObservable;
import com.amazon.tv.launcher.ui.SleepIntentController.SleepStateObservable;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

public class LinearScrFeature extends SleepAwareWeblabFeature {
    /**
     * ImmutableMap.builder().build() throws if a key is repeated. A new entry must therefore use a
     * treatment name not already present, or the class will fail to load.
     */
    private static final Map<String, LinearScrFeatureState> STATE_MAP = ImmutableMap.<String, LinearScrFeatureState>builder()
            .put(FeatureTreatment.C.name(), LinearScrFeatureState.LINEAR_SCR_FEATURE_DISABLED)
            .put(FeatureTreatment.C_DEFAULT.name(), LinearScrFeatureState.LINEAR_SCR_FEATURE_DISABLED)
            .put(FeatureTreatment.T1.name(), LinearScrFeatureState.LINEAR_SCR_FEATURE_ENABLED)
            .build();

    /**
     * Each constant's toString returns a treatment name: LINEAR_SCR_FEATURE_ENABLED prints as T1's
     * name and LINEAR_SCR_FEATURE_DISABLED as C's name. Code that compares the printed state with
     * treatment strings relies on this.
     */
    public enum LinearScrFeatureState {
        LINEAR_SCR_FEATURE_ENABLED(FeatureTreatment.T1.name()),
        LINEAR_SCR_FEATURE_DISABLED(FeatureTreatment.C.name());

        private final String mName;

        LinearScrFeatureState(String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }

    @Inject
    public LinearScrFeature(final AsyncWeblabTreatmentTaskFactory taskFactory,
                            final SleepStateObservable sleepStateObservable,
                            final UserAccountVerifiedObservable userAccountVerifiedObservable) {
        super("FTV_LAUNCHER_LINEAR_SCR_724415", taskFactory, sleepStateObservable, userAccountVerifiedObservable);
    }

    @Override
    protected LinearScrFeatureState getDefaultState() {
        // Returns the same state that C and C_DEFAULT map to in STATE_MAP.
        return LinearScrFeatureState.LINEAR_SCR_FEATURE_DISABLED;
    }

    @Override
    protected Map<String, LinearScrFeatureState> getStateMap() {
        return STATE_MAP;
    }

    /**
     * Returns true only when getState() equals the enabled constant. It calls equals on the result
     * of getState(), so it relies on getState() never returning null.
     */
    public boolean isEnabled() {
        return getState().equals(LinearScrFeatureState.LINEAR_SCR_FEATURE_ENABLED);
    }
}
