/*
 * Combines the states of two experiment features into a single on or off answer for the
 * multi-offer buybox feature, and reads both states afresh on every call.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.launcher.weblab.MultiOfferBuyboxExperimentFeature;
import com.amazon.tv.launcher.weblab.MultiOfferBuyboxGatingFeature;

import java.util.Objects;

import javax.inject.Inject;

public class MultiOfferBuyboxFeatureManager {

    private final MultiOfferBuyboxExperimentFeature mMultiOfferBuyboxExperimentFeature;
    private final MultiOfferBuyboxGatingFeature mMultiOfferBuyboxGatingFeature;

    @Inject
    public MultiOfferBuyboxFeatureManager(MultiOfferBuyboxExperimentFeature multiOfferBuyboxExperimentFeature,
                                          MultiOfferBuyboxGatingFeature multiOfferBuyboxGatingFeature) {
        mMultiOfferBuyboxExperimentFeature = multiOfferBuyboxExperimentFeature;
        mMultiOfferBuyboxGatingFeature = multiOfferBuyboxGatingFeature;
    }

    /**
     * Returns true only when the gating feature reports EXPERIMENT_RUNNING and the experiment
     * feature reports RESOLVE_TIE. The constant goes first in Objects.equals, so a null state
     * simply yields false. Because && short-circuits, the experiment state is read only when
     * gating is EXPERIMENT_RUNNING.
     */
    public boolean isMultiOfferBuyboxFeatureEnabled() {
        return Objects.equals(MultiOfferBuyboxGatingFeature.MultiOfferBuyBoxState.EXPERIMENT_RUNNING,
                mMultiOfferBuyboxGatingFeature.getState()) &&
                Objects.equals(MultiOfferBuyboxExperimentFeature.MultiOfferBuyBoxState.RESOLVE_TIE,
                        mMultiOfferBuyboxExperimentFeature.getState());
    }
}
