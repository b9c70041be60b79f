/*
 * Friday weblab feature for movies. Like the free feature, it has no settings key, so its state
 * changes produce no global setting write.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class FridayMoviesFeature extends FridayFeatureGlobalSettingsManager.FridayFeature {
    @Inject
    FridayMoviesFeature(AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable, BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        // Experiment name used by the weblab base class for this feature.
        super("FRIDAY_MOVIES_371978", asyncWeblabTreatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
    }

    @Override // com.amazon.tv.launcher.weblab.FridayFeatureGlobalSettingsManager.FridayFeature
    final String getFeaturePackageNameKey() {
        // Null key, so the state listener does not write a package name for this feature.
        return null;
    }
}
