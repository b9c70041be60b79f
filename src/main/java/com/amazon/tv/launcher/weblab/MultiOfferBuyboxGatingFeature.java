/*
 * Maps the multi-offer buybox gating weblab's treatment ids to a running or disabled state. A
 * fetched id is looked up in a fixed table and compared with the current state. A change sets the
 * state, reports it under this weblab's name and purges cached viewing options; otherwise the base
 * class handles the id.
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
 * Gating weblab FTV_GATING_MULTI_OFFER_BUYBOX_702711:
 * <p>
 * T1: EXPERIMENT_RUNNING
 * C, C_DEFAULT: EXPERIMENT_DISABLED
 * <p>
 * Default state is EXPERIMENT_DISABLED. Whenever the treatment changes, the
 * supported features are updated and cached viewing options are purged.
 */

public class MultiOfferBuyboxGatingFeature extends SleepAwareWeblabFeature {

    private static final String TAG = MultiOfferBuyboxGatingFeature.class.getSimpleName();
    /**
     * T1 maps to EXPERIMENT_RUNNING and both control ids map to EXPERIMENT_DISABLED; an id missing
     * from the table looks up as null.
     */
    private static final Map STATE_MAP = ImmutableMap.of(
            FeatureTreatment.C.name(), MultiOfferBuyBoxState.EXPERIMENT_DISABLED,
            FeatureTreatment.C_DEFAULT.name(), MultiOfferBuyBoxState.EXPERIMENT_DISABLED,
            FeatureTreatment.T1.name(), MultiOfferBuyBoxState.EXPERIMENT_RUNNING);
    /**
     * This field is protected, unlike the other dependency field, so subclasses can reach the
     * cache context.
     */
    protected final MediaBrowseCacheContext mMediaBrowseCacheContext;
    private final SupportedFeatures mSupportedFeatures;

    @Inject
    public MultiOfferBuyboxGatingFeature(
            AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
            SleepIntentController.SleepStateObservable sleepStateObservable,
            BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable,
            MediaBrowseCacheContext mediaBrowseCacheContext,
            SupportedFeatures supportedFeatures) {
        super(
                "FTV_GATING_MULTI_OFFER_BUYBOX_702711",
                treatmentTaskFactory,
                sleepStateObservable,
                userAccountVerifiedObservable);
        mMediaBrowseCacheContext = mediaBrowseCacheContext;
        mSupportedFeatures = supportedFeatures;
    }

    @Override
    protected MultiOfferBuyBoxState getDefaultState() {
        return MultiOfferBuyBoxState.EXPERIMENT_DISABLED;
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

        // This is an identity comparison of enum constants. Since C and C_DEFAULT share
        // EXPERIMENT_DISABLED, moving between them is not treated as a change and nothing is
        // purged.
        if (mTreatment != getStateMap().get(treatmentId)) {
            setState(treatmentId);
            // Sends the enum's toString, which is the treatment name: EXPERIMENT_RUNNING goes out
            // as T1 and EXPERIMENT_DISABLED as C, whichever control id arrived.
            mSupportedFeatures.updateMultiOfferBuyboxFeature(getName(), String.valueOf(mTreatment));
            // purge cached viewing options so they are fetched again
            mMediaBrowseCacheContext.removeAllWithType("com.amazon.mediabrowse.viewingoptions@9");
        } else {
            // An unchanged state skips the update and the purge and uses the base handling
            // instead.
            super.onTreatmentFetched(treatmentId);
        }
    }

    /**
     * Constant names describe the gate, while toString returns the treatment name each constant
     * carries.
     */
    public enum MultiOfferBuyBoxState {
        EXPERIMENT_RUNNING(FeatureTreatment.T1.name()),
        EXPERIMENT_DISABLED(FeatureTreatment.C.name());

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
