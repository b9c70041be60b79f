package com.amazon.tv.launcher.usermode.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.action.ItemCardLaunchAppExecutorDI
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.common.data.LegacyAction
import com.amazon.tv.launcher.grid.ui.homeunavailable.HomeUnavailableActionHandler
import com.amazon.tv.launcher.grid.ui.homeunavailable.metrics.HomeUnavailableAnalytics
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.BurtonOfflineMode
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository
import com.amazon.tv.launcher.navbar.viewmodel.YacRowState
import com.amazon.tv.util.Utils
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

class PageUnavailableModeViewModel @Inject constructor(
    private val coroutineContextProvider: CoroutineContextProvider,
    private val itemCardLaunchAppExecutorDI: ItemCardLaunchAppExecutorDI,
    private val metricsReporter: IMetricsReporter,
    private val homeUnavailableAnalytics: HomeUnavailableAnalytics,
    yacRowRepository: YacRowRepository,
) : ViewModel() {
    /**
     * [PageUnavailableModeViewModel] TAG
     */
    companion object {
        val TAG = Utils.safeTag(PageUnavailableModeViewModel::class.java.simpleName)
    }

    sealed class PageUnavailableModeViewInteraction {
        /**
         * Indicates that the item card with the provided [itemCard] has become visible to the user.
         *
         * @param itemCard [ItemCard] The newly visible item card.
         */
        data class YacItemAppeared(val itemCard: ItemCard) : PageUnavailableModeViewInteraction()

        /**
         * Indicates that the item card with the provided [itemCard] has been focused by the user.
         *
         * @param itemCard [ItemCard] The focused item card.
         */
        data class YacItemFocused(val itemCard: ItemCard) : PageUnavailableModeViewInteraction()

        /**
         * Indicates that the item card with the provided properties has been clicked by the user.
         *
         * @param clickAction [LegacyAction] The action to perform when the item is clicked.
         * @param context [Context] Context to perform the action with.
         */
        data class YacItemClicked(val clickAction: LegacyAction, val context: Context): PageUnavailableModeViewInteraction()

        /**
         * Indicates that there are no items available in the Yac row.
         */
        object NoYacItems: PageUnavailableModeViewInteraction()

        /**
         * Indicates that the retry screen has appeared.
         */
        object RetryScreenAppeared: PageUnavailableModeViewInteraction()

        /**
         * Indicates that the retry button has been focused.
         */
        object RetryButtonFocused: PageUnavailableModeViewInteraction()

        /**
         * Indicates that the retry button has been clicked.
         */
        object RetryButtonClicked: PageUnavailableModeViewInteraction()
    }

    /**
     * State of the retry button.
     */
    sealed class RetryButtonState {
        /**
         * Retry button is disabled with remaining seconds before it can be clicked again.
         * @param remainingSeconds Remaining seconds before the button can be clicked.
         */
        data class Disabled(val remainingSeconds: Int) : RetryButtonState()

        /**
         * Retry button is enabled.
         */
        object Enabled : RetryButtonState()
    }

    /**
     * A set, so a repeated name is stored once. Each stored name adds one typed counter per retry
     * screen shown and per retry click.
     */
    private val metricNames = mutableSetOf<String>()
    /**
     * WhileSubscribed(5000) keeps the repository flow running for five seconds after the last
     * collector leaves, so a brief gap does not restart it. Collectors see Loading until the first
     * value arrives.
     */
    val yacRowData: StateFlow<YacRowState> = yacRowRepository.get()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), YacRowState.Loading())

    /**
     * With one buffer slot and DROP_OLDEST, tryEmit never suspends or fails. Both flows below
     * collect from creation, so no trigger is lost before the UI subscribes.
     */
    private val _retryTrigger = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )


    /**
     * Counts triggers from zero. With Eagerly, every emission since creation is counted: two
     * accepted retries give 0, 1, 2.
     */
    val retryRequestCount: StateFlow<Int> = _retryTrigger
        .scan(initial = 0) { acc, _ -> acc + 1 }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    //StateFlow for retry button state
    val retryButtonState: StateFlow<RetryButtonState> = _retryTrigger
        .transformLatest {
            for (i in 10 downTo 1) {
                emit(RetryButtonState.Disabled(i))
                delay(1000)
            }
            emit(RetryButtonState.Enabled)
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, RetryButtonState.Enabled)

    /**
     * Appends a metric name to the set of metric names.
     */
    fun appendMetricName(name: String): Boolean =
        metricNames.add(name)

    /**
     * Handles interactions from the view layer.
     *
     * @param interaction [PageUnavailableModeViewInteraction] The interaction from the view layer to process.
     */
    fun onViewInteraction(
        interaction: PageUnavailableModeViewInteraction
    ) {
        // Each interaction runs in its own coroutine, and the work is cancelled when the ViewModel
        // is cleared.
        viewModelScope.launch {
            // Exhaustive over the sealed interaction type, so adding a subtype requires a branch
            // here.
            when (interaction) {
                is PageUnavailableModeViewInteraction.YacItemAppeared -> {
                    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                        Log.d(TAG, "CardAppear : ${interaction.itemCard.title}")
                    }

                    withContext(coroutineContextProvider.io) { // IO thread for analytics call
                        homeUnavailableAnalytics.trackCardMetrics(
                            interaction.itemCard.card,
                            HomeUnavailableAnalytics.AnalyticsAction.CARD_APPEAR
                        )
                    }
                }
                is PageUnavailableModeViewInteraction.YacItemFocused -> {
                    // Logged under HomeUnavailableActionHandler's tag rather than this class's
                    // TAG.
                    if (Logger.isLogEnabled(HomeUnavailableActionHandler.TAG, Log.DEBUG)) {
                        Log.d(HomeUnavailableActionHandler.TAG, "CardFocus : ${interaction.itemCard.title}")
                    }

                    withContext(coroutineContextProvider.io) { // IO thread for analytics call
                        homeUnavailableAnalytics.trackCardMetrics(
                            interaction.itemCard.card,
                            HomeUnavailableAnalytics.AnalyticsAction.CARD_FOCUS
                        )
                    }
                }
                is PageUnavailableModeViewInteraction.YacItemClicked -> {
                    // Runs in the launched coroutine's own context, not the io context the other
                    // branches switch to for analytics.
                    executeClickAction(interaction.clickAction, interaction.context)
                }
                is PageUnavailableModeViewInteraction.NoYacItems -> {
                    if (Logger.isLogEnabled(HomeUnavailableActionHandler.TAG, Log.WARN)) {
                        Log.w(HomeUnavailableActionHandler.TAG, "No YAC items")
                    }

                    withContext(coroutineContextProvider.io) { // IO thread for analytics call
                        homeUnavailableAnalytics.trackNoYacItems()
                        metricsReporter.recordCounterMetric(BurtonOfflineMode.BurtonNoYacItems)
                    }
                }
                is PageUnavailableModeViewInteraction.RetryScreenAppeared -> {
                    withContext(coroutineContextProvider.io) { // IO thread for analytics call
                        homeUnavailableAnalytics.trackScreenAppear("retry_screen")
                        metricsReporter.recordCounterMetric(BurtonOfflineMode.BurtonRetryScreenShown)

                        // Records one typed counter for each appended name, in addition to the
                        // generic counter above.
                        metricNames.forEach {
                            metricsReporter.recordCounterMetric(BurtonOfflineMode.BurtonRetryScreenShownWithType.get(it))
                        }
                    }
                }
                is PageUnavailableModeViewInteraction.RetryButtonFocused -> {
                    // No action
                }
                is PageUnavailableModeViewInteraction.RetryButtonClicked -> {
                    // A retry is only triggered while the countdown is idle, so clicks during
                    // Disabled do not restart it. The analytics and metrics below are still
                    // recorded for every click.
                    if (retryButtonState.value is RetryButtonState.Enabled) {
                        viewModelScope.launch {
                            _retryTrigger.tryEmit(Unit)
                        }
                    }
                    withContext(coroutineContextProvider.io) { // IO thread for analytics call
                        homeUnavailableAnalytics.trackRetry()
                        metricsReporter.recordCounterMetric(BurtonOfflineMode.BurtonRetryButtonClicked)

                        metricNames.forEach {
                            metricsReporter.recordCounterMetric(BurtonOfflineMode.BurtonRetryButtonClickedWithType.get(it))
                        }
                    }
                }
            }
        }
    }

    private fun executeClickAction(clickAction: LegacyAction, context: Context){
        // A null or non-ItemCard dataObj launches nothing and only logs an error.
        val itemCard = clickAction.dataObj as? ItemCard
        if (itemCard != null) {
            // The click is tracked before the launch is executed.
            homeUnavailableAnalytics.trackCardMetrics(
                itemCard.card,
                HomeUnavailableAnalytics.AnalyticsAction.CARD_CLICK
            )
            itemCardLaunchAppExecutorDI.execute(context, itemCard, null, null, null)
        } else {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "ClickAction did not contain an ItemCard")
            }
        }
    }

}
