/*
 * Holds the state of the home-unavailable screen: the YAC row state from YacRowRepository, a SHOWN
 * or HIDDEN position driven by scene-flow messages, and a stream of view interactions sent up from
 * the UI. The init block starts two collectors in viewModelScope. One logs position changes. The
 * other forwards repository states and records analytics and a counter metric when a successful
 * result has no cards. Restart and retry flags are read straight from the shared-preferences
 * repository.
 */
package com.amazon.tv.launcher.grid.ui.homeunavailable

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.common.data.SceneFlowMessage
import com.amazon.tv.launcher.grid.domain.HomeUnavailableSharedPreferencesRepositoryJ2
import com.amazon.tv.launcher.grid.ui.homeunavailable.metrics.HomeUnavailableAnalytics
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository
import com.amazon.tv.launcher.navbar.viewmodel.YacRowState
import com.amazon.tv.util.Utils
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class HomeUnavailableViewModel @Inject constructor(
    private val coroutineContextProvider: CoroutineContextProvider,
    private val yacRowRepository: YacRowRepository,
    private val homeUnavailableAnalytics: HomeUnavailableAnalytics,
    private val metrics: IMetricsReporter,
    private val sharedPrefsRepository: HomeUnavailableSharedPreferencesRepositoryJ2,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Starts as Loading, so collectors see a state before the repository emits anything.
     */
    private val _yacRowData = MutableStateFlow<YacRowState>(YacRowState.Loading())
    val yacRowData: StateFlow<YacRowState> = _yacRowData

    private val _positionState =
        MutableStateFlow(HomeUnavailablePositionState.SHOWN)
    val positionState: StateFlow<HomeUnavailablePositionState> =
        _positionState

    /**
     * There is no replay, so interactions emitted while nothing collects are lost. Up to five can
     * wait for a slow collector. Beyond that, emit suspends the launching coroutine instead of
     * dropping the value.
     */
    private val _viewInteractions = MutableSharedFlow<ViewInteraction>(
        extraBufferCapacity = 5, onBufferOverflow = BufferOverflow.SUSPEND
    )
    val viewInteractions: SharedFlow<ViewInteraction> = _viewInteractions

    init {
        // StateFlow skips values equal to the current one, so a repeated position is logged only
        // once.
        positionState.onEach {
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(TAG, "positionState new position $it")
            }
        }.launchIn(viewModelScope)
        // stateIn with SharingStarted.Eagerly starts collecting at once in viewModelScope. The
        // onEach step therefore runs for every repository emission until the view model is
        // cleared.
        viewModelScope.launch(coroutineContextProvider.default) {
            yacRowRepository
                .get(takeItems = 10).onEach {
                    // Only a Success with an empty card list counts as "no items". Loading and
                    // other states pass through unchanged.
                    if (it is YacRowState.Success && it.yacRowModel.cards.isEmpty()) {
                        if (Logger.isLogEnabled(TAG, Log.WARN)) {
                            Log.w(TAG, "The YacRowRepository returned no items")
                        }
                        homeUnavailableAnalytics.trackNoYacItems()
                        metrics.recordCounterMetric(LauncherMetricsGroup2.HomeUnavailable.NoYacItems)
                    }
                    // Every state, empty or not, is forwarded to the UI after any tracking.
                    _yacRowData.emit(it)
                }
                .stateIn(
                    scope = viewModelScope,
                    started = SharingStarted.Eagerly,
                    initialValue = YacRowState.Loading()
                )
        }
    }

    /**
     * Each call launches its own coroutine, so a UI caller never waits on the buffered emit.
     */
    fun emitViewInteraction(viewInteraction: ViewInteraction) {
        viewModelScope.launch(coroutineContextProvider.default) {
            _viewInteractions.emit(viewInteraction)
        }
    }

    fun getRestartClickedJ2(): Boolean = sharedPrefsRepository.restartClickedJ2

    fun getRetryClickedJ2(): Boolean = sharedPrefsRepository.retryClickedJ2

    fun handleSceneFlowMessage(sceneFlowMessage: SceneFlowMessage) {
        // Any other message is ignored and leaves the position as it was.
        when (sceneFlowMessage.message) {
            "hero_expanded" -> {
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    Log.d(TAG, "FR Expanded")
                }
                // tryEmit on a MutableStateFlow always succeeds, so no coroutine is needed here.
                _positionState.tryEmit(HomeUnavailablePositionState.HIDDEN)
            }
            "hero_collapsed_up" -> {
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    Log.d(TAG, "FR Collapsed")
                }
                _positionState.tryEmit(HomeUnavailablePositionState.SHOWN)
            }
        }
    }

    companion object {
        val TAG: String = Utils.safeTag(HomeUnavailableViewModel::class.java.simpleName)
    }
}
