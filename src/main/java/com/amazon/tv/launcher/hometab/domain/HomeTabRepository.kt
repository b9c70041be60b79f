/*
 * Builds a home tab grid in three steps: it fetches the nav menu screen for a node ref, fetches
 * every strip that menu lists in one batched call, and then preloads the first items of a few
 * channelable rows in parallel. Strips that did not load are kept out of the row map and recorded
 * as failed. If the nav menu fetch itself does not succeed, the result is a failure Result.
 */
package com.amazon.tv.launcher.hometab.domain

import android.util.Pair

import com.amazon.tv.mediabrowse.controller.MediaBrowseResponse
import com.amazon.tv.mediabrowse.controller.RedirectPolicy
import com.amazon.tv.mediabrowse.controller.ServiceControllerV2
import com.amazon.tv.mediabrowse.controller.toBatchedResult
import com.amazon.tv.mediabrowse.model.CacheableObject
import com.amazon.tv.mediabrowse.model.ChannelableObject
import com.amazon.tv.mediabrowse.model.NavMenuScreen

import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class HomeTabRepository @Inject constructor(private val serviceController: ServiceControllerV2) {
    class GridFetchFailure(message: String) : Exception(message)

    data class Grid(
        val navMenuScreen: NavMenuScreen,
        val rows: Map<String, CacheableObject>,
        val rowItems: Map<String, List<Pair<String, CacheableObject?>>>,
        private val failedRows: List<String>,
    )

    /**
     * The coroutineScope lets the per-row preloads below run at the same time, and it waits for
     * all of them before the Grid is built.
     */
    suspend fun getGrid(nodeRef: String): Result<Grid> = coroutineScope {
        val navMenuResponse = serviceController.getCacheableObject(
            nodeRef,
            policy = RedirectPolicy.RedirectsAllowed(),
        )
        if (navMenuResponse !is MediaBrowseResponse.Success) {
            return@coroutineScope Result.failure(
                GridFetchFailure(getFailureMessage(navMenuResponse))
            )
        }
        /**
         * A successful result that is not a NavMenuScreen makes this cast throw a
         * ClassCastException instead of returning a failure Result.
         */
        val navMenu = navMenuResponse.resultObject as NavMenuScreen
        val responses = serviceController.getCacheableObjects(
            refs = navMenu.strips,
        ).toBatchedResult()
        val rawRows = responses
            .filterValues { it is MediaBrowseResponse.Success }
            .mapValues { (it.value as MediaBrowseResponse.Success).resultObject }
        /**
         * Failed strips are refs with no successful response, so strips [a, b, c] with only a and
         * c loaded give [b].
         */
        val failed = navMenu.strips.minus(rawRows.keys)

        val maxPreloadRows = 3
        val itemsPerRow = 10
        /**
         * The first three successful strips are taken before non-channelable ones are dropped, so
         * fewer than three rows may be preloaded.
         */
        val rows = rawRows.entries.take(maxPreloadRows).filter { it.value is ChannelableObject }
        val items = rows.map { row ->
            async {
                preloadItems(row.value, itemsPerRow)
            }
        }.awaitAll()
        /**
         * awaitAll keeps the order of its deferred list, so each row key lines up with its own
         * items.
         */
        val rowItems = rows.map { it.key }.zip(items).toMap()

        Result.success(Grid(navMenu, rawRows, rowItems, failed))
    }

    private suspend fun preloadItems(
        row: CacheableObject,
        limit: Int,
    ): List<Pair<String, CacheableObject?>> {
        if (row !is ChannelableObject) {
            return emptyList()
        }

        // Only the first limit refs are fetched. The rest are appended with null objects so every
        // ref stays listed, so 25 refs with limit 10 give up to 10 loaded pairs followed by 15
        // null pairs.
        val initialRefs = row.refs.take(limit)
        val remainingRefs = row.refs.drop(limit)

        val responses = serviceController.getCacheableObjects(
            refs = initialRefs,
        ).toBatchedResult()

        // Item fetches that fail are dropped rather than kept as null entries, and only the first
        // pair is kept for a repeated original ref.
        val results = responses.values.filter { response ->
            response is MediaBrowseResponse.Success
        }.map { response ->
            response as MediaBrowseResponse.Success
            response.toResultPair()
        }.distinctBy { it.first }.toMutableList()

        results.addAll(remainingRefs.map { ref ->
            Pair<String, CacheableObject?>(ref, null)
        })

        return results
    }

    /**
     * Success maps to an empty message, since this is called only for responses that did not
     * succeed.
     */
    private fun getFailureMessage(
        response: MediaBrowseResponse,
    ): String = when (response) {
        is MediaBrowseResponse.Success -> ""
        is MediaBrowseResponse.Failure -> "Grid fetch media browse failure code ${response.resultCode?.codeName}"
        is MediaBrowseResponse.Invalid -> "Grid ref ${response.originalRef} is Invalid"
        is MediaBrowseResponse.Redirect -> "Grid ref fetch resulted in redirect ref somehow ${response.resultObject.redirect}"
    }

    /**
     * The pair is keyed by the ref that was requested, which is what the distinctBy above
     * deduplicates on.
     */
    private fun MediaBrowseResponse.Success.toResultPair(): Pair<String, CacheableObject?> {
        return Pair(originalRef, resultObject)
    }

    companion object
}
