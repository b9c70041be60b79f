/*
 * Exposes one weblab experiment as a yes/no switch for third-party pokes. The base class receives
 * a settings setter and getter pair, and this class adds an info log of each treatment it reads.
 */
package com.amazon.tv.launcher.weblab

import android.util.Log
import com.amazon.tv.BuellerSettings
import com.amazon.tv.featureconfiguration.FeatureTreatment
import com.amazon.tv.launcher.common.Logger
import javax.inject.Inject

class AppEntitlementRefreshFeature
@Inject constructor(
    buellerSettings: BuellerSettings,
    treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory,
) : SimpleWeblabFeature(
    "FTV_LAUNCHER_COMRADE_1254396",
    buellerSettings,
    BuellerSettings::setAppEntitlementRefreshFeature,
    BuellerSettings::getAppEntitlementRefreshFeature,
    treatmentTaskFactory,
) {
    // Delegates to the base lookup and only adds a log of the treatment name when info logging is
    // enabled for the tag.
    override fun getTreatmentAndRecordTrigger(): FeatureTreatment {
        val featureTreatment = super.getTreatmentAndRecordTrigger()
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Third-party poke treatment: ${featureTreatment.name}")
        }
        return featureTreatment
    }

    // True only for T1. C or any other treatment gives false, and each call repeats the logged
    // lookup.
    fun isThirdPartyPokeEnabled(): Boolean {
        return FeatureTreatment.T1 == getTreatmentAndRecordTrigger()
    }

    companion object {
        private const val TAG = "AppEntitlementRefreshFeature"
    }
}
