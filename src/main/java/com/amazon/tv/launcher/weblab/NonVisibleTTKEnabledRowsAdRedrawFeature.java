/*
 * Maps weblab treatment names to an on/off state for the ad redraw of non-visible TTK enabled
 * rows, using WeblabFeature to fetch and hold the current state. The subclass supplies three
 * things: a weblab identifier, a lookup from treatment name to state, and a disabled default.
 * isEnabled() reads the base class's getState(). Once init() has run, each onSleep and
 * onUserAccountVerified callback calls refreshTreatment(), so the answer from isEnabled() can
 * change between calls. Before init(), these two events trigger no refresh from this class.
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
 * Weblab feature gating the ad redraw for non-visible TTK enabled rows.
 * The treatment is refreshed on sleep and when the user account is verified.
 */
public class NonVisibleTTKEnabledRowsAdRedrawFeature extends WeblabFeature<NonVisibleTTKEnabledRowsAdRedrawFeature.NonVisibleTTKEnabledRowsAdRedrawFeatureState> {

    /**
     * Lookup from treatment name to state, returned to the base class by getStateMap(). C and
     * C_DEFAULT both resolve to disabled, and only T1 resolves to enabled. ImmutableMap's build()
     * rejects duplicate keys, so the three treatment names must stay distinct. The map cannot be
     * changed after construction.
     */
    private final Map<String, NonVisibleTTKEnabledRowsAdRedrawFeatureState> STATE_MAP =
            ImmutableMap.<String, NonVisibleTTKEnabledRowsAdRedrawFeatureState>builder()
                                    .put(FeatureTreatment.C.name(), NonVisibleTTKEnabledRowsAdRedrawFeatureState.NON_VISIBLE_TTK_ENABLED_ROWS_AD_REDRAW_DISABLED)
                                    .put(FeatureTreatment.C_DEFAULT.name(), NonVisibleTTKEnabledRowsAdRedrawFeatureState.NON_VISIBLE_TTK_ENABLED_ROWS_AD_REDRAW_DISABLED)
                                    .put(FeatureTreatment.T1.name(), NonVisibleTTKEnabledRowsAdRedrawFeatureState.NON_VISIBLE_TTK_ENABLED_ROWS_AD_REDRAW_ENABLED)
                                    .build();

    private final SleepIntentController.SleepStateObservable mSleepStateObservable;
    private final BuellerApplication.UserAccountVerifiedObservable mUserAccountVerifiedObservable;

    @Inject
    public NonVisibleTTKEnabledRowsAdRedrawFeature(final AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
                                                final SleepIntentController.SleepStateObservable sleepStateObservable,
                                                   final BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable
    ) {
        // Hands the weblab identifier and the task factory to the base class. The two observables
        // are only stored here and are not used until init() registers observers on them.
        super("LAUNCHER_NON_VISIBLE_AD_REDRAW_752918", treatmentTaskFactory);
        mSleepStateObservable = sleepStateObservable;
        mUserAccountVerifiedObservable = userAccountVerifiedObservable;
    }

    @Override
    protected NonVisibleTTKEnabledRowsAdRedrawFeatureState getDefaultState() {
        return NonVisibleTTKEnabledRowsAdRedrawFeatureState.NON_VISIBLE_TTK_ENABLED_ROWS_AD_REDRAW_DISABLED;
    }

    @Override
    protected Map<String, NonVisibleTTKEnabledRowsAdRedrawFeatureState> getStateMap() {
        return STATE_MAP;
    }

    @Override
    public void init(final Application application) {
        // Every call to init() passes new anonymous observer objects to registerObserver. Init is
        // meant to be called once per instance.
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
        // Compares from the enum constant's side, so a null result from getState() gives false
        // instead of throwing. The DISABLED default also gives false, as do the C and C_DEFAULT
        // treatments.
        return NonVisibleTTKEnabledRowsAdRedrawFeatureState.NON_VISIBLE_TTK_ENABLED_ROWS_AD_REDRAW_ENABLED.equals(getState());
    }

    /**
     * Two states whose toString() returns the name of the treatment each stands for. ENABLED
     * prints FeatureTreatment.T1's name and DISABLED prints C's name. A state reached through
     * C_DEFAULT therefore still prints as C's name.
     */
    public enum NonVisibleTTKEnabledRowsAdRedrawFeatureState {
        NON_VISIBLE_TTK_ENABLED_ROWS_AD_REDRAW_ENABLED(FeatureTreatment.T1.name()),
        NON_VISIBLE_TTK_ENABLED_ROWS_AD_REDRAW_DISABLED(FeatureTreatment.C.name());

        private final String mName;

        private NonVisibleTTKEnabledRowsAdRedrawFeatureState(final String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }
}
