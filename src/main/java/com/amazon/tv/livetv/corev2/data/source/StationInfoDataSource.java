package com.amazon.tv.livetv.corev2.data.source;

import com.amazon.tv.livetv.corev2.data.guide.GuideFilter;
import com.amazon.tv.livetv.corev2.data.guide.GuideProgramWindow;
import com.amazon.tv.livetv.corev2.data.guide.GuideStationWindow;

import kotlin.coroutines.Continuation;

/**
 * Contract describing the methods used by clients to request station information.
 */
public interface StationInfoDataSource {

    /**
     * Retrieves station information for the channels within the provided guide window.
     * <p>
     * The implementer is responsible for retrieving and caching the requested information
     * such that it does not need be retrieved multiple times within some configurable window of time.
     */
    Object getStations(
            GuideStationWindow stationWindow,
            GuideProgramWindow programWindow,
            GuideFilter guideFilter,
            Continuation continuation);

}
