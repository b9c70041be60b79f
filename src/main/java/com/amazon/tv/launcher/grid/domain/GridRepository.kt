/*
 * Turns a grid reference into a flow of grid data that the UI can observe. getGridFlow handles
 * plain media-browse references itself and hands search shims to getSearchResultGridFlow. Each
 * path maps a NavMenuScreen or SearchResult response to GridMetadata with a page decoration and
 * builds the grid with buildGrid. Any other value, including a failed fetch turned into null,
 * becomes LoadFailure. buildGrid hands the row keys and a key-to-row-flow factory to MBPager, then
 * maps each paged snapshot to a success or empty-grid result.
 */
package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.analytics.GridAnalyticUtil
import com.amazon.tv.launcher.common.MBProxy
import com.amazon.tv.launcher.data.model.GridReference
import com.amazon.tv.launcher.grid.domain.core.IPager
import com.amazon.tv.launcher.grid.domain.core.MBPager
import com.amazon.tv.launcher.grid.model.CSMMetadata
import com.amazon.tv.launcher.grid.model.DataResult
import com.amazon.tv.launcher.grid.model.GridData
import com.amazon.tv.launcher.grid.model.GridMetadata
import com.amazon.tv.launcher.grid.model.GridSource
import com.amazon.tv.launcher.grid.model.PageDecoration
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.sdk.core.IGridRepository
import com.amazon.tv.mediabrowse.model.CacheableObject
import com.amazon.tv.mediabrowse.model.NavMenuScreen
import com.amazon.tv.mediabrowse.model.SearchResult
import com.amazon.tv.mediabrowse.model.ServerCategory

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class GridRepository @Inject constructor(
    private val rowRepository: RowRepository,
    private val mbProxy: MBProxy,
    private val gridPageDecorator: GridPageDecorator
) : IGridRepository {

    internal fun buildGrid(gridMetadata: GridMetadata): Flow<GridData> {
        // The pager receives the full key list together with the function that turns a list of
        // keys into row flows, so rows are built from keys rather than passed in ready-made.
        val (rowFlowList, generateRowFlowsFromSource) = getRowFlowMapping(gridMetadata.gridSource)

        val mbPager =
            MBPager(rowFlowList, IPager.PagingConfig(pageSize = 10), generateRowFlowsFromSource)

        // Each snapshot the pager emits is mapped on its own, so one grid can move between the
        // empty and success results as rows arrive.
        return mbPager.paginate().map { snapshotList ->
            // A grid counts as empty only when every row is present and has no items
            if (!gridMetadata.emptyContentMessage.isNullOrBlank() &&
                snapshotList.items.all { it?.items?.isEmpty() == true }
            ) {
                // all on an empty list is true, so a snapshot with zero rows also gives the
                // empty-grid result whenever a message is set. A null row makes the check false,
                // so the normal success result is used.
                GridData.LoadSuccessWithEmptyGrid(gridMetadata.emptyContentMessage)
            } else {
                GridData.LoadSuccess(gridMetadata, snapshotList)
            }
        }
    }

    private fun generateRowFlowList(searchResultData: SearchResult): List<Flow<DataResult<Row>>> {
        val searchResultCategories = searchResultData.searchResultCategories
        // Only ServerCategory entries become rows; other category types are dropped without a
        // placeholder. Each category is wrapped in a one-shot flow and passed as a pre-inflated
        // row.
        return searchResultCategories.filterIsInstance<ServerCategory>()
            .map { serverCategory ->
                rowRepository.getRowFlow(RowReference.PreInflatedRow(flowOf(serverCategory)))
            }
    }

    private fun getRowFlowMapping(gridSource: GridSource): Pair<List<String>, (List<String>) -> List<Flow<DataResult<Row>>>> {
        // For media-browse grids the keys are the strip refs themselves. For pre-inflated grids,
        // three row flows give keys "0", "1" and "2", and the factory parses each key back with
        // toInt to index rowFlowList.
        return when (gridSource) {
            is GridSource.MbRefGrid -> gridSource.strips to { refs: List<String> ->
                refs.map { ref ->
                    rowRepository.getRowFlow(RowReference.MbRefRow(ref))
                }
            }
            // Pre-inflated rows are paged by their index in the row flow list
            is GridSource.PreInflatedGrid -> gridSource.rowFlowList.indices.map { "$it" } to { indices: List<String> ->
                indices.map { index ->
                    gridSource.rowFlowList[index.toInt()]
                }
            }
        }
    }

    /**
     * A shim that already carries a result uses it directly with no fetch. Otherwise the shim's
     * search model ref is fetched as a SearchResult.
     */
    private fun getSearchResultGridFlow(reference: GridReference.SearchResultShim): Flow<GridData> =
        if (reference.wrappedResult != null) {
            // This flow emits only once, so transformLatest builds exactly one grid here.
            flowOf<CacheableObject>(reference.wrappedResult)
                .transformLatest {
                    val decoratedGrid = when (it) {
                        is NavMenuScreen -> {
                            val decoration =
                                gridPageDecorator.getDecoration(DecorationData.MBResponse(it))
                            buildGrid(it.toGridMetadata(decoration))
                        }
                        is SearchResult -> {
                            val decoration =
                                gridPageDecorator.getDecoration(
                                    DecorationData.SearchQuery(
                                        reference.searchResultsModel,
                                        it
                                    )
                                )
                            buildGrid(it.toGridMetadata(decoration))
                        }
                        else -> flowOf(GridData.LoadFailure(reference.errorIdentifier))
                    }
                    // emitAll keeps relaying the built grid's updates until upstream emits again.
                    // transformLatest then cancels this collection and starts a new build.
                    emitAll(decoratedGrid)
                }
        } else {
            // getOrNull turns a failed response into null, which falls through to the LoadFailure
            // branch.
            mbProxy.getInternal(reference.searchResultsModel.ref, SearchResult::class, true)
                .map { mbResponse -> mbResponse.getOrNull() }
                .transformLatest {
                    val decoratedGrid = when (it) {
                        is NavMenuScreen -> {
                            val decoration =
                                gridPageDecorator.getDecoration(DecorationData.MBResponse(it))
                            buildGrid(it.toGridMetadata(decoration))
                        }
                        is SearchResult -> {
                            val decoration =
                                gridPageDecorator.getDecoration(
                                    DecorationData.SearchQuery(
                                        reference.searchResultsModel,
                                        it
                                    )
                                )
                            buildGrid(it.toGridMetadata(decoration))
                        }
                        else -> flowOf(GridData.LoadFailure(reference.errorIdentifier))
                    }
                    emitAll(decoratedGrid)
                }
        }

    /**
     * The screen's strip refs become the row keys, and its text and empty-content message carry
     * straight into the metadata.
     */
    private fun NavMenuScreen.toGridMetadata(
        pageDecoration: PageDecoration?
    ): GridMetadata =
        GridMetadata(
            title = text,
            mbReference = ref,
            adManagerProps = GridAnalyticUtil.getGridAdManagerProps(this),
            analyticsProps = GridAnalyticUtil.getGridAnalyticProps(this),
            emptyContentMessage = emptyContentMessage,
            pageDecoration = pageDecoration,
            gridSource = GridSource.MbRefGrid(strips)
        )

    /**
     * The empty-content message is set to "", so isNullOrBlank is true and buildGrid never picks
     * the empty-grid result for search grids. The row flows are created eagerly from the result's
     * categories when this runs.
     */
    private fun SearchResult.toGridMetadata(
        pageDecoration: PageDecoration?
    ): GridMetadata =
        GridMetadata(
            title = "",
            mbReference = ref,
            adManagerProps = GridAnalyticUtil.getGridAdManagerProps(this),
            analyticsProps = GridAnalyticUtil.getGridAnalyticProps(this),
            emptyContentMessage = "",
            pageDecoration = pageDecoration,
            gridSource = GridSource.PreInflatedGrid(generateRowFlowList(this)),
            csmMetadata = CSMMetadata(this.llmScreenContext)
        )

    /**
     * Each new fetched response restarts grid building through transformLatest, so only the latest
     * response's grid is emitted.
     */
    override fun getGridFlow(reference: GridReference): Flow<GridData> = when (reference) {
        is GridReference.MBReference ->
            mbProxy.getInternal(reference.ref, CacheableObject::class, true)
                .map { mbResponse -> mbResponse.getOrNull() }
                .transformLatest {
                    val decoratedGrid = when (it) {
                        is NavMenuScreen -> {
                            val decoration =
                                gridPageDecorator.getDecoration(DecorationData.MBResponse(it))
                            // A NavMenuScreen fetched by plain reference is decorated from the
                            // response itself, the same way as in the shim paths.
                            buildGrid(it.toGridMetadata(decoration))
                        }
                        is SearchResult -> {
                            val decoration =
                                (reference as? GridReference.SearchResultShim)?.let { shim ->
                                    gridPageDecorator.getDecoration(
                                        DecorationData.SearchQuery(
                                            shim.searchResultsModel,
                                            it
                                        )
                                    )
                                }
                            // The decoration passed here may be null, and toGridMetadata stores it
                            // as is.
                            buildGrid(it.toGridMetadata(decoration))
                        }
                        else -> flowOf(GridData.LoadFailure(reference.errorIdentifier))
                    }
                    emitAll(decoratedGrid)
                }
        is GridReference.SearchResultShim -> getSearchResultGridFlow(reference)
    }
}
