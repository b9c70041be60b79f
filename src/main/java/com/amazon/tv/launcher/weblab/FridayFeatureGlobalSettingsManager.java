/*
 * Maps Friday weblab treatments onto Android global settings that name which package handles a
 * Friday experience. Each FridayFeature turns a weblab treatment string into a FridayFeatureState
 * through a fixed two-entry map and falls back to DISABLED. When such a feature reports a state,
 * FridayFeatureStateChangeListener writes either the launcher or the arc package name under that
 * feature's settings key. The manager holds the injected search, far-field and 1D-list features
 * plus the Context whose content resolver the listener writes through.
 */
package com.amazon.tv.launcher.weblab;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.features.IStateChangeListener;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FridayFeatureGlobalSettingsManager {
    /**
     * Log tag, set per instance in the constructor and read by the inner listener through the
     * outer instance.
     */
    final String TAG;
    private Context mContext;
    public FridayDisambiguation1DListFeature mFridayDisambiguation1DListFeature;
    public FridayFarfieldSearchFeature mFridayFarfieldSearchFeature;
    public FridaySearchFeature mFridaySearchFeature;

    @Inject
    public FridayFeatureGlobalSettingsManager(Context context, FridaySearchFeature fridaySearchFeature, FridayFarfieldSearchFeature fridayFarfieldSearchFeature, FridayDisambiguation1DListFeature fridayDisambiguation1DListFeature) {
        this.TAG = FridayFeatureGlobalSettingsManager.class.getSimpleName();
        this.mContext = context;
        this.mFridayDisambiguation1DListFeature = fridayDisambiguation1DListFeature;
        this.mFridaySearchFeature = fridaySearchFeature;
        this.mFridayFarfieldSearchFeature = fridayFarfieldSearchFeature;
    }

    /**
     * Inner (non-static) class, so it needs the manager's context and tag to write settings.
     * Create one per feature.
     */
    public final class FridayFeatureStateChangeListener<Feature extends FridayFeature> implements IStateChangeListener {
        private Feature mFeature;

        public FridayFeatureStateChangeListener(Feature feature) {
            this.mFeature = feature;
        }

        @Override // com.amazon.tv.launcher.features.IStateChangeListener
        public final void onStateUpdated(Object state) {
            // The state is expected to be a FridayFeatureState; any other type throws
            // ClassCastException here.
            FridayFeatureState friendFeatureState = (FridayFeatureState) state;
            // Writes only when the feature reports itself stale and has a settings key. Features
            // that return a null key never touch Settings.Global.
            if (this.mFeature.getStaleness() && this.mFeature.getFeaturePackageNameKey() != null) {
                Log.i(FridayFeatureGlobalSettingsManager.this.TAG, "FridayWebLab feature changed: " + this.mFeature + "," + friendFeatureState + ", " + friendFeatureState.isEnabled());
                // Stores "com.amazon.tv.arc" only when the state is enabled and arc declares
                // arc_search_enabled in its metadata. Otherwise it stores
                // "com.amazon.tv.launcher". For example, ENABLED while the metadata flag is
                // missing still writes the launcher package.
                Settings.Global.putString(FridayFeatureGlobalSettingsManager.this.mContext.getContentResolver(), this.mFeature.getFeaturePackageNameKey(), (!(friendFeatureState.isEnabled() && BuellerApplication.getApplication().checkMetadata("com.amazon.tv.arc", "arc_search_enabled"))) ? "com.amazon.tv.launcher" : "com.amazon.tv.arc");
            }
        }
    }

    /**
     * Each state carries the name of its weblab treatment: T1 for ENABLED and C for DISABLED.
     */
    public enum FridayFeatureState {
        ENABLED(FeatureTreatment.T1.name()),
        DISABLED(FeatureTreatment.C.name());
        
        private final String mName;

        FridayFeatureState(String name) {
            this.mName = name;
        }

        @Override
        public final String toString() {
            // Returns the treatment name, for example "T1", rather than the constant name, so log
            // lines show treatments.
            return this.mName;
        }

        public final boolean isEnabled() {
            // Enabled is decided by comparing the stored name with T1, so only ENABLED returns
            // true.
            return this.mName.equals(FeatureTreatment.T1.name());
        }
    }

    /**
     * Base for Friday weblab features. It supplies the treatment-to-state map and the default
     * state. Subclasses supply the settings key.
     */
    public static abstract class FridayFeature extends SleepAwareWeblabFeature<FridayFeatureState> {
        /**
         * Immutable mapping: treatment "C" becomes DISABLED and "T1" becomes ENABLED.
         */
        private final Map<String, FridayFeatureState> STATE_MAP = ImmutableMap.of(FeatureTreatment.C.name(), FridayFeatureState.DISABLED, FeatureTreatment.T1.name(), FridayFeatureState.ENABLED);

        /**
         * Settings.Global key for the serving package. A null return means the listener writes
         * nothing for this feature.
         */
        abstract String getFeaturePackageNameKey();

        /**
         * A feature whose weblab name comes from remote settings restarts the launcher when that
         * name changes; the others keep their name.
         */
        public void restartOnFeatureNameChange() {
        }

        public FridayFeature(String weblabName, AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable, BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
            super(weblabName, asyncWeblabTreatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
        }

        @Override
        protected final Map<String, FridayFeatureState> getStateMap() {
            return this.STATE_MAP;
        }

        @Override
        protected final FridayFeatureState getDefaultState() {
            // State used when no treatment has been resolved.
            return FridayFeatureState.DISABLED;
        }
    }
}
