/*
 * Friday weblab feature for the free experience. It has an experiment name but no settings key, so
 * state changes never write a global setting.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class FridayFreeFeature extends FridayFeatureGlobalSettingsManager.FridayFeature {
    @Inject
    FridayFreeFeature(AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable, BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        // Experiment name the weblab base class uses for this feature's treatment.
        super("FRIDAY_FREE_371983", asyncWeblabTreatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
    }

    @Override // com.amazon.tv.launcher.weblab.FridayFeatureGlobalSettingsManager.FridayFeature
    final String getFeaturePackageNameKey() {
        // A null key makes FridayFeatureStateChangeListener skip the settings write.
        return null;
    }
}
