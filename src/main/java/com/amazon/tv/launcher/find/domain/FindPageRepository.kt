/*
 * Loads the Find page grids and the search autocomplete suggestions from a media browse data
 * source and exposes each result as a StateFlow. For the page, the screen ref is resolved to its
 * strip refs. Each strip is fetched concurrently by getGrid, which fetches every item concurrently
 * through getFindPageGridItems and getFindPageGridItem; both follow at most three redirects, and
 * each grid keeps six items at most. Each page call gets its own flow, which holds its final value
 * by the time it is returned. Autocomplete results go instead into one companion-level flow shared
 * by every instance, and a controller callback fills it later.
 */
package com.amazon.tv.launcher.find.domain

import android.util.Log
import com.amazon.tv.launcher.Dependencies
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CallbackHelpers
import com.amazon.tv.launcher.common.coroutine.MediaBrowseResponse
import com.amazon.tv.launcher.find.metrics.FindPageMetricalytics
import com.amazon.tv.launcher.find.model.FindPageGridData
import com.amazon.tv.launcher.find.model.FindPageGridItem
import com.amazon.tv.launcher.find.model.FindPageGridMetadata
import com.amazon.tv.launcher.find.model.FindPageMetadata
import com.amazon.tv.launcher.find.model.FindPageSearchSuggestionData
import com.amazon.tv.launcher.find.model.Grid
import com.amazon.tv.launcher.search.controller.SearchSuggestionCallback
import com.amazon.tv.mediabrowse.MediaBrowseResultCode
import com.amazon.tv.mediabrowse.controller.ServiceController
import com.amazon.tv.mediabrowse.model.Channel
import com.amazon.tv.mediabrowse.model.Item
import com.amazon.tv.mediabrowse.model.NavMenuScreen
import com.amazon.tv.mediabrowse.model.Suggestion
import com.amazon.tv.mediabrowse.model.Tile
import com.amazon.tv.util.ImageURLHelper
import com.amazon.tv.util.Utils
import com.google.common.collect.ImmutableList
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.floor
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Every object request in this class goes through mbDataSource, via
 * CallbackHelpers.requestCacheableObject.
 */
class FindPageRepository @Inject constructor(
    private val mbDataSource: ServiceController
) {
    /**
     * Returns a read-only view of the shared autocomplete flow. An empty term sets None at once
     * and makes no request. Otherwise the value is filled in later by the callback, so callers may
     * first see Load or the previous result.
     */
    suspend fun getAutocompleteResultsStateFlow(
        searchTerm: String,
        metricalytics: FindPageMetricalytics
    ): StateFlow<FindPageSearchSuggestionData> {
        if (searchTerm.isEmpty()) {
            autocompleteStateFlow.value = FindPageSearchSuggestionData.None
        } else {
            metricalytics.reportSuggestionStart()
            val searchSuggestionController =
                Dependencies.get().searchSuggestionController
            // Taken before the request is issued, so the latency measured in the callback covers
            // the round trip plus callback dispatch.
            val startTime = System.nanoTime()
            val searchSuggestionCallback =
                object : SearchSuggestionCallback(searchTerm) {
                    override fun onSuggestionsAvailable(suggestions: List<Suggestion>) {
                        val endTime = System.nanoTime()
                        // For example, a gap of 12,500,000 ns becomes 12 ms, because toMillis
                        // truncates.
                        val timeTaken = TimeUnit.NANOSECONDS.toMillis(endTime - startTime)
                        // The metric gets the start timestamp rather than the computed duration.
                        metricalytics.reportSuggestionLatency(startTime)
                        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                            Log.d(TAG, "Autocomplete suggestions take $timeTaken ms to fetch.")
                        }

                        // This list is deduplicated and has the search term removed, but the
                        // titles below come from the raw suggestions. The two lists can therefore
                        // differ in length.
                        val validatedSuggestions = onAutocompleteSearchCompleted(
                            searchTerm = searchTerm,
                            suggestions = suggestions,
                        )
                        val suggestionTexts = suggestions.map { it.text }
                        // Long search terms are cut to 25 characters for display
                        val query =
                            if (searchTerm.length <= 25) searchTerm else searchTerm.substring(
                                0,
                                25
                            ) + "..."

                        // Writes to the companion flow, so collectors of any flow returned earlier
                        // by this method see the update too.
                        autocompleteStateFlow.value =
                            FindPageSearchSuggestionData.Success(
                                displayString = query,
                                autocompleteResults = ImmutableList.copyOf(validatedSuggestions),
                                autocompleteTitles = ImmutableList.copyOf(suggestionTexts)
                            )

                        if (Logger.isLogEnabled(TAG, Log.INFO)) {
                            Log.i(TAG, "Search suggestion takes $timeTaken ms to finish.")
                        }
                        metricalytics.reportSuggestionSuccess()
                    }

                    // Failure replaces whatever value was there before, including an earlier
                    // Success.
                    override fun onFailure(resultCode: MediaBrowseResultCode) {
                        onAutocompleteSearchFailed(resultCode)
                        autocompleteStateFlow.value =
                            FindPageSearchSuggestionData.Failure
                        metricalytics.reportSuggestionError()
                    }
                }
            coroutineScope {
                // Cancellation is requested with the same callback object before the new request
                // is issued with it.
                searchSuggestionController.cancelTextSuggestions(
                    searchSuggestionCallback
                )
                searchSuggestionController.textSuggestions(
                    searchTerm,
                    searchSuggestionCallback
                )
            }
        }
        return autocompleteStateFlow.asStateFlow()
    }

    /**
     * A new flow is created on each call. It starts at Load, but every exit path emits Failure or
     * Success before returning, so collectors never see Load. tryEmit on a MutableStateFlow does
     * not fail.
     */
    suspend fun getFindPageStateFlow(
        ref: String,
        metricalytics: FindPageMetricalytics
    ): StateFlow<FindPageGridData> {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Fetching data for Find Page 2.0")
        }
        val findPageStateFlow = MutableStateFlow<FindPageGridData>(FindPageGridData.Load)

        val response = CallbackHelpers.requestCacheableObject(mbDataSource, ref)

        // A response that is not Success gives a null screen. That leads to an empty strip list
        // and to Failure below.
        val screen = (response as? MediaBrowseResponse.Success)?.resultObject as NavMenuScreen?

        val sectionRefs = screen?.strips ?: emptyList()
        if (sectionRefs.isEmpty()) {
            return findPageStateFlow.apply {
                tryEmit(FindPageGridData.Failure)
            }.asStateFlow()
        }

        // Launches one child per strip. awaitAll keeps the strip order, and strips whose grid came
        // back null are dropped. If any child throws, the scope cancels the others and the
        // exception propagates.
        val sections = coroutineScope {
            sectionRefs.mapIndexed { index, sectionRef ->
                async { getGrid(sectionRef, metricalytics, index) }
            }.awaitAll().mapNotNull { it }
        }

        // Failure when no strip produced a grid with items.
        if (sections.isEmpty() || sections.all { it.items.isEmpty() }) {
            return findPageStateFlow.apply {
                tryEmit(FindPageGridData.Failure)
            }.asStateFlow()
        }

        // Uses "FIND_PAGE_V2" as the title when the screen is missing or has no text.
        val findPageMetadata = FindPageMetadata(pageTitle = screen?.text ?: "FIND_PAGE_V2", ref = ref)
        return findPageStateFlow.apply {
            tryEmit(
                FindPageGridData.Success(
                    metadata = findPageMetadata,
                    grids = ImmutableList.copyOf(sections)
                )
            )
        }.asStateFlow()
    }

    /**
     * Keeps the first suggestion for each text, then drops exact, case-sensitive matches of the
     * term. For example, with the term "cat", the list [cat, Cat, cat, cats] becomes [cat, Cat,
     * cats] and then [Cat, cats].
     */
    internal fun onAutocompleteSearchCompleted(
        searchTerm: String,
        suggestions: List<Suggestion>
    ): List<Suggestion> {
        if (suggestions.isEmpty()) {
            if (Logger.isLogEnabled(TAG, Log.WARN)) {
                Log.w(TAG, "Returned 0 autocomplete suggestions.")
            }
            return emptyList()
        }

        val uniqueSuggestions = suggestions.distinctBy { it.text }
        return uniqueSuggestions.filterNot { suggestion ->
            suggestion.text == searchTerm
        }
    }

    /**
     * Only logs. The null result code is accepted and printed as-is.
     */
    internal fun onAutocompleteSearchFailed(resultCode: MediaBrowseResultCode?) {
        if (Logger.isLogEnabled(TAG, Log.WARN)) {
            Log.w(TAG, "Failed to fetch autocomplete suggestions. Error Code: $resultCode")
        }
    }

    /**
     * Fetches one strip ref as a Channel and turns its item refs into a Grid. It returns null, and
     * reports a grid error, on an unsupported type, on no items, on a failed response, or on too
     * many redirects. Start and end retrieval metrics wrap every request, including redirected
     * ones.
     */
    private suspend fun getGrid(ref: String, metricalytics: FindPageMetricalytics, sectionIndex: Int, redirectCount: Int = 0): Grid? {
        // Query the object from MB Data source and return the object
        metricalytics.reportStartRetrieveObject()
        val response = CallbackHelpers.requestCacheableObject(mbDataSource, ref)
        metricalytics.reportEndRetrieveObject()
        when (response) {
            is MediaBrowseResponse.Success -> {
                // Get the filled Grid from the Grid Ref

                val grid = response.resultObject as? Channel
                    ?: return run {
                        if (Logger.isLogEnabled(TAG, Log.WARN)) {
                            Log.w(TAG, "Response is of unsupported type " + response.resultObject)
                        }
                        metricalytics.reportGridRetrievalError()
                        null
                    }

                // Defaults to 94 when the channel gives no height. toInt truncates any fraction.
                val gridItemHeight =
                    (grid.itemHeight ?: 94).toInt()
                val items =
                    getFindPageGridItems(
                        refs = grid.refs,
                        itemHeight = gridItemHeight,
                        metricalytics = metricalytics,
                        sectionIndex = sectionIndex
                    )
                // Reported before the empty check, so a count of zero is recorded as well.
                metricalytics.reportGridItemCount(items.size, sectionIndex)
                return if (items.isNotEmpty()) {
                    val metadata = FindPageGridMetadata(
                        title = grid.text,
                        itemWidth = 168,
                        itemHeight = gridItemHeight
                    )
                    Grid(gridMetadata = metadata, items = items)
                } else {
                    if (Logger.isLogEnabled(TAG, Log.WARN)) {
                        Log.w(TAG, "Failed to get items for $grid")
                    }
                    metricalytics.reportGridRetrievalError()
                    null
                }
            }
            is MediaBrowseResponse.Redirect -> {
                // redirectCount starts at 0, so up to three redirects are followed, which means
                // four requests at most. A fourth redirect gives null.
                if (redirectCount >= 3) {
                    if (Logger.isLogEnabled(TAG, Log.WARN)) {
                        Log.w(TAG, "Maximum number of redirects reached for $ref")
                    }
                    metricalytics.reportGridRetrievalError()
                    return null
                } else {
                    if (Logger.isLogEnabled(TAG, Log.INFO)) {
                        Log.i(TAG, "Got a redirect for " + " " + response.resultObject.redirect)
                    }
                    metricalytics.reportGridRetrievalRedirect()
                    val redirectedRef = response.resultObject.redirect
                    // Keeps the same sectionIndex, so metrics stay attributed to the original
                    // strip.
                    return getGrid(redirectedRef, metricalytics, sectionIndex, redirectCount + 1)
                }
            }
            else -> {
                if (Logger.isLogEnabled(TAG, Log.WARN)) {
                    Log.w(TAG, "Failed to retrieve data for ref $response")
                }
                metricalytics.reportGridRetrievalError()
                return null
            }
        }
    }

    /**
     * Fetches every ref concurrently, even though only six results are kept. Awaiting in list
     * order means the kept items are the first six successes in ref order, not the six that finish
     * fastest.
     */
    private suspend fun getFindPageGridItems(refs: List<String>, itemHeight: Int, metricalytics: FindPageMetricalytics, sectionIndex: Int): List<FindPageGridItem> {
        return coroutineScope {
            val findPageItems = refs.map {
                async { getFindPageGridItem(ref = it,itemHeight = itemHeight, metricalytics = metricalytics, redirectCount = 0) }
            }.mapNotNull { it.await() }
            // The success metric is reported only when at least six items resolved. Fewer items
            // report neither success nor an error here.
            if (findPageItems.size >= 6) {
                metricalytics.reportGridRetrievalSuccess()
            }
            return@coroutineScope findPageItems.take(6)
        }
    }

    /**
     * Resolves one item ref with the same three-redirect limit as getGrid. Unsupported object
     * types are handled in getItemFromResponse.
     */
    private suspend fun getFindPageGridItem(ref: String, itemHeight: Int, metricalytics: FindPageMetricalytics, redirectCount: Int): FindPageGridItem? {
        val response = CallbackHelpers.requestCacheableObject(mbDataSource, ref)
        when (response) {
            is MediaBrowseResponse.Success -> {
                return getItemFromResponse(response.resultObject, itemHeight, metricalytics)
            }
            is MediaBrowseResponse.Redirect -> {
                // If the redirect count reaches the maximum, return null
                if (redirectCount >= 3) {
                    metricalytics.reportItemRetrievalError()
                    if (Logger.isLogEnabled(TAG, Log.WARN)) {
                        Log.w(TAG, "Maximum number of redirects reached for $ref")
                    }
                    return null
                }
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "Got a redirect for $ref")
                }
                metricalytics.reportItemRetrievalRedirect()
                val redirectedRef = response.resultObject.redirect
                return getFindPageGridItem(
                    ref = redirectedRef,
                    itemHeight = itemHeight,
                    metricalytics = metricalytics,
                    redirectCount = redirectCount + 1
                )
            }
            else -> {
                metricalytics.reportItemRetrievalError()
                if (Logger.isLogEnabled(TAG, Log.WARN)) {
                    Log.w(TAG, "Failed to retrieve data for ref $response")
                }
                return null
            }
        }
    }


    private fun getItemFromResponse(resultObject: Any, itemHeight: Int, metricalytics: FindPageMetricalytics): FindPageGridItem? {
        return when (resultObject) {
            is Item -> {
                // The image is chosen in this order: the widescreen image, then the qualified
                // image, then the plain image field.
                val imageUrl = if (resultObject.hasWidescreenImage()) {
                    resultObject.widescreenImage.qualifiedImageUrl
                } else if(resultObject.hasQualifiedImage()){
                    resultObject.qualifiedImage.qualifiedImageUrl
                } else {
                    resultObject.image
                }
                metricalytics.reportItemRetrievalSuccess()
                val scaledImageUrl = getScaledUrl(imageUrl, itemHeight)
                FindPageGridItem(imageUrl = scaledImageUrl, title = resultObject.text, item = resultObject)
            }
            is Tile -> {
                // Tiles always use the cover image.
                metricalytics.reportItemRetrievalSuccess()
                val scaledImageUrl = getScaledUrl(resultObject.coverImage.qualifiedImageUrl, itemHeight)
                FindPageGridItem(imageUrl = scaledImageUrl, title = resultObject.text, item = resultObject)
            }
            else -> {
                if (Logger.isLogEnabled(TAG, Log.WARN)) {
                    Log.w(TAG, "Unsupported result object type: $resultObject")
                }
                metricalytics.reportItemRetrievalError()
                null
            }
        }
    }

    // The first dimension is fixed; the second scales with the item height.
    private fun getScaledUrl(url: String, itemHeight: Int): String {
        // 168 × 1.33 = 223.44, which floors to 223.
        val calcWidth = floor(168 * 1.33).toInt()
        // With the default height of 94, 94 × 1.33 = 125.02, which floors to 125. The instruction
        // inserted is then "SF223,125_".
        val calcTransformedWidth = floor(itemHeight * 1.33).toInt()
        val scaledImageUrl =
            ImageURLHelper.insertProcessingInstruction(url, "SF$calcWidth,$calcTransformedWidth" + "_")
        return scaledImageUrl
    }



    companion object {
        /**
         * Tag used for all log lines in this class. Each log call is guarded by
         * Logger.isLogEnabled for its level.
         */
        private val TAG = Utils.safeTag(FindPageRepository::class.java.simpleName)

        /**
         * Held in the companion, so every repository instance and every autocomplete call share
         * this one flow. It starts at Load and keeps the last value written.
         */
        private val autocompleteStateFlow =
            MutableStateFlow<FindPageSearchSuggestionData>(FindPageSearchSuggestionData.Load)
    }
}
