/*
 * Decides whether SVOD purchases are handled by the launcher or by PVDE. getState(PackageManager)
 * reads the manifest metadata of one installed package. Only when its svod_purchase_supported flag
 * is true does it defer to the weblab state inherited from SleepAwareWeblabFeature; every other
 * outcome, including any exception, yields HANDLED_BY_LAUNCHER.
 */
package com.amazon.tv.launcher.weblab;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.util.Utils;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SVODThroughPVDEFeature extends SleepAwareWeblabFeature<SVODThroughPVDEFeature.SVODThroughPVDEState> {
    /**
     * toString returns the treatment name, so HANDLED_BY_LAUNCHER prints as C and HANDLED_BY_PVDE
     * prints as T1.
     */
    public enum SVODThroughPVDEState {
        HANDLED_BY_LAUNCHER(FeatureTreatment.C.name()),
        HANDLED_BY_PVDE(FeatureTreatment.T1.name());

        private final String mName;

        SVODThroughPVDEState(final String name) {
            mName = name;
        }

        @Override
        public final String toString() {
            return mName;
        }
    }

    private static final String TAG = Utils.safeTag(SVODThroughPVDEFeature.class.getSimpleName());

    /**
     * Keys are FeatureTreatment names: C and C_DEFAULT both resolve to HANDLED_BY_LAUNCHER, and T1
     * resolves to HANDLED_BY_PVDE. Guava's builder throws on a repeated key, so each name may
     * appear only once.
     */
    private static final Map<String, SVODThroughPVDEState> STATE_MAP = ImmutableMap.<String, SVODThroughPVDEState>builder()
            .put(FeatureTreatment.C.name(), SVODThroughPVDEState.HANDLED_BY_LAUNCHER)
            .put(FeatureTreatment.C_DEFAULT.name(), SVODThroughPVDEState.HANDLED_BY_LAUNCHER)
            .put(FeatureTreatment.T1.name(), SVODThroughPVDEState.HANDLED_BY_PVDE)
            .build();

    @Override
    protected final Map<String, SVODThroughPVDEState> getStateMap() {
        return STATE_MAP;
    }

    @Override
    protected final SVODThroughPVDEState getDefaultState() {
        return SVODThroughPVDEState.HANDLED_BY_LAUNCHER;
    }

    @Inject
    public SVODThroughPVDEFeature(
            final AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
            final SleepIntentController.SleepStateObservable sleepStateObservable,
            final BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        // Passes the experiment key first, then the three injected collaborators unchanged.
        super("FTV_SVOD_VIA_PVDE_582905",
                treatmentTaskFactory,
                sleepStateObservable,
                userAccountVerifiedObservable);
    }

    public final SVODThroughPVDEState getState(final PackageManager packageManager) {
        // uses the PackageManager to determine whether the PVDE feature is enabled.
        // If the feature is enabled, return the state from weblab, otherwise
        // return the default state.
        try {
            final ApplicationInfo pvdeApplicationInfo = packageManager.getApplicationInfo(
                    "com.amazon.firebat",
                    PackageManager.GET_META_DATA);
            // Bundle.getBoolean returns false for a missing key, so metadata without the flag
            // takes the else branch; a null metaData throws here and is caught below.
            if(pvdeApplicationInfo.metaData.getBoolean("svod_purchase_supported")) {
                Log.i(TAG, "PVDE has SVOD feature enabled, acquiring state from weblab");
                return super.getState();
            }
            else {
                Log.i(TAG, "PVDE does not have the SVOD feature enabled, returning default state (HANDLED_BY_LAUNCHER)");
                return SVODThroughPVDEState.HANDLED_BY_LAUNCHER;
            }
        }
        catch(Exception e) {
            // Catching Exception also covers a package that is not installed and any failure
            // inside the inherited getState(); all of these fall back to HANDLED_BY_LAUNCHER.
            Log.w(TAG, "Error while retrieving weblab state for SVOD purchase feature, returning default state (HANDLED_BY_LAUNCHER)");
            return SVODThroughPVDEState.HANDLED_BY_LAUNCHER;
        }
    }
}
