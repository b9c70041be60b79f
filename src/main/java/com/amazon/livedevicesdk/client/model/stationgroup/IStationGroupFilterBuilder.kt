package com.amazon.livedevicesdk.client.model.stationgroup

/**
 * Builds an [IStationGroupFilter] step by step.
 */
interface IStationGroupFilterBuilder {
    fun build(): IStationGroupFilter
}
