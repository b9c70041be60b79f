/*
 * Ties the multi-offer buybox experiment weblab to a two-value state by looking fetched treatment
 * ids up in a fixed table. A state change sets the new state, reports it to SupportedFeatures
 * under the weblab name and purges cached viewing options. An unchanged state is handed to the
 * sleep-aware base class.
 */
package com.amazon.tv.launcher.weblab;

import android.util.Log;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.startup.SupportedFeatures;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

/**
 * Experiment weblab FTV_EXPERIMENT_MULTI_OFFER_BUYBOX_702705:
 *
 * T1: RESOLVE_TIE
 * C, C_DEFAULT: DEFAULT
 *
 * Default state is DEFAULT. Whenever the treatment changes, the supported
 * features are updated and cached viewing options are purged.
 */

public class MultiOfferBuyboxExperimentFeature extends SleepAwareWeblabFeature {

    private static final String TAG = MultiOfferBuyboxExperimentFeature.class.getSimpleName();
    /**
     * Keys are treatment names; an id not listed here looks up as null in onTreatmentFetched.
     */
    private static final Map STATE_MAP = ImmutableMap.of(
            FeatureTreatment.C.name(), MultiOfferBuyBoxState.DEFAULT,
            FeatureTreatment.C_DEFAULT.name(), MultiOfferBuyBoxState.DEFAULT,
            FeatureTreatment.T1.name(), MultiOfferBuyBoxState.RESOLVE_TIE);

    private final MediaBrowseCacheContext mMediaBrowseCacheContext;
    private final SupportedFeatures mSupportedFeatures;

    @Inject
    public MultiOfferBuyboxExperimentFeature(
            AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
            SleepIntentController.SleepStateObservable sleepStateObservable,
            BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable,
            MediaBrowseCacheContext mediaBrowseCacheContext,
            SupportedFeatures supportedFeatures) {
        super(
                "FTV_EXPERIMENT_MULTI_OFFER_BUYBOX_702705",
                treatmentTaskFactory,
                sleepStateObservable,
                userAccountVerifiedObservable);
        mMediaBrowseCacheContext = mediaBrowseCacheContext;
        mSupportedFeatures = supportedFeatures;
    }

    @Override
    protected MultiOfferBuyBoxState getDefaultState() {
        return MultiOfferBuyBoxState.DEFAULT;
    }

    @Override
    protected Map getStateMap() {
        return STATE_MAP;
    }

    @Override
    public void onTreatmentFetched(String treatmentId) {
        Log.i(TAG, "onTreatmentFetched for new treatment: " + treatmentId +
                " for the weblab ID: " + this.getName());
        Log.i(TAG, "Previous treatment:" + mTreatment);

        // This is an identity comparison of enum constants. C and C_DEFAULT map to the same
        // DEFAULT constant, so switching between them counts as no change.
        if (mTreatment != getStateMap().get(treatmentId)) {
            setState(treatmentId);
            // The value sent is the enum's toString, which is the treatment name and not the
            // constant name: RESOLVE_TIE is reported as T1, and DEFAULT as C even when C_DEFAULT
            // was fetched.
            mSupportedFeatures.updateMultiOfferBuyboxFeature(getName(), String.valueOf(mTreatment));
            // purge cached viewing options so they are fetched again
            mMediaBrowseCacheContext.removeAllWithType("com.amazon.mediabrowse.viewingoptions@9");
        } else {
            // An unchanged state skips both the feature update and the cache purge.
            super.onTreatmentFetched(treatmentId);
        }
    }

    /**
     * toString returns the treatment name given to each constant, so logs and SupportedFeatures
     * see T1 or C.
     */
    public enum MultiOfferBuyBoxState {
        RESOLVE_TIE(FeatureTreatment.T1.name()),
        DEFAULT(FeatureTreatment.C.name());

        private final String mName;

        private MultiOfferBuyBoxState(String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }
}
