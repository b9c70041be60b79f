/*
 * Holds the state of a find page and turns its key events and view messages into updates of that
 * state. Hint text, grid contents, page size, typed search text and autocomplete suggestions each
 * live in a private mutable flow that is exposed read-only for the UI to collect. Grid data
 * arrives from the repository once onCreate runs. Each change to the search text restarts an
 * autocomplete query, and its latest results feed the suggestion list. Pressing center on a
 * suggestion turns it into a query that the UI collects from autocompleteSuggestionToLaunch.
 * Metrics go through a FindPageMetricalytics object, which initializeMetricalytics must set before
 * onCreate, key events or view interactions, because the field is lateinit.
 */
package com.amazon.tv.launcher.find.viewmodel

import android.content.Context
import android.util.Log
import android.view.KeyEvent
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector
import com.amazon.tv.launcher.action.ReferenceItemExecutor
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.find.domain.FindPageRepository
import com.amazon.tv.launcher.find.metrics.FindPageMetricalytics
import com.amazon.tv.launcher.find.model.FindPageGridData
import com.amazon.tv.launcher.find.model.FindPageGridItem
import com.amazon.tv.launcher.find.model.FindPageSearchSuggestionData
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils
import com.amazon.tv.launcher.search.models.SearchQuery
import com.amazon.tv.launcher.search.models.SuggestionSearchQuery
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature
import com.amazon.tv.mediabrowse.model.ReferenceItem
import com.amazon.tv.sceneflow.scene.SceneNode
import com.amazon.tv.util.Utils
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Acts both as a ViewModel and as a lifecycle observer. Only onCreate is overridden, so grid
 * loading starts when the owner it is registered with is created.
 */
class FindPageViewModel @Inject constructor(
    private val coroutineContextProvider: CoroutineContextProvider,
    @Named("async")
    private val mRemoteVoiceIconHelper: RemoteVoiceIconHelper,
    private val findPageRepository: FindPageRepository,
    private val mMBItemLaunchExecutorSelector: MBItemLaunchExecutorSelector,
    private val mReferenceItemExecutorHelper: ReferenceItemExecutorHelper,
    private val mPvChannelDeeplinkFeature: PvChannelDeeplinkFeature,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Set only through initializeMetricalytics. Reading it earlier throws
     * UninitializedPropertyAccessException, and every metrics call and both repository queries
     * read it.
     */
    private lateinit var findPageMetricalytics: FindPageMetricalytics

    /**
     * Starts at Half, and sceneflow grid messages move it between Half, Full and Hide.
     */
    private val _pageState = MutableStateFlow<PageState>(PageState.Half)
    val pageState: StateFlow<PageState> = _pageState

    /**
     * This flow has no replay and no buffer. So emit suspends until current collectors take the
     * message, and a message sent while nothing collects is dropped.
     */
    private val _sceneflowMessage = MutableSharedFlow<String>()
    val sceneflowMessage: SharedFlow<String> = _sceneflowMessage

    /**
     * Stays an empty hint until getAlexaPresenceHintData finds a microphone or Alexa remote state;
     * any other state leaves this value in place.
     */
    private val _hintData = MutableStateFlow(HintData(null, "", ""))
    val hintData: StateFlow<HintData> = _hintData

    /**
     * Remains Load until the first grid emission from the repository arrives through onCreate.
     */
    private val _findPageGridData = MutableStateFlow<FindPageGridData>(FindPageGridData.Load)
    val findPageGridData: StateFlow<FindPageGridData> = _findPageGridData

    private val _searchText = MutableStateFlow("")
    val searchText: StateFlow<String> = _searchText

    private val _autocompleteSuggestions =
        MutableStateFlow<FindPageSearchSuggestionData>(FindPageSearchSuggestionData.Load)
    val autocompleteSuggestions: StateFlow<FindPageSearchSuggestionData> = _autocompleteSuggestions

    /**
     * Null until a suggestion is chosen, then holds the most recent choice for the UI to launch.
     */
    private val _autocompleteSuggestionToLaunch = MutableStateFlow<AutocompleteSuggestion?>(null)
    val autocompleteSuggestionToLaunch: StateFlow<AutocompleteSuggestion?> =
        _autocompleteSuggestionToLaunch

    /**
     * The hint lookup starts at construction, independent of any lifecycle callback.
     */
    init {
        getAlexaPresenceHintData()
    }

    fun getAlexaPresenceHintData() {
        // Runs on the provider's default context. Any exception from the helper is logged, and the
        // hint keeps its previous value.
        viewModelScope.launch(coroutineContextProvider.default) {
            try {
                val remoteIconData = mRemoteVoiceIconHelper.getRemoteIconDataSuspend()
                val state = remoteIconData.state
                val remoteIconId = remoteIconData.remoteIconId
                val hintData = when (state) {
                    RemoteVoiceIconHelper.RemoteVoiceIconState.MICROPHONE -> {
                        HintData(
                            icon = remoteIconId,
                            text = "Press and hold to search with Alexa",
                            description = "Press and hold microphone button to search with Alexa",
                        )
                    }

                    RemoteVoiceIconHelper.RemoteVoiceIconState.ALEXA -> {
                        HintData(
                            icon = remoteIconId,
                            text = "Press and hold to search with Alexa",
                            description = "Press and hold alexa button to search with Alexa",
                        )
                    }

                    else -> return@launch
                }
                // tryEmit on a MutableStateFlow always succeeds, so no suspension is needed here.
                _hintData.tryEmit(hintData)
            } catch (e: Exception) {
                // The failure is logged only when the logger enables INFO for this tag; otherwise
                // it passes silently.
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "Error in getAlexaPresenceHintData  $e")
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
        // collectLatest cancels handling of an older grid value when a newer one arrives. The
        // collector lives as long as viewModelScope.
        viewModelScope.launch(coroutineContextProvider.default) {
            findPageRepository.getFindPageStateFlow(
                "[reftype=mb/screen,refid=FIND_PAGE_V2]",
                findPageMetricalytics,
            ).collectLatest { findPageGridData ->
                _findPageGridData.emit(findPageGridData)
            }
        }
    }

    /**
     * Returns true when the event was consumed. Each variant unwraps its payload and hands it to
     * the matching handler.
     */
    fun onFindPageKeyEvent(findPageKeyEvent: FindPageKeyEvent): Boolean =
        when (findPageKeyEvent) {
            is FindPageKeyEvent.FindPageGridKeyEventInput ->
                onKeyEvent(
                    keyEvent = findPageKeyEvent.keyEvent.nativeKeyEvent,
                    item = findPageKeyEvent.item,
                    context = findPageKeyEvent.context,
                    node = findPageKeyEvent.node,
                )

            is FindPageKeyEvent.FindPageKeyboardKeyEventInput ->
                onKeyboardKeyEvent(
                    keyEvent = findPageKeyEvent.keyEvent,
                    keyText = findPageKeyEvent.keyText,
                )

            is FindPageKeyEvent.FindPageSearchSuggestionKeyEventInput ->
                onSearchSuggestionKeyEvent(
                    keyEvent = findPageKeyEvent.keyEvent,
                    searchText = findPageKeyEvent.searchText,
                    position = findPageKeyEvent.position,
                )
        }

    fun onFindPageViewInteraction(viewInteraction: FindPageViewInteraction) {
        when (viewInteraction) {
            is FindPageViewInteraction.SceneFlowMessage -> onSceneflowMessage(viewInteraction.message)
            is FindPageViewInteraction.ImageLoaded ->
                findPageMetricalytics.reportImageLoaded(
                    aboveTheFold = viewInteraction.aboveTheFold,
                )

            FindPageViewInteraction.ImageLoadingFailure -> findPageMetricalytics.reportImageLoadingError()
        }
    }

    fun initializeMetricalytics(findPageMetricalytics: FindPageMetricalytics) {
        this@FindPageViewModel.findPageMetricalytics = findPageMetricalytics
    }

    /**
     * The words "Clear" and "Backspace" are treated as commands, and anything else is appended as
     * text, so a key whose text is exactly one of those words cannot be typed. For example, "ab"
     * plus "c" gives "abc"; Backspace on "abc" gives "ab" and leaves "" unchanged; Clear gives "".
     * The autocomplete query restarts with the new value after every call, including Clear.
     */
    fun updateSearchText(update: String) {
        if (update == "Clear") {
            _searchText.tryEmit("")
        } else if (update == "Backspace") {
            _searchText.update { previousSearchText ->
                if (previousSearchText.isNotEmpty()) {
                    return@update previousSearchText.substring(0, previousSearchText.length - 1)
                } else {
                    return@update previousSearchText
                }
            }
        } else {
            _searchText.update { currentSearchText ->
                return@update "$currentSearchText$update"
            }
        }
        getAutocompleteResults(_searchText.value)
    }

    private fun onKeyEvent(
        keyEvent: KeyEvent,
        item: FindPageGridItem,
        context: Context,
        node: SceneNode,
    ): Boolean =
        when (keyEvent.keyCode) {
            // Only center launches an item. Other keys return false so the event can be handled
            // elsewhere.
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                val launchResult =
                    when (item.item) {
                        is ReferenceItem -> {
                            // A fresh executor is built on each press for reference items. Other
                            // item types get their executor from the selector, and when it has
                            // none the method returns false before any click is reported.
                            ReferenceItemExecutor(
                                node,
                                mReferenceItemExecutorHelper,
                                mPvChannelDeeplinkFeature,
                            ).runCatching {
                                // runCatching turns an error thrown by execute into a failed
                                // Result instead of letting it propagate.
                                execute(context, item.item, null, null, null)
                            }
                        }

                        else -> {
                            val executor =
                                mMBItemLaunchExecutorSelector.getExecutor(item.item)
                                    ?: return false
                            executor.runCatching {
                                execute(context, item.item, null, null, null)
                            }
                        }
                    }

                // The click is reported whether the launch succeeded or failed; the return value
                // carries the outcome.
                findPageMetricalytics.reportClick(
                    selectedItem = item.item,
                )
                launchResult.isSuccess
            }

            else -> false
        }

    // Rewind acts as backspace and fast-forward as space; back clears the text without consuming the event.
    private fun onKeyboardKeyEvent(
        keyEvent: ComposeKeyEvent,
        keyText: String,
    ): Boolean =
        when (keyEvent.nativeKeyEvent.keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                // The key's own text goes through updateSearchText, so a keyText of "Clear" or
                // "Backspace" acts as a command rather than as text.
                updateSearchText(keyText)
                true
            }

            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                updateSearchText(" ")
                true
            }

            KeyEvent.KEYCODE_MEDIA_REWIND -> {
                updateSearchText("Backspace")
                true
            }

            KeyEvent.KEYCODE_BACK -> {
                updateSearchText("Clear")
                false
            }

            else -> false
        }

    /**
     * Center turns the focused suggestion into a query for the UI to launch. Back clears the
     * search text but returns false, so the back press still reaches other handlers.
     */
    private fun onSearchSuggestionKeyEvent(
        keyEvent: ComposeKeyEvent,
        searchText: String,
        position: Int,
    ): Boolean =
        when (keyEvent.nativeKeyEvent.keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                val autocompleteSuggestion = createAutocompleteSuggestion(searchText, position)

                _autocompleteSuggestionToLaunch.tryEmit(autocompleteSuggestion)
                findPageMetricalytics.reportFindPageV2TextSearch()
                true
            }

            KeyEvent.KEYCODE_BACK -> {
                updateSearchText("Clear")
                false
            }

            else -> false
        }
    /**
     * Unknown messages are ignored. Collapsing to Half reports impressions for the first grid's
     * items only. Moving up to Full reports impressions for every grid. Expanding to Hide reports
     * nothing.
     */
    private fun onSceneflowMessage(sceneflowMessage: String) {
        when (sceneflowMessage) {
            "hint_context_changed" -> {
                emitSceneFlowMessage(sceneflowMessage)
            }

            "grid_collapse" -> {
                val gridData = findPageGridData.value

                // Impressions need loaded items, so in Load or any other non-Success state only
                // the page state changes.
                if (gridData is FindPageGridData.Success) {
                    gridData.grids[0].items.forEachIndexed { index, item ->
                        findPageMetricalytics.reportItemImpression(
                            item = item.item,
                            itemIndex = index,
                        )
                    }
                }

                _pageState.tryEmit(PageState.Half)
            }

            "grid_expand" -> _pageState.tryEmit(PageState.Hide)

            "grid_up" -> {
                val gridData = findPageGridData.value

                if (gridData is FindPageGridData.Success) {
                    // The index restarts at zero in each grid, so it is the item's position within
                    // its own grid, not across the page.
                    gridData.grids.forEach { grid ->
                        grid.items.forEachIndexed { index, item ->
                            findPageMetricalytics.reportItemImpression(
                                item = item.item,
                                itemIndex = index,
                            )
                        }
                    }
                }

                _pageState.tryEmit(PageState.Full)
            }
        }
    }

    /**
     * Emitting inside a coroutine keeps the caller from suspending while collectors receive the
     * message.
     */
    private fun emitSceneFlowMessage(message: String) {
        viewModelScope.launch(coroutineContextProvider.default) {
            _sceneflowMessage.emit(message)
        }
    }

    /**
     * Holds the current autocomplete collector so that a newer search can cancel it.
     */
    private var autocompleteJob: Job? = null

    private fun getAutocompleteResults(searchText: String) {
        // Cancelling first means results for outdated text cannot overwrite suggestions for the
        // latest text. For example, typing "c" and then "ca" leaves only the "ca" collector
        // running.
        autocompleteJob?.cancel()
        autocompleteJob = viewModelScope.launch(coroutineContextProvider.default) {
            findPageRepository.getAutocompleteResultsStateFlow(searchText, findPageMetricalytics)
                .collectLatest { findPageSearchSuggestionData ->
                    _autocompleteSuggestions.tryEmit(findPageSearchSuggestionData)
                }
        }
    }

    /**
     * Prefers a loaded suggestion whose text exactly matches searchText and uses its resultRef.
     * Otherwise, or while suggestions are not in Success, it builds a ref from the text itself;
     * for example, "cats" gives "[reftype=mb/searchresult,refid=cats]". In both cases the matched
     * text fills both text arguments of the query.
     */
    private fun createAutocompleteSuggestion(
        searchText: String,
        position: Int,
    ): AutocompleteSuggestion {
        // The ref marker depends only on the position, not on which query ends up being built.
        val refMarker = ClickStreamUtils.generateRefMarker("ktb_srd", position)

        val autocompleteSuggestion =
            (_autocompleteSuggestions.value as? FindPageSearchSuggestionData.Success)?.autocompleteResults?.find { suggestion ->
                suggestion.text == searchText
            }

        val searchQuery =
            autocompleteSuggestion?.let { suggestion ->
                SuggestionSearchQuery(
                    suggestion.text,
                    SearchQuery.SearchSource.TEXT,
                    suggestion.text,
                    suggestion.resultRef,
                )
            } ?: SuggestionSearchQuery(
                searchText,
                SearchQuery.SearchSource.TEXT,
                searchText,
                "[reftype=mb/searchresult,refid=$searchText]",
            )

        return AutocompleteSuggestion(
            suggestionSearchQuery = searchQuery,
            refMarker = refMarker,
        )
    }

    companion object {
        private val TAG = Utils.safeTag(FindPageViewModel::class.java.simpleName)
    }
}
