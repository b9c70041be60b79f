/*
 * Declares the details-page full UI state report weblab, which passes BuellerSettings setter and
 * getter references so that SimpleWeblabFeature can store and read its treatment.
 */
package com.amazon.tv.launcher.weblab

import com.amazon.tv.BuellerSettings
import javax.inject.Inject

/**
 * This represents the weblab feature for full UI state report for details page.
 */
class ExpandUiStateForDetailsPageFeature @Inject constructor(
    buellerSettings: BuellerSettings,
    treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory
) : SimpleWeblabFeature(
    WEBLAB_ID_EXPAND_UI_STATE_FOR_DETAILS_PAGE,
    buellerSettings,
    BuellerSettings::setExpandUiStateReportForDetailsPageTreatment,
    BuellerSettings::getExpandUiStateReportForDetailsPageTreatment,
    treatmentTaskFactory
) {
    companion object {
        private const val WEBLAB_ID_EXPAND_UI_STATE_FOR_DETAILS_PAGE = "LAUNCHER_DETAILS_PAGE_FULL_UISTATE_REPORT_1227162"
    }
}
