package com.amazon.tv.livetv.corev2.data.repository;

import com.amazon.tv.livetv.corev2.data.guide.GuideFilter;
import com.amazon.tv.livetv.corev2.data.guide.GuideProgramWindow;
import com.amazon.tv.livetv.corev2.data.guide.GuideStationWindow;

import kotlin.coroutines.Continuation;

public interface StationInfoRepository {
    /**
     * Suspending call as seen from Java. The caller passes a Continuation, and the returned Object
     * is either the stations or the coroutine suspended marker.
     */
    Object getStations(GuideStationWindow guideStationWindow, GuideProgramWindow guideProgramWindow, GuideFilter guideFilter, Continuation continuation);
}
