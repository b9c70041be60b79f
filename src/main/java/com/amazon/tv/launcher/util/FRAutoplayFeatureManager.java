/*
 * Decides whether FR autoplay is on from two weblab treatments, a device block list from
 * RemoteSettings and BurtonFeature. setWeblabValue turns the gating and experiment treatments into
 * two flags and writes a treatment to secure settings only when its flag changes. The constructor
 * restores the gating flag from the stored treatment, while the experiment flag stays off until
 * setWeblabValue receives an enabling treatment.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.weblab.BurtonFeature;
import com.amazon.tv.util.Utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Helper class to manage the FR autoplay weblab experiment.
 *
 * Treatment changes are written to secure settings.
 */
public class FRAutoplayFeatureManager {
  private static final String TAG = Utils.safeTag(FRAutoplayFeatureManager.class.getSimpleName());

  /**
   * Both flags start false, so a treatment that does not enable its flag is never written during
   * initialization.
   */
  private boolean mGatingWeblabEnabled = false;
  private boolean mExperimentWeblabEnabled = false;
  private BurtonFeature mBurtonFeature;
  private final RemoteSettings mRemoteSettings;
  private final Context mContext;

  @Inject
  public FRAutoplayFeatureManager(RemoteSettings remoteSettings, Context context,
                                  BurtonFeature burtonFeature) {
    mRemoteSettings = remoteSettings;
    mContext = context;
    mBurtonFeature = burtonFeature;
    initialize();
  }

  /**
   * Initialize the gating weblab from the treatment last stored in secure settings.
   */
  private void initialize() {
    // The map holds only the gating key, so the experiment lookup in setWeblabValue gets null and
    // that flag stays false; a null stored value leaves gating off without any write.
    Map<String, String> weblabs = new HashMap<>();
    String weblabTreatment = Settings.Secure.getString(
        mContext.getContentResolver(), "FTV_LAUNCHER_FR_AUTOPLAY_717667");

    weblabs.put("FTV_LAUNCHER_FR_AUTOPLAY_717667", weblabTreatment);
    Log.i(TAG, "Initialized FR autoplay weblab with treatment " + weblabTreatment);
    setWeblabValue(weblabs);
  }

  /**
   * Whether FR autoplay is enabled.
   */
  public boolean isAutoplayEnabled() {
    // BurtonFeature takes priority: when it is enabled, autoplay is off whatever the weblabs say.
    if(mBurtonFeature.isBurtonEnabled()) {
      return false;
    }
    return mGatingWeblabEnabled && mExperimentWeblabEnabled && !isInBlockList();
  }

  /**
   * Is the device in the block list for FR autoplay.
   */
  public boolean isInBlockList() {
    Collection<String> fireTvDeviceFeatureBlacklist =
        mRemoteSettings.getFR_AUTOPLAY_FEATURE_BLOCK_LIST().getValue();
    // A null block list blocks no device; otherwise the device's encrypted type id must appear in
    // it.
    return fireTvDeviceFeatureBlacklist != null &&
        fireTvDeviceFeatureBlacklist.contains(
            DeviceInfo.getInstance().getEncryptedDeviceTypeId());
  }

  /**
   * Set both gating and experiment weblabs
   * @param weblabs A map of the weblab names and their treatments
   */
  public void setWeblabValue(Map<String, String> weblabs) {
    String frAutoplayGatingTreatment = FeatureTreatment.C.toString();
    String frAutoplayExperimentTreatment = FeatureTreatment.C.toString();
    // A null or empty map falls back to FeatureTreatment.C for both treatments; a non-empty map
    // that lacks a key yields null for that treatment, which enables nothing.
    if (weblabs != null && !weblabs.isEmpty()) {
      frAutoplayGatingTreatment = weblabs.get("FTV_LAUNCHER_FR_AUTOPLAY_717667");
      frAutoplayExperimentTreatment = weblabs.get("FTV_LAUNCHER_FR_AUTOPLAY_EXPERIMENT_723780");
    }

    boolean gatingWeblabEnabled =
        FeatureTreatment.T1.toString().equals(frAutoplayGatingTreatment);
    // Gating treatment changed, write it to secure settings.
    if (mGatingWeblabEnabled != gatingWeblabEnabled) {
      mGatingWeblabEnabled = gatingWeblabEnabled;
      Log.d(TAG, "Wrote FR autoplay gating weblab treatment " +
          frAutoplayGatingTreatment + " to secure settings");
      Settings.Secure.putString(mContext.getContentResolver(),
          "FTV_LAUNCHER_FR_AUTOPLAY_717667", frAutoplayGatingTreatment);
    }

    boolean experimentWeblabEnabled =
        FeatureTreatment.T1.toString().equals(frAutoplayExperimentTreatment) ||
            FeatureTreatment.T2.toString().equals(frAutoplayExperimentTreatment);
    // Either T1 or T2 enables the experiment flag, whereas gating needs T1; as with gating, secure
    // settings are written only when the flag flips, so moving from T1 to T2 writes nothing.
    if (mExperimentWeblabEnabled != experimentWeblabEnabled) {
      mExperimentWeblabEnabled = experimentWeblabEnabled;
      Log.d(TAG, "Wrote FR autoplay experiment weblab treatment " +
          frAutoplayExperimentTreatment + " to secure settings");
      Settings.Secure.putString(mContext.getContentResolver(),
          "FTV_LAUNCHER_FR_AUTOPLAY_EXPERIMENT_723780", frAutoplayExperimentTreatment);
    }
  }
}
