package com.amazon.tv.livetv.corev2.data.source;

import com.amazon.livedevicesdk.client.model.station.StationFilter;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Contract describing the methods used by clients to request station group information.
 */
public interface StationGroupDataSource {

    /**
     * Retrieves all station groups configured for device.
     *
     * @param filter - filter for station groups to retrieve
     */
    Object getStationGroups(
            String profileId,
            StationFilter filter,
            Continuation continuation);

    /**
     * Retrieves station counters for each station group.
     */
    Object getStationCounts(
            String profileId,
            List<String> stationGroupIds,
            int type,
            Continuation continuation);

}
