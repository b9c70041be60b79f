/*
 * Builds the client-side model objects behind ILiveDeviceClient. Only the catalog needs the
 * Android Context captured at construction, which it gets together with the caller's profile id.
 * Station pages and program windows are built from the caller's arguments, and the on-now station
 * list and first paging reference come back as fixed values.
 */
package com.amazon.livedevicesdk.client

import android.content.Context

import com.amazon.livedevicesdk.client.model.catalog.ILiveDeviceCatalog
import com.amazon.livedevicesdk.client.model.catalog.LiveDeviceCatalog
import com.amazon.livedevicesdk.client.model.program.IProgramWindow
import com.amazon.livedevicesdk.client.model.program.ProgramWindow
import com.amazon.livedevicesdk.client.model.station.IStationList
import com.amazon.livedevicesdk.client.model.station.IStationPage
import com.amazon.livedevicesdk.client.model.station.IStationPagingRef
import com.amazon.livedevicesdk.client.model.station.StationList
import com.amazon.livedevicesdk.client.model.station.StationPage
import com.amazon.livedevicesdk.client.model.station.StationPagingRef

import java.util.Date

import kotlin.time.Duration

class LiveDeviceClient(
    private val context: Context,
) : ILiveDeviceClient {
    /**
     * Each call makes a new catalog bound to this client's context and the given profile id.
     */
    override fun makeCatalog(profileId: String): ILiveDeviceCatalog {
        return LiveDeviceCatalog(context, profileId)
    }

    override fun makeOnNowRowStationList(): IStationList {
        return StationList.OnNowRow
    }

    /**
     * The page is built from the caller's values as given, and no range checks on pageSize or
     * totalItems happen here.
     */
    override fun makeStationPage(
        stationPagingRef: IStationPagingRef,
        pageSize: Int,
        totalItems: Int,
    ): IStationPage {
        return StationPage(stationPagingRef, pageSize, totalItems)
    }

    override fun makeFirstStationPagingRef(): IStationPagingRef {
        return StationPagingRef.First
    }

    override fun makeProgramWindow(
        start: Date,
        slotDuration: Duration,
        slotCount: Int,
    ): IProgramWindow {
        return ProgramWindow(start, slotDuration, slotCount)
    }
}
