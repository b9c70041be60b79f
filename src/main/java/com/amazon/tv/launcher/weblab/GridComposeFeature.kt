/*
 * Declares the grid compose weblab as a SimpleWeblabFeature whose treatment is saved and read
 * through BuellerSettings by the passed setter and getter references.
 */
package com.amazon.tv.launcher.weblab

import com.amazon.tv.BuellerSettings
import javax.inject.Inject

class GridComposeFeature @Inject constructor(
    buellerSettings: BuellerSettings, treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory
) : SimpleWeblabFeature(
    "FTV_LAUNCHER_GRID_COMPOSE_917975",
    buellerSettings,
    BuellerSettings::setGridComposeWeblabTreatment,
    BuellerSettings::getGridComposeWeblabTreatment,
    treatmentTaskFactory
)
