/*
 * Shows a single-row collection grid opened by a deeplink. The activity reads the "ref" query
 * parameter and gets a GridViewModel keyed by that ref. It then starts metrics collection and
 * hands the view model and ref to CollectionDetailsScreen. A new intent with a different ref
 * rebuilds the view model, the metrics job and the content, while a repeat of the same ref is
 * ignored. The screen shows the first loaded row, focuses the grid, reports visible items, and
 * forwards click actions to the ClickActionHandler while resumed.
 */
package com.amazon.tv.launcher.deeplink.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListPrefetchStrategy
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.amazon.tv.caltrain.images.ImageLoader
import com.amazon.tv.launcher.common.ClickActionHandler
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.ui.BurtonColors
import com.amazon.tv.launcher.common.ui.JarvisStyle
import com.amazon.tv.launcher.common.ui.LocalImageLoader
import com.amazon.tv.launcher.common.ui.LocalJarvisStyle
import com.amazon.tv.launcher.data.model.GridReference
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.grid.model.GridData
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.ui.CommonBrowseMiniDetails
import com.amazon.tv.launcher.grid.ui.GridRow
import com.amazon.tv.launcher.grid.ui.getGridViewState
import com.amazon.tv.launcher.grid.viewmodel.GridViewModel
import com.amazon.tv.launcher.grid.viewmodel.PageState
import com.amazon.tv.launcher.grid.viewmodel.ViewCommand
import com.amazon.tv.launcher.grid.viewmodel.ViewInteraction
import com.amazon.tv.launcher.grid.viewmodel.VisibleItemInfo
import com.amazon.tv.launcher.grid.viewmodel.VisibleItemsSnapshot
import com.amazon.tv.launcher.grid.viewmodel.VisibleRowInfo
import com.amazon.tv.util.Utils
import dagger.android.AndroidInjection
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Deeplink landing activity for collection detail pages.
 *
 * The collection reference is read from the deeplink's "ref" query parameter
 * and its grid is displayed.
 */
open class CollectionDetailsActivity : ComponentActivity() {

    /**
     * The injected fields are filled by AndroidInjection.inject at the start of onCreate, so
     * nothing may read them before that call.
     */
    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var clickActionHandler: ClickActionHandler

    /**
     * This flow is collected inside the composition, so a change recomposes the screen with a new
     * isCraft value.
     */
    @Inject
    @Named("IsCraftExperienceEnabled")
    lateinit var isCraftExperienceEnabled: StateFlow<Boolean>

    /**
     * Stays null when onCreate finished early on a bad deeplink, so onPause then tracks nothing.
     */
    private var currentViewModel: GridViewModel? = null
    /**
     * The ref currently on screen, compared in onNewIntent to decide whether to rebuild.
     */
    private var currentRef: String? = null
    /**
     * Holds the one running metrics collection, so it can be cancelled before a replacement
     * starts.
     */
    private var metricsJob: Job? = null

    companion object {
        private val TAG = Utils.safeTag(CollectionDetailsActivity::class.java.simpleName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that the lateinit fields are set before anything
        // below uses them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        Logger.i(TAG, "onCreate(): $intent")

        // On a missing URI or ref, parseDeeplink has already called finish(), so returning here
        // leaves no content set.
        val ref = parseDeeplink(intent) ?: return

        currentRef = ref
        val viewModel = createGridViewModel(ref)
        currentViewModel = viewModel

        // Setup metrics tracking
        setupMetricsTracking(viewModel)

        // Pass the collection reference to the composable
        setCollectionContent(viewModel, ref)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger.i(TAG, "onNewIntent(): $intent")

        // A new intent without a usable ref also finishes the activity, even while a collection is
        // already showing.
        val ref = parseDeeplink(intent) ?: return

        if (currentRef != ref) {
            Logger.i(TAG, "onNewIntent: switching to $ref")
            currentRef = ref
            // Replaces the stored intent so that later reads of intent see the new deeplink.
            setIntent(intent)
            // A different ref gives a different key, so this is a separate view model instance.
            // The previous one remains in the activity's ViewModelStore until the activity is
            // destroyed.
            val viewModel = createGridViewModel(ref)  // Create new ViewModel
            currentViewModel = viewModel
            setupMetricsTracking(viewModel)
            // Calling setContent again replaces the whole composition with one bound to the new
            // view model.
            setCollectionContent(viewModel, ref)
        } else {
            Logger.i(TAG, "onNewIntent: same reference, ignoring")
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with trackGridAppear, which runs again on each resume through repeatOnLifecycle.
        currentViewModel?.trackGridDisappear()
    }

    /**
     * Sets the composable content with collection reference.
     */
    protected open fun setCollectionContent(viewModel: GridViewModel, collectionRef: String) {
        setContent {
            CompositionLocalProvider(
                LocalImageLoader provides imageLoader,
                LocalJarvisStyle provides JarvisStyle(this@CollectionDetailsActivity)
            ) {
                // Collecting with the lifecycle stops updates while the activity is below STARTED.
                val isCraftEnabled by isCraftExperienceEnabled.collectAsStateWithLifecycle()
                CollectionDetailsScreen(
                    viewModel = viewModel,
                    clickActionHandler = clickActionHandler,
                    tag = TAG,
                    collectionRef = collectionRef,
                    isCraft = isCraftEnabled
                )
            }
        }
    }

    /**
     * Setup metrics tracking for the collection landing page.
     */
    private fun setupMetricsTracking(viewModel: GridViewModel) {
        // Without this cancel, an old view model would keep reporting appearances after a ref
        // switch.
        metricsJob?.cancel()
        metricsJob = lifecycleScope.launch {
            // The block restarts on every resume and is cancelled on pause. Re-collecting gridData
            // then delivers its current value again, so a loaded grid re-runs initMetrics and
            // trackGridAppear after each return to the foreground.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.gridData.collectLatest { gridData ->
                    when (gridData) {
                        is GridData.LoadSuccess -> {
                            // Metrics are initialised from the loaded metadata's analytics props,
                            // its mbReference and its hash code. Loading and error states are
                            // skipped.
                            viewModel.initMetrics(
                                gridData.gridMetaData.analyticsProps.props,
                                gridData.gridMetaData.mbReference,
                                gridData.gridMetaData.hashCode(),
                                null,
                                null,
                                null
                            )
                            viewModel.trackGridAppear(gridData.gridMetaData.analyticsProps.props)
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    internal fun createGridViewModel(ref: String): GridViewModel {
        // For example, ref "abc" gives the key "CollectionDetails_abc". The same ref reuses the
        // stored instance, for example after a configuration change.
        val viewModelKey = "CollectionDetails_${ref}"
        // The page state and Burton flag are sent again even when get returns an existing
        // instance.
        val viewModel = ViewModelProvider(this, viewModelFactory)
            .get(viewModelKey, GridViewModel::class.java)

        // Set page state and enable burton
        viewModel.onViewInteraction(
            ViewInteraction.SendPageState(
                PageState(
                    ref = GridReference.MBReference(ref)
                )
            )
        )
        viewModel.setBurtonEnabled(true)

        return viewModel
    }

    /**
     * Parse the deeplink URI and extract the collection reference from its "ref" query parameter.
     * Finishes the activity and returns null when the URI or the parameter is missing.
     */
    internal fun parseDeeplink(intent: Intent): String? {
        // The return inside run leaves parseDeeplink itself, after logging and finishing.
        val data: Uri = intent.data ?: run {
            Logger.e(TAG, "No deeplink URI provided")
            finish()
            return null
        }

        // Uri.getQueryParameter throws UnsupportedOperationException for opaque URIs such as those
        // without "//" after the scheme.
        val ref = data.getQueryParameter("ref")
        if (ref == null) {
            Logger.e(TAG, "Missing required 'ref' parameter in deeplink: $data")
            finish()
            return null
        }

        Logger.i(TAG, "Parsed collection reference: $ref")
        return ref
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Back is handled on key-up and consumed by returning true, so the default back
            // handling does not also run.
            KeyEvent.KEYCODE_BACK -> {
                finish()
                true
            }
            else -> super.onKeyUp(keyCode, event)
        }
    }
}

/**
 * Renders the mini-details shell above one GridRow. It reports grid focus and visible items to the
 * view model, and runs HandleAction commands through clickActionHandler only while the lifecycle
 * is resumed.
 */
@Composable
fun CollectionDetailsScreen(
    viewModel: GridViewModel,
    clickActionHandler: ClickActionHandler,
    tag: String,
    collectionRef: String,
    isCraft: Boolean
) {
    // 1. Data Retrieval & Validation
    val gridDataState = viewModel.gridData.collectAsStateWithLifecycle()
    // Nothing at all is drawn, not even the background, until gridData is LoadSuccess with at
    // least one row. Reading the state here recomposes the screen once loading finishes.
    val row = validateAndGetSingleRow(gridDataState, tag) ?: return

    // 2. State & UI Initialization
    // key(collectionRef) resets the remembered state when the collection changes
    key(collectionRef) {
        // Prefetches up to six items ahead of the visible ones in the row's horizontal list.
        val lazyListState =
            rememberLazyListState(prefetchStrategy = remember { LazyListPrefetchStrategy(6) })

        viewModel.positionState.collectAsStateWithLifecycle()
        // Far-field is fixed off on this screen.
        val streamedFocusState = rememberUpdatedState(newValue = false)
        // The expansion target never changes, so neither transition built from it ever animates.
        val expansionState = ExpandState.HIDDEN
        val transition = updateTransition(
            targetState = expansionState
        )
        val gridViewState = getGridViewState(
            isFarFieldEnabled = streamedFocusState,
            transition = transition
        )


        // Dedicated FocusRequester for the grid
        val gridFocusRequester = remember { FocusRequester() }

        // 3. UI Layout
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(BurtonColors.GRAY_800),
            contentAlignment = Alignment.TopStart
        ) {
            // Render the Mini-Details shell
            CommonBrowseMiniDetails(
                miniDetailsViewModel = viewModel.miniDetailsViewModel,
                expandTransition = updateTransition(
                    targetState = expansionState,
                    label = "MiniDetailsExpandTransition"
                )
            )

            // The Grid (LazyColumn)
            LazyColumn(
                modifier = Modifier
                    .align(alignment = Alignment.TopCenter)
                    .height(height = 300.dp)
                    .offset(y = 245.5.dp)
                    .focusRequester(gridFocusRequester) // Bind our focus requester
                    .onFocusChanged { 
                        // Reports whether the grid or any of its children holds focus, on each
                        // focus change.
                        viewModel.onViewInteraction(ViewInteraction.GridFocusChanged(it.hasFocus)) 
                    }
            ) {
                // The column holds one item, the whole row; horizontal scrolling lives in
                // rowListState inside GridRow.
                item {
                    GridRow(
                        row = row,
                        shouldFadeEdgeTiles = false,
                        onViewInteraction = viewModel::onViewInteraction,
                        gridViewContext = gridViewState,
                        rowListState = lazyListState,
                        modifier = Modifier,
                        isCraft = isCraft,
                    )
                }
            }

            // 4. Focus Moving Logic
            LaunchedEffect(key1 = Unit) {
                // Runs once each time the key block is entered, so focus is requested again after
                // a collection switch.
                gridFocusRequester.requestFocus()
            }
        }

        // Visibility Tracking
        LaunchedEffect(lazyListState, gridViewState, row) {
            // Emits whenever layout or grid data changes; sample(150L) passes at most the latest
            // value every 150 ms. The layout info only triggers recomputation; it is not used to
            // decide which items are visible.
            snapshotFlow { lazyListState.layoutInfo to gridDataState.value }
                .sample(150L)
                .collectLatest { (_, currentGridData) ->
                    withContext(Dispatchers.Default) {
                        // Built on Dispatchers.Default to keep the per-item mapping off the main
                        // thread.
                        val snapshot = computeCollectionDetailsVisibleItemsSnapshot(
                            row, currentGridData
                        )
                        viewModel.onViewInteraction(ViewInteraction.OnVisibleRowsChange(snapshot))
                    }
                }
        }

        // 5. Action Handling (Lifecycle Aware)
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        val context = LocalContext.current
        // Keyed on viewModel, so a new view model cancels the old collection and starts a new one.
        // Commands other than HandleAction are ignored here.
        LaunchedEffect(viewModel) {
            viewModel.viewCommand
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .onEach { command ->
                    if (command is ViewCommand.HandleAction) {
                        if (Logger.isLogEnabled(tag, Log.INFO))
                            Log.i(tag, "Item clicked: ${command.clickAction}")
                        clickActionHandler(context, command.clickAction, "")
                    }
                }.launchIn(this)
        }
    }
}


/**
 * Reports row 0 and every GridItem in it at visibility 1.0, whatever the scroll position. Items
 * that are not GridItem are skipped, but the others keep their original indices. For example,
 * [GridItem a, other, GridItem b] yields (0, a) and (2, b).
 */
private fun computeCollectionDetailsVisibleItemsSnapshot(
    row: Row,
    gridData: GridData
): VisibleItemsSnapshot {
    // Collection Details page maintains a single row (Row 0)
    val visibleRows = listOf(
        VisibleRowInfo(
            rowIndex = 0,
            visibility = 1.0f, // Assuming high visibility in collection details
            key = row.rowMetadata.key
        )
    )

    // Tracking visible columns for the single Row 0
    val map = mapOf(0 to row.items.mapIndexedNotNull { index, gridItem ->
        (gridItem as? GridItem)?.let { VisibleItemInfo(index, 1.0f, it.key) }
    }) // Row index in input snapshot is 0 for this screen

    // The grid data passed in is the latest sampled value, not necessarily the one row came from.
    return VisibleItemsSnapshot(
        visibleRows = visibleRows,
        visibleItems = map,
        gridData = gridData,
    )
}

@Composable
private fun validateAndGetSingleRow(state: State<GridData>, tag: String): Row? {
    // Any state other than LoadSuccess yields null, and the caller then draws nothing.
    val gridData = state.value as? GridData.LoadSuccess ?: return null
    // Zero rows or more than one row only log a warning. firstOrNull then returns null for none,
    // or only the first row when there are several.
    return gridData.rows.also {
        if (it.isEmpty()) {
            if (Logger.isLogEnabled(tag, Log.WARN))
                Log.w(tag, "No rows available in grid data")
        } else if (it.size > 1) {
            if (Logger.isLogEnabled(tag, Log.WARN))
                Log.w(tag, "Expected 1 row but found ${it.size}")
        }
    }.firstOrNull() as Row?
}
