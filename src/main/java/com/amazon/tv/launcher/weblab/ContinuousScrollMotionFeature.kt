/*
 * Binds one weblab experiment name to the base weblab class, together with the task factory,
 * sleep-state and account-verified observables. It adds no behaviour of its own, so all treatment
 * handling is inherited.
 */
package com.amazon.tv.launcher.weblab

import com.amazon.tv.launcher.BuellerApplication
import com.amazon.tv.launcher.ui.SleepIntentController
import javax.inject.Inject

class ContinuousScrollMotionFeature @Inject constructor(
    treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory,
    sleepStateObservable: SleepIntentController.SleepStateObservable,
    userAccountVerifiedObservable: BuellerApplication.UserAccountVerifiedObservable,
) : PersistingSleepAwareWeblabFeature(
    "FTV_LAUNCHER_GRID_FAST_SCROLL_941498",
    treatmentTaskFactory,
    sleepStateObservable,
    userAccountVerifiedObservable,
)
