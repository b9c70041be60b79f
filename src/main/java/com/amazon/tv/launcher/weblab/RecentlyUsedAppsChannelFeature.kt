/*
 * Declares the recently-used-apps channel weblab feature by wiring its weblab ID and a paired
 * settings getter and setter into SimpleWeblabFeature.
 */
package com.amazon.tv.launcher.weblab

import com.amazon.tv.BuellerSettings
import javax.inject.Inject

/**
 * The getter seeds the treatment at construction, and the setter stores each fetched treatment.
 */
class RecentlyUsedAppsChannelFeature @Inject constructor(
        buellerSettings: BuellerSettings,
        treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory
) : SimpleWeblabFeature(
        "FTV_LAUNCHER_RECENTLY_USED_APPS_1004017",
        buellerSettings,
        BuellerSettings::setRecentlyUsedAppsChannelFeatureWeblabTreatment,
        BuellerSettings::getRecentlyUsedAppsChannelFeatureWeblabTreatment,
        treatmentTaskFactory
)
