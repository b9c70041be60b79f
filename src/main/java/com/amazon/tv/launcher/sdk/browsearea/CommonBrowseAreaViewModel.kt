/*
 * Coordinates a featured rotator and a content grid that share one host lifecycle, and publishes
 * two screen-level readiness flags derived from both. The grid and rotator view models push their
 * states through lifecycle-gated StateFlows, which feed analytics setup, the readiness
 * calculations and the retry path. Lifecycle callbacks register the child view models as
 * observers, and pausing clears rotator and grid tracking. An expanding grid hides the rotator. A
 * retry request from the page-unavailable view model re-triggers whichever of the two loads is
 * currently failed.
 */
package com.amazon.tv.launcher.sdk.browsearea

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.data.FlowExtensions
import com.amazon.tv.launcher.data.model.GridReference
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.featuredrotator.viewmodel.FRState
import com.amazon.tv.launcher.featuredrotator.viewmodel.FeaturedRotatorViewModel
import com.amazon.tv.launcher.featuredrotator.viewmodel.ViewInteraction
import com.amazon.tv.launcher.grid.model.GridData
import com.amazon.tv.launcher.grid.viewmodel.GridExpandState
import com.amazon.tv.launcher.grid.viewmodel.GridViewModel
import com.amazon.tv.launcher.grid.viewmodel.PageState
import com.amazon.tv.launcher.navigation.domain.NavigationModel.VmpReference
import com.amazon.tv.launcher.sdk.core.LauncherContext
import com.amazon.tv.launcher.sdk.core.VM
import com.amazon.tv.launcher.usermode.viewmodel.PageUnavailableModeViewModel
import com.amazon.tv.util.Utils
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * Holds no load logic of its own: every state it exposes is computed from the two child view
 * models, and the delegated LauncherContext supplies lifecycle, scopes, dispatchers and
 * metricalytics.
 */
class CommonBrowseAreaViewModel(
    launcherContext: LauncherContext,
    val ref: VmpReference.StandardBrowseReference,
    val frVM: FeaturedRotatorViewModel,
    val gridVM: GridViewModel,
    val pageUnavailableModeVM: PageUnavailableModeViewModel,
    private val alexaHintViewInteractionChannel: AlexaHintViewInteractionChannel,
) : VM, LauncherContext by launcherContext {

    /**
     * Grid state is collected only while the lifecycle is at least STARTED and shared eagerly,
     * starting at Loading, so it always has a value that the retry path can read.
     */
    private val gridData: StateFlow<GridData?>
    /**
     * Same pattern for the rotator, starting at Loading.
     */
    private val frData: StateFlow<FRState?>
    /**
     * True only when both loads have succeeded and the first grid cells are all present; see the
     * calculation below.
     */
    override val precomposeReady: StateFlow<Boolean>
    /**
     * Starts true and turns false while either the grid or the rotator reports failure.
     */
    val successToLoadScreen: StateFlow<Boolean>

    init {
        pageUnavailableModeVM.appendMetricName(metricalytics.toString())

        // Both waits run concurrently, and fully drawn is reported only after both finish. Because
        // the block restarts on every resume, the report can happen once per resume.
        lifecycleScope.launch(coroutineContextProvider.default) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val gridReadyDeferred = async { gridVM.waitUntilFullyDrawn() }
                val frReadyDeferred = async { frVM.waitUntilFullyDrawn() }

                awaitAll(gridReadyDeferred, frReadyDeferred)
                metricalytics.reportFullyDrawn()
            }
        }

        lifecycle.coroutineScope.launch(coroutineContextProvider.default) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // collectLatest drops the handling of an older grid value when a newer one
                // arrives. Each LoadSuccess re-initialises grid metrics, using the metadata hash
                // code as one of the identifiers, and then tracks the grid appearing.
                gridData.collectLatest { grid ->
                    when (grid) {
                        is GridData.LoadSuccess -> {
                            gridVM.initMetrics(
                                grid.gridMetaData.analyticsProps.props,
                                grid.gridMetaData.mbReference,
                                grid.gridMetaData.hashCode(),
                                metricalytics.childId,
                                null,
                                metricalytics.destinationId,
                                grid.gridMetaData.analyticsProps.analyticElementName,
                            )
                            gridVM.trackGridAppear(grid.gridMetaData.analyticsProps.props)
                        }

                        else -> Unit // No op
                    }
                }
            }
        }

        lifecycle.coroutineScope.launch(coroutineContextProvider.default) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Mirrors the grid block. Each FR Success initialises rotator metrics from the
                // browse reference and reports the rotator visible.
                frVM.uiData.collectLatest { data ->
                    when (data) {
                        is FRState.Success -> {
                            frVM.initMetrics(
                                rootId = metricalytics.rootId,
                                childId = metricalytics.childId,
                                name = ref.clickstreamId,
                                ref = ref.frReference,
                                label = ref.label,
                            )
                            frVM.reportFRVisible()
                        }

                        else -> {}
                    }
                }

            }
        }

        // Ties the child view models' observer registration to this lifecycle's create and
        // destroy.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "add observers")
                lifecycle.addObserver(frVM)
                lifecycle.addObserver(gridVM)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "remove observers")
                lifecycle.removeObserver(frVM)
                lifecycle.removeObserver(gridVM)
                // The observer removes itself last, so no callback reaches it after destroy.
                lifecycle.removeObserver(this)
            }
            // Grid tracking and rotator state are cleared on every pause. The resume-scoped metric
            // collectors above re-run when a new Success or LoadSuccess arrives.
            override fun onPause(owner: LifecycleOwner) {
                gridVM.trackGridDisappear()
                frVM.clearFR()
            }
        }
        )

        // The rotator reference is set during construction, before any lifecycle callback fires.
        frVM.setRef(ref.frReference)

        // This collector is not wrapped in repeatOnLifecycle, so it stays active for as long as
        // the lifecycle scope lives. Only the EXPANDED state acts, by hiding the rotator;
        // collapsing the grid does not show it again.
        lifecycle.coroutineScope.launch(coroutineContextProvider.main) {
            gridVM.positionState.collectLatest { grid ->
                if (grid.expandState == GridExpandState.EXPANDED)
                    frVM.onViewInteraction(
                        ViewInteraction.SetExpandState(
                            ExpandState.HIDDEN
                        )
                    )
            }
        }

        // Retry failed grid and FR loads whenever a retry is requested
        lifecycle.coroutineScope.launch(coroutineContextProvider.default) {
            // Runs only while STARTED; after a stop and restart, drop(1) skips the first emission
            // again.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {

                // Each retry request reads the current cached states once, so a later LoadFailure
                // or Failed state waits for a new request before retrying.
                pageUnavailableModeVM.retryRequestCount
                    // Ignore the first emission
                    .drop(1)
                    .collect {
                        // The current values are read once per request; no later state change
                        // triggers a retry by itself.
                        val gridData = this@CommonBrowseAreaViewModel.gridData.value
                        val frData = this@CommonBrowseAreaViewModel.frData.value

                        // The local copy keeps every field of the built page state coming from the
                        // same reference.
                        val ref = ref

                        // Grid retry logic
                        if (gridData is GridData.LoadFailure)
                            // The grid is retried by re-sending a page state built from the browse
                            // reference's label and grid reference, wrapped as an MBReference.
                            gridVM.onViewInteraction(
                                com.amazon.tv.launcher.grid.viewmodel.ViewInteraction.SendPageState(
                                    pageState = PageState(
                                        label = ref.label,
                                        tag = "navmenu_screen_compose",
                                        ref = ref.gridReference.let { GridReference.MBReference(it) },
                                    )
                                )
                            )

                        // FR retry logic
                        if (frData is FRState.Failed)
                            // The rotator has its own retry interaction, sent only when it is in
                            // the Failed state.
                            frVM.onViewInteraction(
                                com.amazon.tv.launcher.featuredrotator.viewmodel.ViewInteraction.RetryDataFetch
                            )
                    }
            }
        }

        // Grid & FR setup
        gridData = gridVM.gridData
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .stateIn(lifecycleScope + coroutineContextProvider.default, SharingStarted.Eagerly, GridData.Loading)

        frData = frVM.uiData
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .stateIn(lifecycleScope + coroutineContextProvider.default, SharingStarted.Eagerly, FRState.Loading)

        // Takes up to six items from each of the first four rows, and a null row counts as a
        // single null. Example: rows [6 full items, null] give six items and then a null, so the
        // result is false. Three rows of six non-null items give true.
        precomposeReady = FlowExtensions.combineLatest(gridData, frData) { grid, fr ->
            when {
                grid is GridData.LoadSuccess && fr is FRState.Success -> {
                    grid.rows.take(4).map { row -> row?.items?.take(6) ?: listOf(null) }.flatten()
                        .all { it != null }
                }
                else -> false
            }
        }.stateIn(lifecycleScope + coroutineContextProvider.default, SharingStarted.Eagerly, false)

        // This combines the raw frVM.uiData rather than the lifecycle-gated frData. The combined
        // result is gated afterwards, and distinctUntilChanged stops repeated identical booleans.
        successToLoadScreen = combine(gridData, frVM.uiData) { grid, fr ->
            if (grid is GridData.LoadFailure)
                if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(
                    TAG,
                    "LoadFailure occurred for screen ref: ${grid.gridErrorIdentifier}"
                )
            if (fr is FRState.Failed)
                if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(
                    TAG,
                    "FRState.Failed occurred for screen ref: ${fr.reference}"
                )
            // Example: grid LoadSuccess with FR Failed gives false, and grid Loading with FR
            // Loading gives true.
            !(grid is GridData.LoadFailure || fr is FRState.Failed)
        }
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .distinctUntilChanged().stateIn(
            lifecycleScope + coroutineContextProvider.default,
            SharingStarted.Eagerly,
            true
        )
    }

    /**
     * Restores the default view: the rotator goes back to SHORT and the grid returns to its first
     * visible row.
     */
    override fun reset() {
        frVM.onViewInteraction(ViewInteraction.SetExpandState(ExpandState.SHORT))
        gridVM.reset(requestFirstVisibleRow = true)
    }


    companion object {
        /**
         * Safe-tagged class name used by every log call here.
         */
        private val TAG = Utils.safeTag(CommonBrowseAreaViewModel::class.java.simpleName)
    }
}
