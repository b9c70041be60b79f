package com.amazon.livedevicesdk.client.model.station

/**
 * Which part of a station list a request returns.
 */
interface IStationPage
