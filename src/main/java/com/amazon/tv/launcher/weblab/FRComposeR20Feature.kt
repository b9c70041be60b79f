/*
 * Binds one weblab key to a BuellerSettings setter and getter pair, so SimpleWeblabFeature stores
 * and reads back this experiment's treatment through those two settings methods.
 */
package com.amazon.tv.launcher.weblab

import com.amazon.tv.BuellerSettings

import javax.inject.Inject

class FRComposeR20Feature @Inject constructor(
    buellerSettings: BuellerSettings,
    treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory
) : SimpleWeblabFeature(
        "FTV_LAUNCHER_FR_COMPOSE_LOGO_OVERLAP_1214972",
        buellerSettings,
        BuellerSettings::setFRComposeR20FeatureWeblabTreatment,
        BuellerSettings::getFRComposeR20FeatureWeblabTreatment,
        treatmentTaskFactory
    )
