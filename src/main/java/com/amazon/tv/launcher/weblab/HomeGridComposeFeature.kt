/*
 * Gates the home grid compose weblab on a remote list of eligible device type ids. When the device
 * fails that check, the treatment is forced to C and written through the settings setter.
 * Otherwise the base class fetches and records the treatment, and both paths return mTreatment.
 */
package com.amazon.tv.launcher.weblab

import android.util.Log
import com.amazon.tv.BuellerSettings
import com.amazon.tv.featureconfiguration.FeatureTreatment
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.util.Util
import javax.inject.Inject

class HomeGridComposeFeature @Inject constructor(
  buellerSettings: BuellerSettings,
  treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory,
  private val remoteSettings: RemoteSettings
) : SimpleWeblabFeature(
  "FTV_LAUNCHER_GRID_COMPOSE_R22_BETA_1231886",
  buellerSettings,
  BuellerSettings::setHomeGridComposeWeblabTreatment,
  BuellerSettings::getHomeGridComposeWeblabTreatment,
  treatmentTaskFactory
) {

  private fun checkGridSupport(): Boolean {
    // Check to ensure eligible list is met
    val supportedDeviceTypes = remoteSettings.eligibleComposeGridDeviceTypes.value ?: emptyList<String>()
    if (Logger.isLogEnabled(TAG, Log.INFO)) {
      Log.i(TAG, "Eligible list is: $supportedDeviceTypes")
    }
    if (!Util.isDTIDEligible(supportedDeviceTypes)) {
      if (Logger.isLogEnabled(TAG, Log.INFO)) {
        Log.i(TAG, "DTID Ineligible for new Grid - aborting to C")
      }
      return false
    }
    return true
  }

  override fun getTreatmentAndRecordTrigger(): FeatureTreatment {
    if (!checkGridSupport()) {
      if (Logger.isLogEnabled(TAG, Log.INFO)) {
        Log.i(TAG, "New Grid pre-check(eligible list) failed, return C")
      }
      mTreatment = FeatureTreatment.C
      // Persisting C keeps the stored setting in step with the returned value, so later reads of
      // it do not see an older treatment.
      persistenceSetter(buellerSettings, mTreatment as FeatureTreatment)
    } else {
      // The return value is discarded; the result comes from mTreatment, so this relies on the
      // base call updating that field.
      super.getTreatmentAndRecordTrigger()
      if (Logger.isLogEnabled(TAG, Log.INFO)) {
        Log.i(TAG, "New Grid new treatment: ${(mTreatment as FeatureTreatment).name}")
      }
    }
    return mTreatment as FeatureTreatment
  }

  companion object {
    private const val TAG = "HomeGridComposeFeature"
  }
}
