package com.amazon.livedevicesdk.client.model.station

/**
 * Where in a station list a page begins.
 */
interface IStationPagingRef
