/*
 * Maps weblab treatment names to an enabled or disabled state for moving the onboarding NF
 * universal search page to a hint view, built on WeblabFeature. The subclass provides the weblab
 * identifier, the treatment lookup and the disabled default, and isEnabled() tests the inherited
 * getState() result. init() registers one sleep observer and one account-verified observer, each
 * calling refreshTreatment(). From then on the state seen by isEnabled() can change after the
 * device sleeps or the user account is verified. Before init(), neither event refreshes it from
 * this class.
 */
package com.amazon.tv.launcher.weblab;

import android.app.Application;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

/**
 * Onboarding NF universal search page to hint view feature that listens to weblab experiment flags
 * and based on weblab flags, provides feature to disable/enable the experiment.
 */
public class OnboardNFUniversalSearchToHintsFeature extends WeblabFeature<OnboardNFUniversalSearchToHintsFeature.OnboardNFUniversalSearchToHintsState> {
    /**
     * Lookup returned by getStateMap(): C and C_DEFAULT map to disabled, and T1 maps to enabled.
     * ImmutableMap's build() throws on duplicate keys, so the three treatment names must differ,
     * and the map stays unchanged after construction.
     */
    private final Map<String, OnboardNFUniversalSearchToHintsState> STATE_MAP =
            ImmutableMap.<String, OnboardNFUniversalSearchToHintsState>builder()
                    .put(FeatureTreatment.C.name(), OnboardNFUniversalSearchToHintsState.ALEXA_VIDEO_ONBOARD_NF_UNIVERSAL_SEARCH_TO_HINTS_VIEW_DISABLED)
                    .put(FeatureTreatment.C_DEFAULT.name(), OnboardNFUniversalSearchToHintsState.ALEXA_VIDEO_ONBOARD_NF_UNIVERSAL_SEARCH_TO_HINTS_VIEW_DISABLED)
                    .put(FeatureTreatment.T1.name(), OnboardNFUniversalSearchToHintsState.ALEXA_VIDEO_ONBOARD_NF_UNIVERSAL_SEARCH_TO_HINTS_VIEW_ENABLED)
                    .build();

    private final SleepIntentController.SleepStateObservable mSleepStateObservable;
    private final BuellerApplication.UserAccountVerifiedObservable mUserAccountVerifiedObservable;

    @Inject
    public OnboardNFUniversalSearchToHintsFeature(final AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
                                                  final SleepIntentController.SleepStateObservable sleepStateObservable,
                                                  final BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        // The weblab identifier and task factory go to the base class. The two observables are
        // stored unchanged until init() uses them.
        super("ALEXA_VIDEO_ONBOARD_NF_UNIVERSAL_SEARCH_PAGE_TO_HINTS_669472", treatmentTaskFactory);
        mSleepStateObservable = sleepStateObservable;
        mUserAccountVerifiedObservable = userAccountVerifiedObservable;
    }

    @Override
    protected OnboardNFUniversalSearchToHintsState getDefaultState() {
        // Fallback state handed to the base class, matching what C and C_DEFAULT map to.
        return OnboardNFUniversalSearchToHintsState.ALEXA_VIDEO_ONBOARD_NF_UNIVERSAL_SEARCH_TO_HINTS_VIEW_DISABLED;
    }

    @Override
    protected Map<String, OnboardNFUniversalSearchToHintsState> getStateMap() {
        return STATE_MAP;
    }

    @Override
    public void init(final Application application) {
        // A new observer object is registered on every init() call, so init() should run once per
        // instance.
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
        // Calls equals on the value from getState(). This is true only for the ENABLED constant,
        // so the disabled default and both control treatments report false.
        return getState()
                .equals(OnboardNFUniversalSearchToHintsState.ALEXA_VIDEO_ONBOARD_NF_UNIVERSAL_SEARCH_TO_HINTS_VIEW_ENABLED);
    }

    /**
     * Two states whose toString() returns the matching treatment name: FeatureTreatment.T1's name
     * for ENABLED and C's name for DISABLED. A state reached via C_DEFAULT therefore prints as C's
     * name.
     */
    public enum OnboardNFUniversalSearchToHintsState {
        ALEXA_VIDEO_ONBOARD_NF_UNIVERSAL_SEARCH_TO_HINTS_VIEW_ENABLED(FeatureTreatment.T1.name()),
        ALEXA_VIDEO_ONBOARD_NF_UNIVERSAL_SEARCH_TO_HINTS_VIEW_DISABLED(FeatureTreatment.C.name());

        private final String mName;
        private OnboardNFUniversalSearchToHintsState(final String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }
}
