package com.amazon.livedevicesdk.client.model.stationgroup

/**
 * Names one station group.
 */
interface IStationGroupKey
