/*
 * Presents an AIDL Station as IStation, recomputing every property from the wrapped object on
 * access. Optional fields keep their nulls, displayName goes through watermarkNullable, and nested
 * data is wrapped again: programs as Program objects and sourceGroup as a StationGroup.
 */
package com.amazon.livedevicesdk.client.model.station

import com.amazon.livedevicesdk.client.aidl.model.station.Station as API_Station
import com.amazon.livedevicesdk.client.model.watermarkNullable
import com.amazon.livedevicesdk.client.model.program.IProgram
import com.amazon.livedevicesdk.client.model.program.Program
import com.amazon.livedevicesdk.client.model.stationgroup.StationGroup

internal class Station(private val station: API_Station) : IStation {

    override val displayName: String?
        get() = station.displayName.watermarkNullable()

    override val displayNumber: String?
        get() = station.displayNumber

    override val attributes: Array<String>
        get() = station.attributes

    override val contentId: String?
        get() = station.contentId

    override val logoUrl: String?
        get() = station.logoUrl

    override val playbackDeeplinkUri: String?
        get() = station.playbackDeeplinkUri

    /**
     * Each read maps the whole array into new Program wrappers, so two reads return distinct
     * arrays.
     */
    override val programs: Array<IProgram>
        get() = station.programs.map { Program(it) }.toTypedArray()

    override val sourceGroup: StationGroup
        get() = StationGroup(station.sourceGroup)

    override val stationId: String
        get() = station.stationId
}
