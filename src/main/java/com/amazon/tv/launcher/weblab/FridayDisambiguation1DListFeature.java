/*
 * Friday weblab feature bound to its own experiment name that reports which package should serve
 * the 1D disambiguation list.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class FridayDisambiguation1DListFeature extends FridayFeatureGlobalSettingsManager.FridayFeature {
    @Inject
    FridayDisambiguation1DListFeature(AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable, BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        // Experiment name passed to SleepAwareWeblabFeature, which uses it to look up this
        // feature's treatment.
        super("FRIDAY_DISAMBIGUATION_1D_LIST_360146", asyncWeblabTreatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
    }

    @Override // com.amazon.tv.launcher.weblab.FridayFeatureGlobalSettingsManager.FridayFeature
    final String getFeaturePackageNameKey() {
        // Settings.Global key that FridayFeatureStateChangeListener writes the chosen package name
        // under.
        return "1D_DISAMBIGUATION_PACKAGE";
    }
}
