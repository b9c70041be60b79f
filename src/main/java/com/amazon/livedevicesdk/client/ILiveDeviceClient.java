package com.amazon.livedevicesdk.client;

import com.amazon.livedevicesdk.client.model.catalog.ILiveDeviceCatalog;
import com.amazon.livedevicesdk.client.model.program.IProgramWindow;
import com.amazon.livedevicesdk.client.model.station.IStationList;
import com.amazon.livedevicesdk.client.model.station.IStationPage;
import com.amazon.livedevicesdk.client.model.station.IStationPagingRef;

import java.util.Date;

/**
 * Client-side factory for the catalog, station paging, program window and on-now row models;
 * station paging begins from makeFirstStationPagingRef.
 */
public interface ILiveDeviceClient {

    ILiveDeviceCatalog makeCatalog(String mapCatalog);

    IStationPagingRef makeFirstStationPagingRef();

    IStationPage makeStationPage(IStationPagingRef pagingRef, int offset, int limit);

    IProgramWindow makeProgramWindow_8Mi8wO0(Date startTime, long duration, int count);

    IStationList makeOnNowRowStationList();
}
