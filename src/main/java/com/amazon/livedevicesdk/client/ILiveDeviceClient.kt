/*
 * Declares the factory calls a caller uses to reach the live device service: a profile's catalog,
 * plus the station list, page and program window that the catalog's getStations query takes. The
 * top-level function below, of the same name, supplies the LiveDeviceClient implementation.
 */
package com.amazon.livedevicesdk.client

import android.content.Context
import com.amazon.livedevicesdk.client.model.catalog.ILiveDeviceCatalog
import com.amazon.livedevicesdk.client.model.program.IProgramWindow
import com.amazon.livedevicesdk.client.model.station.IStationList
import com.amazon.livedevicesdk.client.model.station.IStationPage
import com.amazon.livedevicesdk.client.model.station.IStationPagingRef

import java.util.Date

import kotlin.time.Duration

interface ILiveDeviceClient {

    /**
     * The catalog is tied to the given profile id, and its queries are suspend calls that return
     * SDKResult.
     */
    fun makeCatalog(profileId: String): ILiveDeviceCatalog

    fun makeFirstStationPagingRef(): IStationPagingRef

    fun makeStationPage(stationPagingRef: IStationPagingRef, pageSize: Int, totalItems: Int): IStationPage

    fun makeProgramWindow(start: Date, slotDuration: Duration, slotCount: Int): IProgramWindow

    fun makeOnNowRowStationList(): IStationList
}

/**
 * The client callers build as ILiveDeviceClient(context).
 */
fun ILiveDeviceClient(context: Context): ILiveDeviceClient = LiveDeviceClient(context)
