/*
 * Turns a row reference into a stream of `DataResult<Row>`. A media browse ref is fetched through
 * the proxy, while a pre-inflated flow is used as it is. The result then passes through a lock
 * flag, is turned into row metadata, and is built into a `Row` by branching on the metadata's item
 * source. Paged sources load through an `MBPager` driven by a window state flow, and other sources
 * wrap their list in a `PagedSnapshotList`. Each new upstream value restarts the build through
 * `flatMapLatest`, and every built stream is wrapped with a timeout whose default is a `Failure`.
 */
package com.amazon.tv.launcher.grid.domain

import android.util.Log

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.Dependencies
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.MBProxy
import com.amazon.tv.launcher.common.data.FlowExtensions.applyLock
import com.amazon.tv.launcher.grid.domain.core.IPager
import com.amazon.tv.launcher.grid.domain.core.ItemRepository
import com.amazon.tv.launcher.grid.domain.core.MBPager
import com.amazon.tv.launcher.grid.model.DataResult
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.paging.PagedSnapshotList
import com.amazon.tv.analytics.Props
import com.amazon.tv.launcher.grid.model.RowAdManagerProps
import com.amazon.tv.launcher.grid.model.RowAnalyticsProps
import com.amazon.tv.leanback.metadata.ListType
import com.amazon.tv.mediabrowse.model.CacheableObject
import com.amazon.tv.mediabrowse.model.Channel
import com.amazon.tv.mediabrowse.model.LocalDataSourceChannel
import com.amazon.tv.mediabrowse.model.ServerCategory
import com.amazon.tv.util.Utils

import javax.inject.Inject
import javax.inject.Named

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The lock and window flows are default arguments of `mapLatestRow`, so each `getRowFlow` call
 * creates its own pair and separate rows never share them.
 */
class RowRepository @Inject constructor(
    private val mbProxy: MBProxy,
    private val itemRepository: ItemRepository,
    private val metricsReporter: IMetricsReporter,
    @Named("IsCraftExperienceEnabled")
    private val isCraftExperienceEnabled: StateFlow<Boolean>,
) {

    /**
     * Either branch yields a `Flow` of untyped values, so `mapLatestRow` must accept both a
     * finished `Row.RowMetadata` and a raw media browse object.
     */
    fun getRowFlow(rowReference: RowReference): Flow<DataResult<Row>> {
        val innerFlow = when (rowReference) {
            is RowReference.MbRefRow -> mbProxy.getInternal(rowReference.ref, CacheableObject::class, true).map {
                // `getOrNull` turns a lookup with no value into null, and `mapLatestRow` then maps
                // that null to a `Failure` instead of building a row.
                it.getOrNull()
            }

            is RowReference.PreInflatedRow -> rowReference.flow
        }

        return mapLatestRow(innerFlow)
    }

    // By default the row is unlocked and the pager window starts at the beginning, covering the first items.
    private fun mapLatestRow(
        rowFlow: Flow<*>,
        globalLock: MutableStateFlow<Boolean> = MutableStateFlow(false),
        presentation: MutableStateFlow<IPager.Window> = MutableStateFlow(
            IPager.Window(
                IPager.Window.Anchor.Start,
                0..5,
            )
        ),
    ): Flow<DataResult<Row>> =
        rowFlow.applyLock(globalLock).map { maybeRowMetadata ->
            maybeRowMetadata as? Row.RowMetadata ?: maybeRowMetadata?.toRowMetadata()
        }.flatMapLatest { rowMetadata ->
            if (rowMetadata == null) flowOf(DataResult.Failure())
            else buildRow(rowMetadata = rowMetadata, presentation = presentation, globalLock = globalLock)
        }

    /**
     * The row a media browse row object stands for: a channel's items come from media browse by
     * their refs, a search category's from its result refs, and a local data source channel whose
     * subCategoryId filter is the your-apps-and-channels CDA target is the YAC row. Other objects
     * make no row.
     */
    private fun Any.toRowMetadata(): Row.RowMetadata? {
        // A `LocalDataSourceChannel` whose filter does not match returns null before any metadata
        // is built. A `ServerCategory` falls back to `displayName` as its key when `categoryId` is
        // null, and its header becomes empty when `displayName` is null too.
        val (key, header, itemSource) = when (this) {
            is LocalDataSourceChannel -> filters?.get("subCategoryId")?.takeIf { it == "home @@ yourAppsAndChannels" }
                ?.let { Triple(ref, text ?: "", Row.RowMetadata.ItemSource.YAC(it)) } ?: return null
            is Channel -> Triple(ref, text ?: "", Row.RowMetadata.ItemSource.Mediabrowse(ref, itemRefs))
            is ServerCategory -> Triple(categoryId ?: displayName, displayName ?: "", Row.RowMetadata.ItemSource.SearchResult(this))
            else -> return null
        }
        // Only a `Channel` supplies `csId`. The ad props use this object's `hashCode`, the
        // analytics props carry the header with empty `Props`, and the construction context is
        // keyed by the same key as the row.
        return Row.RowMetadata(
            key = key,
            itemSource = itemSource,
            rowHeaderText = header,
            csId = (this as? Channel)?.csId,
            adManagerProps = RowAdManagerProps(hashCode(), ListType.LIST_ROW),
            analyticsProps = RowAnalyticsProps(header, Props()),
            rowConstructionContext = Row.RowConstructionContext(key),
        )
    }

    /**
     * The `presentation` flow passed here is the one the pagers read, so whoever holds it controls
     * which slice of refs gets loaded. Every `Row` built below gets an `onRefresh` that writes
     * false into the same `globalLock` that `mapLatestRow` applied upstream.
     */
    private fun buildRow(
        rowMetadata: Row.RowMetadata,
        presentation: MutableStateFlow<IPager.Window>,
        globalLock: MutableStateFlow<Boolean>,
    ): Flow<DataResult<Row>> {
        // Each pager branch hands `MBPager` a list of string refs plus a loader that is called
        // with the refs the pager asks for. The special offers branch has no refs of its own, so
        // it uses advertisement indexes as strings: three advertisements become `"0"`, `"1"` and
        // `"2"`, and these are turned back into ints in its loader.
        val rowFlow = when (val itemSource = rowMetadata.itemSource) {
            is Row.RowMetadata.ItemSource.Mediabrowse -> MBPager(
                source = itemSource.itemRefs,
                config = ROW_PAGING_CONFIG,
                pagable = { specificRefs ->
                    itemRepository.getFromMediabrowse(
                        refs = specificRefs,
                        rowConstructionContext = rowMetadata.rowConstructionContext,
                        contextMenuMetadata = rowMetadata.contextMenuMetadata
                    )
                },
            )
                .paginate(presentation)
                .map {
                    // An empty page becomes a `Failure`, so a channel whose refs load no items
                    // produces no row. Only the two media browse branches do this check; the other
                    // sources emit `Success` even with an empty list.
                    if (it.size == 0) DataResult.Failure()
                    else DataResult.Success(
                        Row(
                            rowMetadata = rowMetadata,
                            items = it,
                            onRefresh = { globalLock.value = false }
                        )
                    )
                }

            is Row.RowMetadata.ItemSource.SearchResult -> MBPager(
                source = itemSource.category.resultRefs,
                config = ROW_PAGING_CONFIG,
                pagable = { specificRefs ->
                    itemRepository.getFromMediabrowse(
                        refs = specificRefs,
                        rowConstructionContext = rowMetadata.rowConstructionContext,
                        contextMenuMetadata = rowMetadata.contextMenuMetadata
                    )
                },
            )
                .paginate(presentation)
                .map {
                    // Same rule as the channel branch: a category whose result refs load nothing
                    // yields a `Failure`.
                    if (it.size == 0) DataResult.Failure()
                    else DataResult.Success(
                        Row(
                            rowMetadata = rowMetadata,
                            items = it,
                            onRefresh = { globalLock.value = false },
                        )
                    )
                }

            is Row.RowMetadata.ItemSource.CDA -> {
                // The CDA call already returns a paged snapshot, which becomes the row's items
                // directly. The LDS, YAC and Sale branches instead wrap a plain list in a
                // `PagedSnapshotList` whose trailing callback does nothing.
                itemRepository
                    .getPagedSnapshotFromCDA(
                        target = itemSource.target,
                        rowConstructionContext = rowMetadata.rowConstructionContext
                    )
                    .map { snapshotRow ->
                        DataResult.Success(
                            Row(
                                rowMetadata = rowMetadata,
                                items = snapshotRow,
                                onRefresh = { globalLock.value = false }
                            )
                        )
                    }
            }

            is Row.RowMetadata.ItemSource.LDS -> itemRepository.getFromLDS(
                target = itemSource.target,
                rowConstructionContext = rowMetadata.rowConstructionContext
            ).map { rowData ->
                DataResult.Success(
                    Row(
                        rowMetadata = rowMetadata,
                        items = PagedSnapshotList(0, 0, rowData) { },
                        onRefresh = { globalLock.value = false }
                    )
                )
            }

            is Row.RowMetadata.ItemSource.YAC -> {
                // The check keeps the string template from being built when INFO logging is off
                // for this tag.
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "YAC Row is using target -> ${itemSource.target}")
                }

                // The target here is the `subCategoryId` filter value that `toRowMetadata` matched
                // for the YAC row.
                itemRepository.getFromCDA(
                    target = itemSource.target,
                    rowConstructionContext = rowMetadata.rowConstructionContext
                ).map { rowData ->
                    DataResult.Success(
                        Row(
                            rowMetadata = rowMetadata,
                            items = PagedSnapshotList(0, 0, rowData) { },
                            onRefresh = { globalLock.value = false }
                        )
                    )
                }
            }

            is Row.RowMetadata.ItemSource.SpecialOffersChannel -> MBPager(
                source = itemSource.specialOffersChannel.advertisements.indices.map { it.toString() },
                config = ROW_PAGING_CONFIG,
                pagable = { specificRefs ->
                    itemRepository.getFromAdvertisements(
                        advertisements = itemSource.specialOffersChannel.advertisements,
                        indexes = specificRefs.map { it.toInt() },
                        rowConstructionContext = rowMetadata.rowConstructionContext,
                        contextMenuMetadata = rowMetadata.contextMenuMetadata
                    )
                },
            )
                .paginate(presentation)
                .map { rowData ->
                    DataResult.Success(
                        Row(
                            rowMetadata = rowMetadata,
                            items = rowData,
                            onRefresh = { globalLock.value = false },
                        )
                    )
                }

            is Row.RowMetadata.ItemSource.Sale -> itemRepository.getFromSale(
                saleRow = itemSource.saleRow,
                rowConstructionContext = rowMetadata.rowConstructionContext,
                contextMenuMetadata = rowMetadata.contextMenuMetadata,
            ).map { rowData ->
                DataResult.Success(
                    Row(
                        rowMetadata = rowMetadata,
                        items = PagedSnapshotList(0, 0, rowData) { },
                        onRefresh = { globalLock.value = false },
                    )
                )
            }

            is Row.RowMetadata.ItemSource.Search -> {
                // The search row always holds exactly one `SearchBar` item. Its key is the channel
                // type's string form, and its text, description and menu ref are all empty.
                val items = PagedSnapshotList(
                    0,
                    0,
                    listOf(
                        GridItem.SearchBar(
                            key = itemSource.channelType.toString(),
                            displayText = "",
                            contentDescription = "",
                            navMenuRef = ""
                        )
                    ),
                ) { }
                val row = Row(
                    rowMetadata = rowMetadata,
                    items = items,
                    onRefresh = { globalLock.value = false }
                )
                // The row is emitted once, and the flow then completes, so this branch never
                // updates.
                flowOf(DataResult.Success(row))
            }

            is Row.RowMetadata.ItemSource.None -> flowOf(DataResult.Failure())
        }

        // The cast gives all the `when` branches the common type `DataResult<Row>`. The timeout
        // wrapper gets a `Failure` as its default, the metrics reporter, and the item source's
        // `toString` as context.
        return rowFlow.map { it as DataResult<Row> }.withDefaultAtTimeout(
            timeout = ROW_TIMEOUT,
            default = DataResult.Failure(),
            metricsReporter = metricsReporter,
            context = rowMetadata.itemSource.toString(),
        )
    }

    companion object {
        /**
         * One default paging config is shared by all three pager branches.
         */
        private val ROW_PAGING_CONFIG = IPager.PagingConfig()

        /**
         * The log tag is derived from the class's simple name through `Utils.safeTag`.
         */
        internal val TAG: String = Utils.safeTag(RowRepository::class.java.simpleName)

        /**
         * `by lazy` reads the remote setting once, on first use, and keeps it for the life of the
         * process. A setting of 10, for example, yields 10 seconds, and later changes to the
         * setting are not picked up.
         */
        internal val ROW_TIMEOUT by lazy {
            Dependencies.get().remoteSettings.rowDataTimeoutSeconds.value.seconds
        }
    }
}
