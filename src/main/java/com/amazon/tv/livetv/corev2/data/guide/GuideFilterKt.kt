@file:JvmName("GuideFilterKt")

package com.amazon.tv.livetv.corev2.data.guide

import com.amazon.livedevicesdk.client.model.station.IStationFilter
import com.amazon.livedevicesdk.client.model.station.IStationFilterBuilder
import com.amazon.livedevicesdk.client.model.station.StationFilter
import com.amazon.livedevicesdk.client.model.stationgroup.IStationGroup
import com.amazon.livedevicesdk.client.model.stationgroup.StationGroupFilter
import com.amazon.livedevicesdk.client.model.stationgroup.StationGroupKey
import com.amazon.tv.livetv.corev2.logging.logWarning

/** Default list of guide filters. */
private val DEFAULT_GUIDE_FILTERS = listOf(
    GuideFilter.All,
    GuideFilter.Recents,
    GuideFilter.Favorites,
    GuideFilter.HD,
    GuideFilter.TV,
    GuideFilter.Audio,
    GuideFilter.NextGenTv,
)

/**
 * Maps a [GuideFilter] to an [IStationFilter] for querying stations.
 *
 * @param stationGroups The available station groups. Required for Provider filters to resolve group IDs.
 */
fun GuideFilter.toStationFilter(stationGroups: List<IStationGroup>): IStationFilter {
    // Limits results to EPG-feature sources and excludes stations carrying the "hidden" attribute.
    val baseFilters: IStationFilterBuilder = StationFilter.StationFilterBuilder()
        .source(StationGroupFilter.StationGroupFilterBuilder().feature("EPG").build())
        .andWith(StationFilter.StationFilterBuilder().attribute("hidden").invert().build())

    // HD, TV, Audio, NextGenTv and All reach else and apply only the base filters.
    return when (this) {
        is GuideFilter.Recents -> baseFilters.andWith(
            StationFilter.StationFilterBuilder().recent(GuideFilter.RECENTS_DURATION).build(),
        ).build()
        is GuideFilter.Favorites ->
            baseFilters.andWith(
                StationFilter.StationFilterBuilder().source(
                    StationGroupFilter.StationGroupFilterBuilder()
                        .category(GuideFilter.Favorites.key)
                        .build(),
                ).build(),
            ).build()

        is GuideFilter.Genre -> {
            // Genre("Sports") queries "com.amazon.live.genre.sports".
            val genre = "com.amazon.live.genre.${this.genre.lowercase()}"
            baseFilters.andWith(StationFilter.StationFilterBuilder().genre(genre).build()).build()
        }

        is GuideFilter.Provider -> {
            // Provider keys are matched against displayName; a group with a blank displayName is
            // matched by groupId. The first match wins, and no match gives null.
            val groupId = (
                stationGroups.find { it.displayName == providerGroupId }
                    ?: stationGroups.find { it.displayName.isNullOrBlank() && it.groupId == providerGroupId }
                )?.groupId
            when {
                // The group key is returned on its own, without the EPG source and hidden-station
                // exclusion that the other branches get from baseFilters.
                groupId != null -> StationFilter.GroupKey(StationGroupKey.GroupId(groupId))
                else -> {
                    // An unknown provider yields an empty result instead of widening to all
                    // stations.
                    logWarning { "No matching station group found for provider: $providerGroupId" }
                    // Matches no station
                    StationFilter.StationFilterBuilder().attribute("nonexistent_attribute").build()
                }
            }
        }

        else -> baseFilters.build()
    }
}
