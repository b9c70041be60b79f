/*
 * Singleton Friday feature that gives the shared base class its weblab name and three
 * collaborators, and supplies the settings key for its package name.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class FridayTvFeature extends FridayFeatureGlobalSettingsManager.FridayFeature {
    @Inject
    FridayTvFeature(AsyncWeblabTreatmentTaskFactory treatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable, BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        super("FRIDAY_TV_371981", treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
    }

    /**
     * Package-private, so only code in this package, such as the base class, can read the key.
     */
    final String getFeaturePackageNameKey() {
        return "FRIDAY_TV_PACKAGE";
    }
}
