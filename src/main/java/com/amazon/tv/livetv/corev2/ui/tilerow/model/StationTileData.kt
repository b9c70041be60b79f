/*
 * Flattens a StationInfo into the fields that one station tile needs. fromStationInfo uses only
 * the station's first program. Missing text fields become the literal "Not Found", and missing
 * program times fall back to RawTimeValue.Constants.fromNow().
 */
package com.amazon.tv.livetv.corev2.ui.tilerow.model

import com.amazon.tv.livetv.corev2.data.common.RawTimeValue
import com.amazon.tv.livetv.corev2.data.common.StationInfo

/**
 * stationId and backgroundImageUrl are private, but equality and toString still include them.
 */
data class StationTileData(
    private val stationId: String,
    val displayName: String,
    val contentDescription: String,
    private val backgroundImageUrl: String,
    val widescreenImageUrl: String,
    val currentProgramStartTime: RawTimeValue,
    val currentProgramEndTime: RawTimeValue,
    val contentId: String,
    val isFavorite: Boolean
) {
    companion object {
        fun fromStationInfo(stationInfo: StationInfo): StationTileData {
            // With an empty programs list, program is null, so every program-derived field takes
            // its fallback.
            val program = stationInfo.programs.firstOrNull()
            return StationTileData(
                stationId = stationInfo.stationId,
                displayName = stationInfo.displayName ?: "Not Found",
                contentDescription = program?.shortDescription
                    ?: "Not Found",
                backgroundImageUrl = program?.backgroundUrl
                    ?: "Not Found",
                widescreenImageUrl = program?.widescreenUrl
                    ?: "Not Found",
                currentProgramStartTime = program?.startTime ?: RawTimeValue.Constants.fromNow(),
                currentProgramEndTime = program?.endTime ?: RawTimeValue.Constants.fromNow(),
                contentId = stationInfo.contentId
                    ?: "Not Found",
                isFavorite = stationInfo.isFavorite
            )
        }
    }
}
