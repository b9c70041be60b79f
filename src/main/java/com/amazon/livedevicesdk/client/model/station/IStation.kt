package com.amazon.livedevicesdk.client.model.station

import com.amazon.livedevicesdk.client.model.program.IProgram
import com.amazon.livedevicesdk.client.model.stationgroup.IStationGroup

/**
 * A station of the live catalog with the programs of the requested window.
 */
interface IStation {
    val displayName: String?
    val displayNumber: String?
    val attributes: Array<String>
    val contentId: String?
    val logoUrl: String?
    val playbackDeeplinkUri: String?
    val programs: Array<IProgram>
    val sourceGroup: IStationGroup
    val stationId: String
}
