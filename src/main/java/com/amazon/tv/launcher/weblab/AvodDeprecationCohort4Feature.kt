/*
 * Pairs one weblab name with avodDeprecationCohort4WeblabTreatment. SimpleWeblabFeature receives a
 * lambda that saves a treatment into that setting and one that returns it.
 */
package com.amazon.tv.launcher.weblab

import com.amazon.tv.BuellerSettings
import javax.inject.Inject

/**
 * Injected dependencies are passed straight through. Changing the property in only one lambda
 * would split where treatments are saved from where they are read.
 */
class AvodDeprecationCohort4Feature @Inject constructor(
    buellerSettings: BuellerSettings,
    treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory
) : SimpleWeblabFeature(
    "PVDE_AVOD_DEPRECATION_M2_COHORT_4_1207849",
    buellerSettings,
    { settings, treatment ->
        settings.avodDeprecationCohort4WeblabTreatment = treatment
    },
    { settings ->
        settings.avodDeprecationCohort4WeblabTreatment
    },
    treatmentTaskFactory
)
