/*
 * Ties one weblab name to one BuellerSettings property by giving SimpleWeblabFeature a lambda that
 * stores a treatment there and a lambda that reads it back.
 */
package com.amazon.tv.launcher.weblab

import com.amazon.tv.BuellerSettings
import javax.inject.Inject

/**
 * The setter and getter lambdas must name the same property. Otherwise a treatment that was
 * written would not be the one read later.
 */
class AvodDeprecationCohort2Feature @Inject constructor(
    buellerSettings: BuellerSettings,
    treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory
) : SimpleWeblabFeature(
    "PVDE_AVOD_DEPRECATION_M2_COHORT_2_1207847",
    buellerSettings,
    { settings, treatment ->
        settings.avodDeprecationCohort2WeblabTreatment = treatment
    },
    { settings ->
        settings.avodDeprecationCohort2WeblabTreatment
    },
    treatmentTaskFactory
)
