package com.amazon.livedevicesdk.client.model.station

/**
 * Which stations a request covers.
 */
interface IStationList
