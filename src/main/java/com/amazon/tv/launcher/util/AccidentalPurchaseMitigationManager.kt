package com.amazon.tv.launcher.util

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.Dependencies
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.GlobalSmartlistToggleAction
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.PlayTrailerAction
import com.amazon.tv.launcher.weblab.AccidentalPurchaseMitigationFeature.AccidentalPurchaseMitigationFeatureState
import com.amazon.tv.launcher.weblab.AccidentalPurchaseMitigationFeature.AccidentalPurchaseMitigationFeatureState.ACCIDENTAL_PURCHASE_MITIGATION_DISABLED
import com.amazon.tv.launcher.weblab.AccidentalPurchaseMitigationFeature.AccidentalPurchaseMitigationFeatureState.ACCIDENTAL_PURCHASE_MITIGATION_ENABLED_FR_SLOT_ANY
import com.amazon.tv.launcher.weblab.AccidentalPurchaseMitigationFeature.AccidentalPurchaseMitigationFeatureState.ACCIDENTAL_PURCHASE_MITIGATION_ENABLED_FR_SLOT_ANY_DETAILS_PAGE_ONLY
import com.amazon.tv.launcher.weblab.AccidentalPurchaseMitigationFeature.AccidentalPurchaseMitigationFeatureState.ACCIDENTAL_PURCHASE_MITIGATION_ENABLED_FR_SLOT_ONE

/**
 * AccidentalPurchaseMitigationManager manages the Log metrics for Accidental-Purchase-Mitigation
 * program.
 */
class AccidentalPurchaseMitigationManager private constructor() {

    /** Stores the metric reporter. */
    private lateinit var metricsReporter: IMetricsReporter

    /**
     * If true, the details page was entered through an FR ingress on shoveler.
     */
    private var isGlobalFRIngress = false

    /**
     * Set to true, if user clicks on video action on a details page.
     */
    private var videoActionClickedFromDetailsPage = false

    /**
     * Defaults to true, so getActionButtonFocusOverrideIndex returns INVALID_INDEX until a caller
     * sets this to false.
     */
    var isCustomerEntitled = true

    /**
     * Index of the presented FR on shoveler, if user enters the details page through a FR action.
     */
    private var globalFRClickedIndex = INVALID_INDEX

    /**
     * Global UI index of watch trailer action on details page.
     */
    private var watchTrailerActionIndex = INVALID_INDEX

    /**
     * Global UI index of add to watch list action.
     */
    private var addToWatchListActionIndex = INVALID_INDEX

    /**
     * Tracks Accidental_Purchase_Mitigation Weblab state.
     */
    var weblabState: AccidentalPurchaseMitigationFeatureState =
        ACCIDENTAL_PURCHASE_MITIGATION_DISABLED

    /**
     * Sets the global UI index of the watch trailer action on details page.
     */
    fun setWatchTrailerActionIndex(watchTrailerActionIndex: Int) {
        this.watchTrailerActionIndex = watchTrailerActionIndex
    }

    /**
     * Sets the global UI index of the add to watch list action on details page.
     */
    fun setAddToWatchListActionIndex(addToWatchListActionIndex: Int) {
        this.addToWatchListActionIndex = addToWatchListActionIndex
    }

    /**
     * Sets the index of the clicked item on Shoveler.
     *
     * @param clickedIndex                  index of the clicked item on Shoveler.
     */
    fun setGlobalFRClickedIndex(clickedIndex: Int) {
        // None of the FR, video-action or index values is reset by this class; each keeps its last
        // value until a setter overwrites it.
        this.globalFRClickedIndex = clickedIndex
    }

    /**
     * Sets whether the details page was entered through an FR ingress.
     *
     * @param isGlobalFrPresent specifies whether the ingress is an FR ingress.
     */
    fun setGlobalFRIngress(isGlobalFrPresent: Boolean) {
        this.isGlobalFRIngress = isGlobalFrPresent
    }

    /**
     * Sets the flag indicating whether user presses ok button on details page to perform
     * a video action.
     */
    fun setVideoActionClickedFromDetailsPage(videoActionClicked: Boolean) {
        videoActionClickedFromDetailsPage = videoActionClicked
    }

    //////////////////////// Purchase Confirmation Logging Methods ///////////////////////////////

    /**
     * Logs metrics for focus on buttons on purchase-confirmation page.
     */
    fun recordPurchaseConfirmButtonFocusMetrics(buttonType: String) {
        // Fetched on every call, so the lateinit field is always assigned before any method here
        // reads it.
        metricsReporter = Dependencies.get().metrics
        if (isGlobalFRIngress &&
            videoActionClickedFromDetailsPage &&
            INVALID_INDEX != globalFRClickedIndex
        ) {
            // Counters are only recorded for FR ingress with a known shoveler slot after a video
            // action on the details page. A button type other than these three records nothing.
            // The weblab state's text is appended to the name, so each state gets its own counter.
            when (buttonType) {
                "ConfirmPurchase_Confirm" -> metricsReporter.recordCounterMetric(
                    LauncherMetricsGroup2.AccidentalPurchaseMitigation.FRIngressPurchaseConfirmPage
                        .get("BuyNowFocus" + weblabState.toString())
                )
                "ConfirmPurchase_Cancel" -> metricsReporter.recordCounterMetric(
                    LauncherMetricsGroup2.AccidentalPurchaseMitigation.FRIngressPurchaseConfirmPage
                        .get("CancelFocus" + weblabState.toString())
                )
                "ConfirmPurchase_GoBack" -> metricsReporter.recordCounterMetric(
                    LauncherMetricsGroup2.AccidentalPurchaseMitigation.FRIngressPurchaseConfirmPage
                        .get("GoBackFocus" + weblabState.toString())
                )
            }
        }
    }

    /**
     * Logs metrics for actions on buttons on purchase-confirmation page.
     */
    fun recordPurchaseConfirmButtonClickMetrics(buttonType: String) {
        metricsReporter = Dependencies.get().metrics
        if (isGlobalFRIngress && videoActionClickedFromDetailsPage && INVALID_INDEX != globalFRClickedIndex) {
            when (buttonType) {
                "ConfirmPurchase_Confirm" -> metricsReporter.recordCounterMetric(
                    LauncherMetricsGroup2.AccidentalPurchaseMitigation.FRIngressPurchaseConfirmPage
                        .get("BuyNowClick" + weblabState.toString())
                )
                "ConfirmPurchase_Cancel" -> metricsReporter.recordCounterMetric(
                    LauncherMetricsGroup2.AccidentalPurchaseMitigation.FRIngressPurchaseConfirmPage
                        .get("CancelClick" + weblabState.toString())
                )
                "ConfirmPurchase_GoBack" -> metricsReporter.recordCounterMetric(
                    LauncherMetricsGroup2.AccidentalPurchaseMitigation.FRIngressPurchaseConfirmPage
                        .get("GoBackClick" + weblabState.toString())
                )
            }
        }
    }

    /**
     * Logs metrics for impressions of buttons on purchase-confirmation page.
     */
    fun recordPurchaseConfirmButtonImpressionMetrics(buttonType: String) {
        metricsReporter = Dependencies.get().metrics
        if (isGlobalFRIngress &&
            videoActionClickedFromDetailsPage &&
            INVALID_INDEX != globalFRClickedIndex
        ) {
            when (buttonType) {
                "ConfirmPurchase_Confirm" -> metricsReporter.recordCounterMetric(
                    LauncherMetricsGroup2.AccidentalPurchaseMitigation.FRIngressPurchaseConfirmPage
                        .get("BuyNowVisible" + weblabState.toString())
                )
                "ConfirmPurchase_Cancel" -> metricsReporter.recordCounterMetric(
                    LauncherMetricsGroup2.AccidentalPurchaseMitigation.FRIngressPurchaseConfirmPage
                        .get("CancelVisible" + weblabState.toString())
                )
                "ConfirmPurchase_GoBack" -> metricsReporter.recordCounterMetric(
                    LauncherMetricsGroup2.AccidentalPurchaseMitigation.FRIngressPurchaseConfirmPage
                        .get("GoBackVisible" + weblabState.toString())
                )
            }
        }
    }

    ///////////////////////////// Context-menu Logging Methods ///////////////////////////////////

    /**
     * Logs metrics for visibility of context menu action based on enabled status.
     */
    fun recordContextMenuOptionVisibilityMetrics(enabled: Boolean) {
        metricsReporter = Dependencies.get().metrics
        // Unlike the other counters, this one has no FR ingress condition and only requires the
        // weblab not to be disabled. When enabled is true the remove counter is recorded,
        // otherwise the add counter.
        if (ACCIDENTAL_PURCHASE_MITIGATION_DISABLED != weblabState) {
            metricsReporter.recordCounterMetric(
                LauncherMetricsGroup2.AccidentalPurchaseMitigation.ContextMenuWatchlistActions
                    .get(if (enabled) "RemoveFromWatchlistVisible" + weblabState.toString() else "AddToWatchlistVisible" + weblabState.toString())
            )
        }
    }

    /**
     * Logs metrics for context menu action clicked.
     */
    fun recordContextMenuOptionSelectionMetrics(enabled: Boolean) {
        metricsReporter = Dependencies.get().metrics
        // Same gate as the visibility counter, so the visible and click counts cover the same
        // weblab states.
        if (ACCIDENTAL_PURCHASE_MITIGATION_DISABLED != weblabState) {
            metricsReporter.recordCounterMetric(
                LauncherMetricsGroup2.AccidentalPurchaseMitigation.ContextMenuWatchlistActions
                    .get(if (enabled) "RemoveFromWatchlistClick" + weblabState.toString() else "AddToWatchlistClick" + weblabState.toString())
            )
        }
    }

    //////////////////////////// Details-Page Button Logging Methods ///////////////////////////////

    /**
     * Logs metrics for visibility of watch-trailer and wishlist action on details page.
     */
    fun recordDetailsPageButtonVisibilityMetrics() {
        metricsReporter = Dependencies.get().metrics
        // The two checks are independent, so one call can record both the trailer and the
        // watchlist counters.
        if (INVALID_INDEX != watchTrailerActionIndex &&
            isGlobalFRIngress &&
            INVALID_INDEX != globalFRClickedIndex
        ) {
            metricsReporter.recordCounterMetric(
                LauncherMetricsGroup2.AccidentalPurchaseMitigation.FRIngressDetailsPage
                    .get("WatchTrailerVisible" + weblabState.toString())
            )
        }
        if (INVALID_INDEX != addToWatchListActionIndex && isGlobalFRIngress && INVALID_INDEX != globalFRClickedIndex
        ) {
            metricsReporter.recordCounterMetric(
                LauncherMetricsGroup2.AccidentalPurchaseMitigation.FRIngressDetailsPage
                    .get("WatchlistVisible" + weblabState.toString())
            )
        }
    }

    /**
     * Logs metrics for focus on watch-trailer and wishlist action on details page.
     */
    fun recordButtonFocusMetric(focusedActionIndex: Int) {
        metricsReporter = Dependencies.get().metrics
        // Branches are tried in order, so if both stored indices are equal only the trailer
        // counter is recorded.
        when (focusedActionIndex) {
            watchTrailerActionIndex -> metricsReporter.recordCounterMetric(
                LauncherMetricsGroup2.AccidentalPurchaseMitigation.FRIngressDetailsPage
                    .get("WatchTrailerFocus" + weblabState.toString())
            )
            addToWatchListActionIndex -> metricsReporter.recordCounterMetric(
                LauncherMetricsGroup2.AccidentalPurchaseMitigation.FRIngressDetailsPage
                    .get("WatchlistFocus" + weblabState.toString())
            )
        }
    }

    /**
     * Logs metrics for actions on watch-trailer and wishlist action on details page.
     */
    fun recordDetailsPageButtonClickMetrics(action: Action) {
        metricsReporter = Dependencies.get().metrics
        when {
            // Actions of any other type record nothing.
            action is PlayTrailerAction -> {
                if (isGlobalFRIngress && INVALID_INDEX != globalFRClickedIndex) {
                    metricsReporter.recordCounterMetric(
                        LauncherMetricsGroup2.AccidentalPurchaseMitigation.FRIngressDetailsPage
                            .get("WatchTrailerClick" + weblabState.toString())
                    )
                }
            }
            action is GlobalSmartlistToggleAction -> {
                if (isGlobalFRIngress && INVALID_INDEX != globalFRClickedIndex) {
                    metricsReporter.recordCounterMetric(
                        LauncherMetricsGroup2.AccidentalPurchaseMitigation.FRIngressDetailsPage
                            .get("WatchlistClick" + weblabState.toString())
                    )
                }
            }
        }
    }

    /**
     * Returns the global-index of the action on details page that needs to be focused.
     * Index of watch trailer action is given priority over wishlist action.
     *
     * @return globalIndex of the details action that should be focused.
     */
    fun getActionButtonFocusOverrideIndex(): Int {
        // The trailer action is preferred and the watchlist action is the fallback. For example, a
        // trailer index of -1 and a watchlist index of 3 gives 3. If both are -1 the result is
        // INVALID_INDEX.
        var index = watchTrailerActionIndex
        if (INVALID_INDEX == index) {
            index = addToWatchListActionIndex
            if (INVALID_INDEX == index) {
                index = INVALID_INDEX
            }
        }
        // Entitled customers never get a focus override, whatever the ingress or weblab state.
        if (isCustomerEntitled) {
            return INVALID_INDEX
        }
        if (isGlobalFRIngress) {
            when (weblabState) {
                ACCIDENTAL_PURCHASE_MITIGATION_DISABLED -> return INVALID_INDEX
                // With the slot-one variant only the first shoveler slot is overridden. Any other
                // slot falls through to INVALID_INDEX below.
                ACCIDENTAL_PURCHASE_MITIGATION_ENABLED_FR_SLOT_ONE -> if (0 == globalFRClickedIndex) {
                    return index
                }
                // Any valid shoveler slot is overridden. For example, a clicked index of 2 returns
                // the chosen action index.
                ACCIDENTAL_PURCHASE_MITIGATION_ENABLED_FR_SLOT_ANY,
                ACCIDENTAL_PURCHASE_MITIGATION_ENABLED_FR_SLOT_ANY_DETAILS_PAGE_ONLY ->
                    return if (INVALID_INDEX != globalFRClickedIndex) {
                        index
                    } else INVALID_INDEX
            }
        }
        // Reached when the ingress is not FR, or with the slot-one variant when the slot is not 0.
        return INVALID_INDEX
    }

    /**
     * Returns whether the go-back button of the purchase confirmation dialog should be displayed
     * and focused.
     */
    fun shouldDisplayAndFocusOnGoBackButton(): Boolean {
        // Order matters because the first branch excludes the disabled and details-page-only
        // states, and cases with no video action on the details page. Only after that does slot 0
        // turn the result true, for both the slot-one and slot-any states. For example, slot-one
        // with slot 2 gives false, and slot-any with slot 2 gives true. This method checks only
        // the clicked index, not isGlobalFRIngress.
        return when {
            weblabState == ACCIDENTAL_PURCHASE_MITIGATION_DISABLED ||
                weblabState == ACCIDENTAL_PURCHASE_MITIGATION_ENABLED_FR_SLOT_ANY_DETAILS_PAGE_ONLY ||
                !videoActionClickedFromDetailsPage -> false
            // If FR button is the first button then triggering play, buy, rent action
            // from the details page should focus on go-back when dialog is opened.
            0 == globalFRClickedIndex -> true
            // Slots after the first are allowed only in the slot-any state.
            INVALID_INDEX != globalFRClickedIndex &&
                weblabState ==
                ACCIDENTAL_PURCHASE_MITIGATION_ENABLED_FR_SLOT_ANY -> true
            else -> false
        }
    }

    companion object {
        /**
         * Marks an index that has not been set, or a shoveler slot that is unknown.
         */
        private const val INVALID_INDEX = -1

        private var instance: AccidentalPurchaseMitigationManager? = null

        /**
         * Synchronized, so concurrent first calls still create a single instance that is shared
         * for the rest of the process.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): AccidentalPurchaseMitigationManager {
            if (null == instance) {
                instance = AccidentalPurchaseMitigationManager()
            }
            return instance!!
        }
    }
}
