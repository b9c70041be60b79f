/*
 * Binds the cohort 0 AVOD deprecation weblab name to BuellerSettings accessors that store and read
 * its treatment, leaving all behavior to SimpleWeblabFeature.
 */
package com.amazon.tv.launcher.weblab

import com.amazon.tv.BuellerSettings
import javax.inject.Inject

class AvodDeprecationCohort0Feature @Inject constructor(
    buellerSettings: BuellerSettings,
    treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory
) : SimpleWeblabFeature(
    "PVDE_AVOD_DEPRECATION_M2_COHORT_0_1207845",
    buellerSettings,
    BuellerSettings::setAvodDeprecationCohort0WeblabTreatment,
    BuellerSettings::getAvodDeprecationCohort0WeblabTreatment,
    treatmentTaskFactory
)
