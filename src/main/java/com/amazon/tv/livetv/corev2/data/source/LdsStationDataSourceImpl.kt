/*
 * Fetches a window of stations, optionally with their programs, from the live device client and
 * converts the results into StationInfo models. getStations resolves the active profile and builds
 * a station list whose filter depends on the guide filter; station groups are fetched only for
 * provider filters. It also builds a page starting from the first paging ref and an optional
 * program window, then maps each returned station and its programs. Any SDK Failure is rethrown as
 * its throwable.
 */
package com.amazon.tv.livetv.corev2.data.source

import com.amazon.livedevicesdk.client.ILiveDeviceClient
import com.amazon.livedevicesdk.client.model.SDKResult
import com.amazon.livedevicesdk.client.model.catalog.ILiveDeviceCatalog
import com.amazon.livedevicesdk.client.model.program.IProgram
import com.amazon.livedevicesdk.client.model.program.IProgramWindow
import com.amazon.livedevicesdk.client.model.station.IStation
import com.amazon.livedevicesdk.client.model.station.StationFilter
import com.amazon.livedevicesdk.client.model.station.StationList
import com.amazon.livedevicesdk.client.model.station.StationPage
import com.amazon.livedevicesdk.client.model.stationgroup.IStationGroup
import com.amazon.tv.livetv.corev2.data.common.ProgramInfo
import com.amazon.tv.livetv.corev2.data.common.RawTimeValue
import com.amazon.tv.livetv.corev2.data.common.StationInfo
import com.amazon.tv.livetv.corev2.data.guide.GuideFilter
import com.amazon.tv.livetv.corev2.data.guide.GuideProgramWindow
import com.amazon.tv.livetv.corev2.data.guide.GuideStationWindow
import com.amazon.tv.livetv.corev2.data.guide.toStationFilter
import com.amazon.tv.livetv.corev2.logging.logInfo
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 *  Station info data source implementation that queries the Lds Sdk.
 *   @param ldsClient the client that pulls data via the Lds Sdk
 */
internal class LdsStationDataSourceImpl(
    private val ldsClient: ILiveDeviceClient,
    private val profileIdProvider: ProfileIdProvider
) : StationInfoDataSource {

    override suspend fun getStations(
        guideStationWindow: GuideStationWindow,
        guideProgramWindow: GuideProgramWindow?,
        guideFilter: GuideFilter
    ): List<StationInfo> {
        logInfo { "Getting stations for epgStationWindow: $guideStationWindow, epgProgramWindow: $guideProgramWindow with filter: $guideFilter" }

        // The profile id scopes both catalogs made below, so station groups and stations are read
        // for the same profile.
        val profileId = profileIdProvider.getActiveProfileId()
        logInfo { "profileId = ${profileId}" }

        val stationList =
            createStationList(guideFilter, ldsClient, profileId)
        // Paging always begins at the first ref, and the window's start index is applied as an
        // offset instead: startIndex 20 with windowSize 10 requests offset 20 with a count of 10.
        val listRef =
            ldsClient.makeFirstStationPagingRef(
            )
        val stationPage =
            StationPage(
                stationPagingRef = listRef,
                offset = guideStationWindow.startIndex,
                count = guideStationWindow.windowSize
            )
        // Without a guide program window, no program window is built and the catalog query
        // receives null.
        val programWindow =
            guideProgramWindow?.let { prgWindow -> makeProgramWindow(ldsClient, prgWindow) }

        // A separate catalog is made for this query. A Failure result is thrown rather than
        // returned, so callers see the SDK's throwable.
        val ldsStationList =
            when (val result = ldsClient.makeCatalog(profileId).getStations(
                stationList,
                stationPage,
                programWindow
            )) {
                is SDKResult.Success -> result.result
                is SDKResult.Failure -> throw result.throwable
            }

        // Mapping keeps the SDK's order of stations and, within each station, of programs.
        return ldsStationList.toStationInfos().toList()
    }

    /**
     * Builds a filter over all stations that is narrowed by station groups only when the guide
     * filter yields any.
     */
    private suspend fun createStationList(
        filter: GuideFilter,
        ldsClient: ILiveDeviceClient,
        profileId: String
    ): StationList {
        val catalog = ldsClient.makeCatalog(profileId)
        val stationGroups = catalog.getStationGroups(filter)
        val stationFilter = filter.toStationFilter(stationGroups)
        return StationList.All(filter = stationFilter)
    }

    /**
     * Only provider filters query groups, and they use a default-built filter. Every other guide
     * filter yields an empty list, which toStationFilter then receives. A Failure result is
     * rethrown.
     */
    private suspend fun ILiveDeviceCatalog.getStationGroups(filter: GuideFilter): List<IStationGroup> {
        return when (filter) {
            is GuideFilter.Provider -> {
                val stationGroupFilter = StationFilter.StationFilterBuilder().build()
                when (val result = this.getStationGroups(stationGroupFilter)) {
                    is SDKResult.Success -> result.result.asList()
                    is SDKResult.Failure -> throw result.throwable
                }
            }
            else -> emptyList()
        }
    }

    /**
     * Converts the guide window's split seconds and nanoseconds start, and its seconds duration,
     * into the SDK's Date and Duration types.
     */
    private fun makeProgramWindow(
        ldsClient: ILiveDeviceClient,
        epgProgramWindow: GuideProgramWindow
    ): IProgramWindow {
        // Nanoseconds are truncated to whole milliseconds: seconds 10 and nanoseconds 2,500,000
        // give 10,000 + 2 = 10,002 ms.
        val start = Date(epgProgramWindow.start.seconds * LdsStationDataSourceConstants.MILLISECONDS_IN_SECONDS + epgProgramWindow.start.nanoseconds.toDuration(DurationUnit.NANOSECONDS).inWholeMilliseconds)
        val duration = epgProgramWindow.duration.seconds.toDuration(DurationUnit.SECONDS)
        // A missing limit is passed as the largest Int value.
        val limit = epgProgramWindow.limit ?: Int.MAX_VALUE
        return ldsClient.makeProgramWindow(start, duration, limit)
    }

    /**
     * Start and end times come from the Dates' epoch milliseconds, and array fields are wrapped as
     * lists.
     */
    private fun IProgram.toProgramInfo(): ProgramInfo {
        return ProgramInfo(
            programId = programId,
            startTime = RawTimeValue.fromLongMillis(startTime.time),
            endTime = RawTimeValue.fromLongMillis(endTime.time),
            attributes = attributes.asList(),
            longDescription = longDescription,
            shortDescription = shortDescription,
            genres = genres.asList(),
            title = title,
            subtitle = subtitle,
            tvRating = tvRating,
            parentalGuidanceText = parentalGuidanceText,
            backgroundUrl = backgroundUrl,
            widescreenUrl = widescreenUrl
        )
    }

    private fun Array<IProgram>.toProgramInfos() = map { it.toProgramInfo() }

    /**
     * playbackInputId is filled from the station's playback deep link URI, and the group name
     * comes from its source group.
     */
    private fun IStation.toStationInfo(): StationInfo {
        val stationInfo = StationInfo(
            stationId = stationId,
            displayName = displayName,
            displayNumber = displayNumber,
            logoUrl = logoUrl,
            attributes = attributes.asList(),
            programs = programs.toProgramInfos(),
            contentId = contentId,
            playbackInputId = playbackDeeplinkUri,
            stationGroupDisplayName = this.sourceGroup.displayName
        )
        return stationInfo
    }

    private fun Array<IStation>.toStationInfos() = map { it.toStationInfo() }
}
