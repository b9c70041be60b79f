/*
 * Exposes grid state for a browse page and handles the page's view interactions. The grid is
 * fetched from the grid repository using the constructor string as the reference. It is fetched
 * again each time the page-unavailable view model's retry count emits, and is collected only while
 * the lifecycle is at least STARTED. One shared upstream feeds both the grid state and the
 * load-success flag, so the grid is not fetched twice. Interactions either run on the lifecycle
 * scope, replace the remote icon state, or send Alexa hint events.
 */
package com.amazon.tv.launcher.browseV2

import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.amazon.remoteiconselector.RemoteIconSelector
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.alexahint.HintFetchData
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel
import com.amazon.tv.launcher.alexahint.viewmodel.AlexaHintViewInteraction
import com.amazon.tv.launcher.common.ClickActionHandler
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.data.model.GridReference
import com.amazon.tv.launcher.grid.model.GridData
import com.amazon.tv.launcher.grid.util.GridHintContextSupplier
import com.amazon.tv.launcher.sdk.core.LauncherContext
import com.amazon.tv.launcher.sdk.core.VM
import com.amazon.tv.launcher.settings.MyViewInteraction
import com.amazon.tv.launcher.settings.MyViewInteractionHandler
import com.amazon.tv.launcher.ui.view.ListState
import com.amazon.tv.launcher.usermode.viewmodel.PageUnavailableModeViewModel
import com.amazon.tv.launcher.util.RemoteIconData
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper
import com.amazon.tv.util.Utils
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

/**
 * Members used here without a qualifier, such as gridRepository, lifecycleScope, metricalytics and
 * actionExecutor, are not declared in this class, so they come from its supertypes;
 * LauncherContext members are forwarded to launcherContext.
 */
class BrowseViewModel(
    private val data: String,
    private val context: Context, // for ClickActionHandler use only
    private val clickActionHandler: ClickActionHandler,
    private val launcherContext: LauncherContext,
    val pageUnavailableModeVM: PageUnavailableModeViewModel,
    val remoteVoiceIconHelper: RemoteVoiceIconHelper,
    val alexaHintViewInteractionChannel: AlexaHintViewInteractionChannel
) :
    LauncherContext by launcherContext, MyViewInteractionHandler, VM {

    init {
        // Init blocks and property initializers run in textual order, so the metric name is
        // appended before the icon and grid flows below are built.
        pageUnavailableModeVM.appendMetricName(metricalytics.toString())
    }

    /**
     * Initial remote icon data. It holds the default icon and is replaced in [onViewInteraction]
     * on [BrowseViewInteraction.FetchRemoteIcon].
     */
    private val remoteIconDataInit: RemoteIconData = RemoteIconData(
        RemoteVoiceIconHelper.RemoteVoiceIconState.MICROPHONE,
        remoteVoiceIconHelper.getDrawable(RemoteIconSelector.IconType.BlueMic),
        R.drawable.remote_microphone_overlay_4k,
        RemoteIconSelector.BLUE_MIC_ICON
    )

    /**
     * Starts from the default blue-mic icon, so observers have a value before any fetch completes.
     */
    private val _remoteIconData: MutableStateFlow<RemoteIconData> =
        MutableStateFlow(remoteIconDataInit)
    /**
     * This is the same mutable flow, not a read-only view, so anything holding the view model can
     * also emit into it.
     */
    val remoteIconData: MutableStateFlow<RemoteIconData> = _remoteIconData

    // Reloads the grid each time a retry is requested
    private val _gridData =
        pageUnavailableModeVM.retryRequestCount.flatMapLatest { attempts: Int ->
            gridRepository.getGridFlow(GridReference.MBReference(data))
        }.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .shareIn(lifecycleScope + coroutineContextProvider.default, SharingStarted.Eagerly, 1)

    /**
     * The current SDK grid data.
     */
    val gridData: StateFlow<GridData> = _gridData.stateIn(
        lifecycleScope + coroutineContextProvider.default,
        SharingStarted.Eagerly,
        GridData.Loading
    )

    /**
     * Indicates whether grid is successfully loaded or not
     */
    val successToLoadScreen: StateFlow<Boolean> = _gridData.map { it !is GridData.LoadFailure }.stateIn(
        lifecycleScope + coroutineContextProvider.default,
        SharingStarted.Eagerly,
        true
    )

    /**
     * Currently no precompose logic for browse page.
     */
    override val precomposeReady: StateFlow<Boolean> = MutableStateFlow(true)

    /**
     * The when is used as a statement with no else branch, so interaction types not listed here
     * are ignored. A return inside a branch exits the whole method.
     */
    override fun onViewInteraction(viewInteraction: MyViewInteraction) {
        when (viewInteraction) {
            is BrowseViewInteraction.Click -> {
                // Runs on the lifecycle scope, so the click is handled asynchronously and is
                // cancelled if that scope ends first.
                lifecycleScope.launch {
                    // The guard skips building the log string when debug logging is off for this
                    // tag.
                    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                        Log.d(TAG, "Click: ${viewInteraction.item.clickAction}")
                    }
                    clickActionHandler.invoke(
                        context,
                        viewInteraction.item.clickAction,
                        ""
                    )
                }
            }
            is BrowseViewInteraction.StartActivity -> {
                lifecycleScope.launch {
                    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                        Log.d(TAG, "StartActivity: ${viewInteraction.activityStart.intent}")
                    }
                    // Hands the activity-start request to the executor from the launcher context
                    // instead of starting it here.
                    actionExecutor.execute(viewInteraction.activityStart)
                }
            }
            is BrowseViewInteraction.FocusTile -> {
                // Only a focus gain resets the hint animation; a focus loss does nothing.
                if (!viewInteraction.isFocused) {
                    return
                }
                alexaHintViewInteractionChannel.tryEmit(
                    AlexaHintViewInteraction.ResetAnimation("item_selection_new_grid")
                )
            }

            is BrowseViewInteraction.FocusSearchBar -> {
                // Same rule as tile focus: the search bar gaining focus sends the same reset
                // event.
                if (!viewInteraction.isFocused) {
                    return
                }
                alexaHintViewInteractionChannel.tryEmit(
                    AlexaHintViewInteraction.ResetAnimation("item_selection_new_grid")
                )
            }

            is BrowseViewInteraction.FetchRemoteIcon -> {
                lifecycleScope.launch {
                    // Suspends until the helper returns fresh icon data, so the log line reads the
                    // old value before it is replaced.
                    val updatedIconData = remoteVoiceIconHelper.getRemoteIconDataSuspend()
                    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                        Log.d(TAG, "remoteIconData changed from ${remoteIconData.value} to $updatedIconData")
                    }
                    // Emitting to a MutableStateFlow does not suspend, and observers are notified
                    // only if the new data differs from the current value.
                    remoteIconData.emit(updatedIconData)
                }
            }

            is BrowseViewInteraction.LoadGrid -> {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "LoadGrid")
                }
                // Builds hint contexts for the topmost list state and wraps them as list fetch
                // data for the hint channel.
                val hintContextSupplier = GridHintContextSupplier()
                val listFetchData: HintFetchData.ListFetchData = HintFetchData.ListFetchData(
                    hintContextSupplier.getHintContextList(
                        ListState.TOPMOST,
                        false
                    )
                )

                // tryEmit does not suspend, and its Boolean result is not checked here.
                alexaHintViewInteractionChannel.tryEmit(
                    AlexaHintViewInteraction.HintContextChanged(
                        listFetchData
                    )
                )
            }
        }
    }

    override fun reset() {
        // The qualifier picks VM's reset from among the supertypes; no state of this class is
        // cleared.
        super<VM>.reset()
    }

    companion object {
        /**
         * Tag built from the class's simple name and used to gate and label every log call above.
         */
        private val TAG: String = Utils.safeTag(BrowseViewModel::class.java.simpleName)
    }
}
