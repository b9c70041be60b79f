/*
 * Gates Polish keyboard support on the state kept by WeblabIntervalRefreshFeature for a fixed
 * weblab identifier.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.featureconfiguration.FeatureTreatment;

import javax.inject.Inject;

/**
 * Polish keyboard support
 */
public class PolishKeyboardSupportFeature extends WeblabIntervalRefreshFeature<FeatureTreatment> {
    @Inject
    public PolishKeyboardSupportFeature(
            final AsyncWeblabTreatmentTaskFactory treatmentTaskFactory) {
        super("FTV_POLISH_KEYBOARD_SUPPORT_513912",treatmentTaskFactory);
    }

    public boolean isEnabled() {
        // Any state other than T1 reads as disabled.
        return getState().equals(FeatureTreatment.T1);
    }
}
