/*
 * Builds the list of guide filters for the active profile by querying a station data source in two
 * ways and merging the results into one emitted list. Per-filter station counts decide whether
 * Recents and the Sports or News genre filters appear. Station groups that have channels become
 * Provider or Favorites filters. The two queries run one after the other on the injected
 * dispatcher, and each turns its own failures into an empty list, so one failed query does not
 * drop the other's filters. The flow emits once, with count-based filters first, and falls back to
 * an empty list if anything upstream throws.
 */
package com.amazon.tv.livetv.corev2.data.repository

import androidx.core.os.TraceCompat
import com.amazon.livedevicesdk.client.model.station.StationFilter
import com.amazon.livedevicesdk.client.model.stationgroup.StationGroupFilter
import com.amazon.tv.livetv.corev2.data.common.StationGroupInfo
import com.amazon.tv.livetv.corev2.data.guide.GuideFilter
import com.amazon.tv.livetv.corev2.data.source.ProfileIdProvider
import com.amazon.tv.livetv.corev2.data.source.StationGroupDataSource
import com.amazon.tv.livetv.corev2.logging.logError
import com.amazon.tv.livetv.corev2.logging.logInfo
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GuideFiltersRepositoryImpl
    @Inject
    constructor(
        private val datasource: StationGroupDataSource,
        private val ioDispatcher: CoroutineDispatcher,
        private val profileIdProvider: ProfileIdProvider,
    ) : GuideFiltersRepository {
        // Station filters to use for getStationCount queries
        private companion object {
            /**
             * Counts are matched back to these filters by position, so their order must match the
             * order of the returned counts. Only the Recent entry and the two Genre entries can
             * yield a guide filter. The Attribute, ServiceType and ChannelType entries always
             * reach the unsupported branch below and are skipped.
             */
            val countBasedStationFilters =
                listOf<StationFilter>(
                    StationFilter.Recent(30.toDuration(DurationUnit.DAYS)),
                    StationFilter.Genre("com.amazon.live.genre.sports"),
                    StationFilter.Genre("com.amazon.live.genre.news"),
                    StationFilter.Attribute("hdtv"),
                    StationFilter.ServiceType("SERVICE_TYPE_AUDIO_VIDEO"),
                    StationFilter.ServiceType("SERVICE_TYPE_AUDIO"),
                    StationFilter.ChannelType("TYPE_ATSC3_T"),
                )

            // Station group filters for getStationGroups queries
            val stationGroupFilter: StationFilter.Group =
                StationFilter.Group(StationGroupFilter.StationGroupFilterBuilder().build())
        }

        /**
         * Invokes getStationCount with the filters,
         * then returns available guide filters for those with a positive count
         */
        private suspend fun invokeGetStationCountsForAvailableFilters(profileId: String): List<GuideFilter> =
            withContext(ioDispatcher) {
                TraceCompat.beginSection("invokeGetStationCountsForAvailableFilters")
                try {
                    // The counts are paired with the filters by index, and zip stops at the
                    // shorter sequence, so if fewer counts come back, the trailing filters are
                    // simply dropped.
                    val stationCounts: List<Int> =
                        datasource.getStationCounts(
                            profileId,
                            countBasedStationFilters,
                            1,
                        )

                    // Avoids nested iteration
                    return@withContext stationCounts
                        .asSequence()
                        .zip(countBasedStationFilters.asSequence())
                        .mapNotNull { (count, filter) ->
                            when {
                                // A zero or negative count removes even a supported filter; for
                                // example, a count of 0 for the sports genre yields nothing.
                                count <= 0 -> {
                                    logInfo { "Skipping filter due to zero count: $filter" }
                                    null
                                }

                                // Only the two genre ids listed in the companion map to labels;
                                // any other genre id is logged and dropped.
                                filter is StationFilter.Genre -> {
                                    when (filter.genre) {
                                        "com.amazon.live.genre.sports" -> GuideFilter.Genre("Sports")
                                        "com.amazon.live.genre.news" -> GuideFilter.Genre("News")
                                        else -> {
                                            logInfo { "Unknown genre: ${filter.genre}" }
                                            null
                                        }
                                    }
                                }

                                filter is StationFilter.Recent -> {
                                    GuideFilter.Recents
                                }

                                else -> {
                                    logInfo { "Skipping unsupported filter type: $filter" }
                                    null
                                }
                            }
                        }.mapNotNull { it }
                        .toList()
                } catch (e: Exception) {
                    // Cancellation is rethrown so the coroutine stops rather than being turned
                    // into an empty result; any other exception yields an empty list.
                    if (e is CancellationException) throw e
                    logError(e) { "Error when invoking getStationGroups with filter: $stationGroupFilter" }
                    return@withContext emptyList()
                } finally {
                    // Runs on success, error and cancellation, so the trace section opened above
                    // is always closed.
                    TraceCompat.endSection()
                }
            }

        private suspend fun invokeGetStationGroupsForAvailableProviderFilters(profileId: String): List<GuideFilter> =
            withContext(ioDispatcher) {
                TraceCompat.beginSection("invokeGetStationGroups")
                try {
                    // Groups are requested with the single builder-default group filter from the
                    // companion.
                    val stationGroups: Iterable<StationGroupInfo> =
                        datasource.getStationGroups(
                            profileId,
                            stationGroupFilter,
                        )

                    // Filter out station groups with zero channels upfront
                    val nonEmptyStationGroups = stationGroups.filter { it.count > 0 }

                    // Map to GuideFilters, skipping entries without valid display names
                    return@withContext nonEmptyStationGroups
                        .mapNotNull { stationGroup ->
                            // Preference order: displayName first, fallback to groupId
                            val name =
                                stationGroup.displayName?.takeIf { it.isNotBlank() }
                                    ?: stationGroup.groupId?.takeIf { it.isNotBlank() }

                            // For example, a blank displayName with groupId "g1" gives the name
                            // "g1"; if both are null or blank, the group is dropped.
                            if (name.isNullOrBlank()) {
                                logError { "Skipping station group with no valid display name: groupId=${stationGroup.groupId}" }
                                null
                            } else {
                                // A group whose category is "favorite", in any letter case,
                                // becomes the Favorites filter and its name is ignored, but it
                                // still needs a non-blank name to get this far.
                                if (stationGroup.category.lowercase() == "favorite") {
                                    GuideFilter.Favorites
                                } else {
                                    GuideFilter.Provider(name)
                                }
                            }
                        }
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    logError(e) { "Error when invoking getStationGroups with filter: $stationGroupFilter" }
                    return@withContext emptyList()
                } finally {
                    TraceCompat.endSection()
                }
            }

        override fun getAvailableGuideFilters(): Flow<List<GuideFilter>> =
            flow {
                // Because of the flowOn below, this lookup and both queries run on ioDispatcher.
                // The profile id is read once per collection, so each new collector uses the
                // profile that is current at that time.
                val profileId = profileIdProvider.getActiveProfileId()

                val stationCountBasedFilters = invokeGetStationCountsForAvailableFilters(profileId)
                val stationGroupBasedProviderFilters =
                    invokeGetStationGroupsForAvailableProviderFilters(profileId)

                // Count-based filters come first, followed by provider and favorites filters in
                // group order; duplicates are not removed.
                val combinedFilters = stationCountBasedFilters + stationGroupBasedProviderFilters

                emit(combinedFilters)
            }.catch { e ->
                // Re-throw cancellation if it ever appears here
                if (e is CancellationException) throw e

                // Reached only for exceptions thrown in the flow body, such as from the profile
                // lookup, since the two queries catch their own errors; collectors then get an
                // empty list instead of an error.
                logError(e) { "Error getting available filters" }
                emit(emptyList<GuideFilter>())
            }.flowOn(ioDispatcher)
    }
