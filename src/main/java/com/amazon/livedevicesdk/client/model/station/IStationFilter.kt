package com.amazon.livedevicesdk.client.model.station

/**
 * Selects stations; made with an [IStationFilterBuilder].
 */
interface IStationFilter
