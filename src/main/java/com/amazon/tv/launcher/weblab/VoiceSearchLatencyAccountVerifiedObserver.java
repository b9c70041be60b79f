/*
 * Observer that asks the VoiceSearchLatencyFeature it holds to refresh its treatment each time the
 * user account is reported as verified.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;

public final class VoiceSearchLatencyAccountVerifiedObserver implements BuellerApplication.IUserAccountVerifiedObserver {
    final VoiceSearchLatencyFeature feature;

    public VoiceSearchLatencyAccountVerifiedObserver(VoiceSearchLatencyFeature feature) {
        this.feature = feature;
    }

    public final void onUserAccountVerified() {
        this.feature.refreshTreatment();
    }
}
