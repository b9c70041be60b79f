/*
 * Friday weblab feature for far-field search, tied to a fixed experiment name and to the global
 * settings key that records the serving package.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class FridayFarfieldSearchFeature extends FridayFeatureGlobalSettingsManager.FridayFeature {
    @Inject
    FridayFarfieldSearchFeature(AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable, BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        // Fixed experiment name used by the weblab base class to fetch this feature's treatment.
        super("FRIDAY_FARFIELD_SEARCH_360077", asyncWeblabTreatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
    }

    @Override // com.amazon.tv.launcher.weblab.FridayFeatureGlobalSettingsManager.FridayFeature
    final String getFeaturePackageNameKey() {
        // Key under which the state listener stores the package chosen for far-field search.
        return "FF_SEARCH_PACKAGE";
    }
}
