/*
 * Binds the cohort 1 AVOD deprecation weblab name to BuellerSettings accessors that store and read
 * its treatment, leaving all behavior to SimpleWeblabFeature.
 */
package com.amazon.tv.launcher.weblab

import com.amazon.tv.BuellerSettings
import javax.inject.Inject

class AvodDeprecationCohort1Feature @Inject constructor(
    buellerSettings: BuellerSettings,
    treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory
) : SimpleWeblabFeature(
    "PVDE_AVOD_DEPRECATION_M2_COHORT_1_1207846",
    buellerSettings,
    BuellerSettings::setAvodDeprecationCohort1WeblabTreatment,
    BuellerSettings::getAvodDeprecationCohort1WeblabTreatment,
    treatmentTaskFactory
)
