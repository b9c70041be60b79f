package com.amazon.livedevicesdk.client.model.stationgroup

/**
 * A group of stations (a source, a genre, a user's list ...).
 */
interface IStationGroup {
    val category: String
    val count: Int
    val displayName: String
    val groupId: String
    val logoUrl: String
}
