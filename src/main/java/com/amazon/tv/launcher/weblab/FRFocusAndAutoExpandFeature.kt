/*
 * Maps the treatment held by PersistingSleepAwareWeblabFeature onto a landing State and derives
 * three boolean queries from it. Each query calls getTreatment anew, so each reflects the state at
 * the moment it is called. When that state changes is decided by the base class, which receives
 * the sleep-state and account-verified observables.
 */
package com.amazon.tv.launcher.weblab

import com.amazon.tv.featureconfiguration.FeatureTreatment
import com.amazon.tv.launcher.BuellerApplication
import com.amazon.tv.launcher.ui.SleepIntentController

import javax.inject.Inject

class FRFocusAndAutoExpandFeature @Inject constructor(
    treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory,
    sleepStateObservable: SleepIntentController.SleepStateObservable,
    userAccountVerifiedObservable: BuellerApplication.UserAccountVerifiedObservable
) : PersistingSleepAwareWeblabFeature(
    "FTV_LAUNCHER_FR_JARVIS_3P_MITIGATION_883879",
    treatmentTaskFactory,
    sleepStateObservable,
    userAccountVerifiedObservable) {

    enum class State {
        // T3, C, C_DEFAULT, failed treatment
        LAND_ON_HOME,
        // T1: focus Learn More without auto expanding
        LAND_ON_LEARN_MORE,
        // T2: auto expand Learn More with no nav bar
        LAND_ON_LEARN_MORE_AUTO_EXPAND,
        // T4: auto expand Learn More with nav bar
        LAND_ON_LEARN_MORE_AUTO_EXPAND_SHOW_NAV_BAR
    }

    /**
     * state is cast to a nullable FeatureTreatment, so a missing treatment lands on LAND_ON_HOME
     * together with T3 and both control values.
     */
    fun getTreatment(): State =
        when (state as FeatureTreatment?) {
            FeatureTreatment.T1 -> State.LAND_ON_LEARN_MORE
            FeatureTreatment.T2 -> State.LAND_ON_LEARN_MORE_AUTO_EXPAND
            FeatureTreatment.T4 -> State.LAND_ON_LEARN_MORE_AUTO_EXPAND_SHOW_NAV_BAR
            FeatureTreatment.T3
            , FeatureTreatment.C
            , FeatureTreatment.C_DEFAULT
            , null -> State.LAND_ON_HOME
        }

    /**
     * Only LAND_ON_LEARN_MORE (T1) yields false, so LAND_ON_HOME also yields true here.
     */
    fun shouldAutoExpand() = getTreatment() != State.LAND_ON_LEARN_MORE

    fun shouldAutoFocus() = getTreatment() != State.LAND_ON_HOME

    fun showNavBarWhenExpanded() =
        getTreatment() == State.LAND_ON_LEARN_MORE_AUTO_EXPAND_SHOW_NAV_BAR
}
