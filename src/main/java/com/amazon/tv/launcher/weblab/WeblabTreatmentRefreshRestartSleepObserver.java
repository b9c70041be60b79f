/*
 * Sleep observer that calls refreshTreatment on the WeblabTreatmentRefreshRestartFeature it holds
 * each time onSleep fires, so that feature fetches its treatment again.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.ui.SleepIntentController;

public final class WeblabTreatmentRefreshRestartSleepObserver implements SleepIntentController.ISleepStateObserver {
    final WeblabTreatmentRefreshRestartFeature feature;

    public WeblabTreatmentRefreshRestartSleepObserver(WeblabTreatmentRefreshRestartFeature feature) {
        this.feature = feature;
    }

    public final void onSleep() {
        this.feature.refreshTreatment();
    }
}
