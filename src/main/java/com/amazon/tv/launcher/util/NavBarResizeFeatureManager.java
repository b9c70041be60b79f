/*
 * Tracks a treatment string kept in Settings.Secure under one fixed key. The constructor loads it
 * at once through initialize, storing the control treatment if none exists. setWeblabValue writes
 * a new value back only when it differs from the cached one. shouldMergeSettingsAndProfiles tests
 * the cached value. shouldUpdateNavBar ignores the cache and compares the treatment properties
 * carried by two scene nodes.
 */
package com.amazon.tv.launcher.util;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.Utils;

import javax.inject.Inject;

public class NavBarResizeFeatureManager {

    private static final String TAG = Utils.safeTag(NavBarResizeFeatureManager.class.getSimpleName());

    private final ContentResolver mContentResolver;

    /**
     * Null only until the constructor's initialize call. Neither initialize nor setWeblabValue
     * ever stores null, so after construction this always holds a treatment name.
     */
    private String mWeblabValue = null;

    @Inject
    public NavBarResizeFeatureManager(final Context context) {
        mContentResolver = context.getApplicationContext().getContentResolver();
        // Runs in the constructor, so building the manager reads the secure setting and may write
        // it as well.
        initialize();
    }

    public String getWeblabValue() {
        return mWeblabValue;
    }

    /**
     * Reads the stored treatment for this feature from secure settings into {@link #mWeblabValue}.
     * When no treatment is stored yet, the control treatment is used and stored.
     */
    public void initialize() {
        String weblabValue = Settings.Secure.getString(mContentResolver,
                "JARVIS_1_6_GAMES_TAB_EXPERIMENT_687725");
        Log.i(TAG, "Read treatment from Settings secure: " + weblabValue);
        // Writing the control value back means later reads find a stored treatment instead of null
        // again.
        if (weblabValue == null) {
            weblabValue = FeatureTreatment.C.name();
            Settings.Secure.putString(mContentResolver,
                    "JARVIS_1_6_GAMES_TAB_EXPERIMENT_687725",
                    weblabValue);
        }
        mWeblabValue = weblabValue;
    }

    public void setWeblabValue(String weblabValue) {
        // A null argument becomes the control treatment, which keeps the cache non-null.
        if (weblabValue == null) {
            weblabValue = FeatureTreatment.C.toString();
        }

        // Skips the settings write when the value is unchanged, so calling this repeatedly with
        // the same treatment does no I/O.
        if (!weblabValue.equals(mWeblabValue)) {
            mWeblabValue = weblabValue;
            Settings.Secure.putString(mContentResolver,
                    "JARVIS_1_6_GAMES_TAB_EXPERIMENT_687725",
                    mWeblabValue);
        }
    }

    public boolean shouldMergeSettingsAndProfiles() {
        final String mergeExperimentName =
                NavBarResizeTreatments.MERGE_SETTINGS_PROFILES.getFeatureTreatment().toString();
        // True only when the cached string equals the T1 treatment's text; control, unknown
        // strings and differently cased values all return false.
        return mergeExperimentName.equals(mWeblabValue);
    }

    /**
     * A null node, or a node without the property, counts as control. For example, a null previous
     * node and a current node carrying "T1" return true, while two nodes that both lack the
     * property return false.
     */
    public boolean shouldUpdateNavBar(final SceneNode previousSceneNode, final SceneNode currentSceneNode) {
        String previousTreatment = FeatureTreatment.C.toString();
        if (previousSceneNode != null
                && previousSceneNode
                .getAdditionalProperty("JARVIS_1_6_GAMES_TAB_EXPERIMENT_687725") != null) {
            // The cast assumes the property is stored as a String; any other type would throw
            // ClassCastException.
            previousTreatment = (String) previousSceneNode
                    .getAdditionalProperty("JARVIS_1_6_GAMES_TAB_EXPERIMENT_687725");
        }

        String currentTreatment = FeatureTreatment.C.toString();
        if (currentSceneNode != null
                && currentSceneNode
                .getAdditionalProperty("JARVIS_1_6_GAMES_TAB_EXPERIMENT_687725") != null) {
            currentTreatment = (String) currentSceneNode
                    .getAdditionalProperty("JARVIS_1_6_GAMES_TAB_EXPERIMENT_687725");
        }

        Log.d(TAG, "Receives old treatment: " + previousTreatment
                + " and new treatment: " + currentTreatment);
        return !previousTreatment.equals(currentTreatment);
    }

    /**
     * Pairs each navigation-bar mode with its FeatureTreatment; toString gives the treatment's
     * name, so it matches the strings stored in settings.
     */
    public enum NavBarResizeTreatments {
        MERGE_SETTINGS_PROFILES(FeatureTreatment.T1),
        CONTROL(FeatureTreatment.C);

        private final FeatureTreatment mFeatureTreatment;

        private NavBarResizeTreatments(FeatureTreatment featureTreatment) {
            mFeatureTreatment = featureTreatment;
        }

        public FeatureTreatment getFeatureTreatment() {
            return mFeatureTreatment;
        }

        @Override
        public String toString() {
            return mFeatureTreatment.name();
        }
    }
}
