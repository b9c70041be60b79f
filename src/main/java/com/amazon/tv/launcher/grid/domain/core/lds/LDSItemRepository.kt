/*
 * Builds launcher grid tiles from live-TV stations fetched through a live device client.
 * getLDSItems follows the active profile, and for each profile id it maps the target string to a
 * station list, queries the catalog with a shared station page and a program window starting now,
 * and turns every returned station into a tile. Any failure on that path is logged and replaced by
 * an empty list: an unknown target, a failed SDK result or a failed profile lookup. Each catalog
 * query runs inside a traced telemetry checkpoint.
 */
package com.amazon.tv.launcher.grid.domain.core.lds

import android.content.Context
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.amazon.ftv.testemetry.CheckpointData
import com.amazon.ftv.testemetry.CheckpointType
import com.amazon.ftv.testemetry.emitTracedCheckpoint
import com.amazon.livedevicesdk.client.ILiveDeviceClient
import com.amazon.livedevicesdk.client.model.SDKResult
import com.amazon.livedevicesdk.client.model.program.IProgramWindow
import com.amazon.livedevicesdk.client.model.station.IStation
import com.amazon.livedevicesdk.client.model.station.IStationList
import com.amazon.livedevicesdk.client.model.station.IStationPage
import com.amazon.tv.analytics.ItemAnalyticUtil
import com.amazon.tv.analytics.ItemAnalyticsFactorySelectorWrapper
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.data.NoOpAction
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuModel
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.ImageUrlParams
import com.amazon.tv.launcher.grid.model.MiniDetailsModel
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.model.TileType
import com.amazon.tv.launcher.grid.util.fixImageTileSize
import com.amazon.tv.launcher.grid.util.getActiveProfile
import com.amazon.tv.launcher.navbar.domain.repository.ProfileDataRepository
import com.amazon.tv.util.Utils
import java.util.Date
import javax.inject.Inject
import javax.inject.Named
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

class LDSItemRepository @Inject constructor(
    private val context: Context,
    private val profileDataRepository: ProfileDataRepository,
    private val factorySelector: ItemAnalyticsFactorySelectorWrapper,
    @Named("IsCraftExperienceEnabled") private val isCraftExperienceEnabled: StateFlow<Boolean>
) {
    /**
     * One client, created at construction, supplies the station page, program window, station list
     * and catalog, so all of them come from the same instance.
     */
    private var ldsClient =  ILiveDeviceClient(context)

    /**
     * Built on first use and then reused by every later query, so each call asks for the same
     * page.
     */
    private val stationPage : IStationPage by lazy {
        ldsClient.makeStationPage(ldsClient.makeFirstStationPagingRef(), 0, 100)
    }

    /**
     * Converts the stations in the SDK result to tiles in their returned order. Both an unmapped
     * target and an SDK failure end in an exception, which getLDSItems turns into an empty list.
     */
    private suspend fun getItemsForTarget(target: String, profileId: String, constructionContext: Row.RowConstructionContext?): List<GridItem.Tile> {
        val tiles = mutableListOf<GridItem.Tile>()
        val stationListFromTarget = makeStationListFromTarget(target) ?: throw IllegalArgumentException("Unknown Target String $target")
        // A fresh program window anchored at the current time is made on every call, while the
        // station page stays the lazily built one.
        when (val result = getStations(profileId, target, stationListFromTarget, window = ldsClient.makeProgramWindow(Date(), 1.days, 2), stationPage = stationPage)) {
            is SDKResult.Success -> result.result.forEach {
                logStation(it)
                tiles.add(toGridItem(it, constructionContext))
            }
            is SDKResult.Failure -> throw RuntimeException("SDKResult failure", result.throwable)
        }
        return tiles
    }

    /**
     * The profile id is passed to makeCatalog as the client id, and the target string tags the
     * checkpoint.
     */
    private suspend fun getStations(clientId: String, target: String, stationListFromTarget: IStationList, stationPage: IStationPage, window: IProgramWindow): SDKResult<Array<IStation>> {
        // The traced checkpoint is closed once the catalog query completes or fails
        return emitTracedCheckpoint(null, CheckpointData(LDSItemRepositoryQuery.GET_STATIONS).tag(target)).use {
            ldsClient.makeCatalog(clientId).getStations(stationListFromTarget, stationPage, window)
        }
    }

    /**
     * The log check runs first, so the attribute string is only joined when INFO logging is on.
     */
    private fun logStation(station: IStation) {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Station: ${station.displayName}, attributes ${station.attributes.joinToString(", ")}")
        }
    }

    /**
     * transformLatest cancels the inner flow for the previous profile whenever a new profile
     * result arrives. Only the latest profile's tiles stay active.
     */
    fun getLDSItems(target: String, constructionContext: Row.RowConstructionContext?): Flow<List<GridItem.Tile>> {
        return getActiveProfile(profileDataRepository).transformLatest {  profileResult ->
            callbackFlow {
                // getOrThrow throws when the profile result holds a failure, and that error
                // reaches the catch below like a query error.
                send(getItemsForTarget(target, profileResult.getOrThrow(), constructionContext))
                // Holds the flow open after its single emission until transformLatest cancels it
                // for a new profile or the collector stops.
                awaitClose()
            }.catch { exception ->
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Error processing LDS items: ${exception.message}")
                }
                // Collectors get an empty row instead of an error, so a failure clears previously
                // shown tiles.
                emit(listOf())
            }.let {
                emitAll(it)
            }
        }
    }

    /**
     * Only the on-now guide target has a station list. Every other string returns null, and
     * getItemsForTarget rejects that.
     */
    @VisibleForTesting
    internal fun makeStationListFromTarget(target: String): IStationList? = when (target) {
        "livetv @@ guide-on-now" -> ldsClient.makeOnNowRowStationList()
        else -> null
    }

    /**
     * The craft flag is read once while the tile is built, so a later change to the flag does not
     * alter tiles that already exist.
     */
    @VisibleForTesting
    internal fun toGridItem(station: IStation, constructionContext: Row.RowConstructionContext?): GridItem.Tile {
        // Only the first program's widescreen image is used. A station without programs gets an
        // empty image URL.
        val stationUrl = if (station.programs.isNotEmpty()) {
            val program = station.programs.first()
            fixImageTileSize(program.widescreenUrl)
        } else ""

        return GridItem.Tile(
            key = station.stationId,
            legacyObject = station,
            tileType = TileType.Common(isCraftExperienceEnabled.value),
            imageUrlParams = ImageUrlParams(stationUrl),
            miniDetails = MiniDetailsModel.MiniDetailsPresentationModel.None,
            contentDescription = station.displayName ?: "No Description",
            clickAction = NoOpAction,
            adManagerProps = ItemAnalyticUtil.getItemAdManagerProps(station),
            analyticsProps = ItemAnalyticUtil.getItemAnalyticsProps(station, factorySelector.itemAnalyticsFactorySelector),
            contextMenu = ContextMenuModel.None,
            bottomScrim = GridItem.Tile.BottomScrim.COMMON
        )
    }

    companion object {
        val TAG: String = Utils.safeTag(LDSItemRepository::class.java.simpleName)

        fun shouldHandleTarget(target: String): Boolean {
            // todo migrate the source that refers to ILT to use LDS
            return false
        }

        /**
         * Identifies the catalog query in the traced checkpoint that getStations opens.
         */
        private enum class LDSItemRepositoryQuery : CheckpointType {
            GET_STATIONS,
        }
    }
}
