/*
 * Links a single weblab name to the avodDeprecationCohort3WeblabTreatment setting.
 * SimpleWeblabFeature gets a write lambda and a read lambda for it, plus the task factory.
 */
package com.amazon.tv.launcher.weblab

import com.amazon.tv.BuellerSettings
import javax.inject.Inject

/**
 * Built by injection. The weblab name string and the property used by both lambdas have to stay
 * matched to this cohort.
 */
class AvodDeprecationCohort3Feature @Inject constructor(
    buellerSettings: BuellerSettings,
    treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory
) : SimpleWeblabFeature(
    "PVDE_AVOD_DEPRECATION_M2_COHORT_3_1207848",
    buellerSettings,
    { settings, treatment ->
        settings.avodDeprecationCohort3WeblabTreatment = treatment
    },
    { settings ->
        settings.avodDeprecationCohort3WeblabTreatment
    },
    treatmentTaskFactory
)
