package com.amazon.livedevicesdk.client.model.stationgroup

/**
 * Selects station groups; made with an [IStationGroupFilterBuilder].
 */
interface IStationGroupFilter
