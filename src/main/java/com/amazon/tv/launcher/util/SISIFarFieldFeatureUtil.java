/*
 * Decides whether the far-field list view is on. That requires both the launch feature and the
 * experiment feature, injected together, to be present and each in its enabled state.
 */
package com.amazon.tv.launcher.util;

import android.util.Log;

import com.amazon.tv.launcher.weblab.FarfieldListViewExperimentFeature;
import com.amazon.tv.launcher.weblab.FarfieldListViewFeature;
import com.amazon.tv.util.Utils;

import javax.inject.Inject;

public class SISIFarFieldFeatureUtil {

    private static final String TAG = Utils.safeTag(SISIFarFieldFeatureUtil.class.getSimpleName());

    private FarfieldListViewFeature mFarfieldListViewFeature;
    private FarfieldListViewExperimentFeature mFarfieldListViewExperimentFeature;

    @Inject
    public SISIFarFieldFeatureUtil(FarfieldListViewFeature farfieldListViewFeature,
                                   FarfieldListViewExperimentFeature farfieldListViewExperimentFeature) {

        mFarfieldListViewFeature = farfieldListViewFeature;
        mFarfieldListViewExperimentFeature = farfieldListViewExperimentFeature;
    }

    /**
     * Returns false if either feature is null or in any other state. Every true result logs both
     * feature names, so frequent calls log each time.
     */
    public boolean isFeatureEnabled() {
        if (mFarfieldListViewFeature != null && mFarfieldListViewExperimentFeature != null &&
                (mFarfieldListViewFeature.getState() == FarfieldListViewFeature.FarfieldListViewState.FARFIELD_LISTVIEW_ENABLED &&
                        mFarfieldListViewExperimentFeature.getState() == FarfieldListViewExperimentFeature.FarfieldListViewExperimentFeatureState.FARFIELD_LISTVIEW_EXPERIMENT_ENABLED)) {
            Log.i(TAG, String.format("%s (launch) and %s (experiment) features are enabled",
                    mFarfieldListViewFeature.getName(),
                    mFarfieldListViewExperimentFeature.getName()));
            return true;
        }
        return false;
    }
}
