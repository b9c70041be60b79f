/*
 * Decides whether the near-field feature is on. That requires both the launch feature and the
 * experiment feature, injected together, to be present and each in its enabled state.
 */
package com.amazon.tv.launcher.util;

import android.util.Log;

import com.amazon.tv.launcher.weblab.SISINearFieldFeature;
import com.amazon.tv.launcher.weblab.SISINearFieldLaunchFeature;
import com.amazon.tv.util.Utils;

import javax.inject.Inject;

public class SISINearFieldFeatureUtil {

    private static final String TAG = Utils.safeTag(SISINearFieldFeatureUtil.class.getSimpleName());

    private SISINearFieldLaunchFeature mSISINearFieldLaunchFeature;
    private SISINearFieldFeature mSISINearFieldFeature;

    @Inject
    public SISINearFieldFeatureUtil(SISINearFieldLaunchFeature sisiNearFieldLaunchFeature,
                                    SISINearFieldFeature sisiNearFieldExperimentFeature) {

        mSISINearFieldLaunchFeature = sisiNearFieldLaunchFeature;
        mSISINearFieldFeature = sisiNearFieldExperimentFeature;
    }

    /**
     * Returns false if either feature is null or in any other state. Every true result logs both
     * feature names, so repeated checks log each time.
     */
    public boolean isFeatureEnabled() {
        if (mSISINearFieldLaunchFeature != null && mSISINearFieldFeature != null &&
                (mSISINearFieldLaunchFeature.getState() == SISINearFieldLaunchFeature.SISINearFieldLaunchFeatureState.SISI_NEAR_FIELD_LAUNCH_ENABLED &&
                        mSISINearFieldFeature.getState() == SISINearFieldFeature.SISINearFieldFeatureState.SISI_NEAR_FIELD_ENABLED)) {
            Log.i(TAG, String.format("%s (launch) and %s (experiment) features are enabled",
                    mSISINearFieldLaunchFeature.getName(),
                    mSISINearFieldFeature.getName()));
            return true;
        }
        return false;
    }
}
