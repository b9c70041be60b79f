/*
 * Sleep observer that asks the VoiceSearchLatencyFeature it holds to refresh its treatment each
 * time the device goes to sleep.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.ui.SleepIntentController;

public final class VoiceSearchLatencySleepObserver implements SleepIntentController.ISleepStateObserver {
    final VoiceSearchLatencyFeature feature;

    public VoiceSearchLatencySleepObserver(VoiceSearchLatencyFeature feature) {
        this.feature = feature;
    }

    public final void onSleep() {
        this.feature.refreshTreatment();
    }
}
