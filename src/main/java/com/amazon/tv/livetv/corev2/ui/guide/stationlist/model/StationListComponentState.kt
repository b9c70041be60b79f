/*
 * Groups what one station list component works from into a single value: its configuration,
 * station repository, current stations and guide filter, component id and interposed offset
 * registry.
 */
package com.amazon.tv.livetv.corev2.ui.guide.stationlist.model

import com.amazon.tv.livetv.corev2.data.common.StationInfo
import com.amazon.tv.livetv.corev2.data.guide.GuideFilter
import com.amazon.tv.livetv.corev2.data.repository.StationInfoRepository
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.InterposedOffsetRegistry
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListConfiguration

/**
 * Every property is a val, so an update means building a new instance, for example with copy, and
 * equality compares all six fields.
 */
data class StationListComponentState(
    val configuration: StationListConfiguration,
    val stationInfoRepository: StationInfoRepository,
    val stations: List<StationInfo>,
    val currentGuideFilter: GuideFilter,
    val componentId: String,
    val interposedOffsetRegistry: InterposedOffsetRegistry
)
