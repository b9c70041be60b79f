package com.amazon.tv.livetv.corev2.data.usecase

import com.amazon.tv.livetv.corev2.logging.logInfo

/**
 * Implementation of [ProgramClickedUseCase] that:
 * 1. Validates the program is currently airing
 * 2. If airing, delegates to [TuneToStationUseCase] to launch the player
 * 3. If not airing, returns [ProgramClickResult.NotAiring]
 *
 * @param tuneToStationUseCase Use case for tuning to a station
 */
class ProgramClickedUseCaseImpl(
    private val tuneToStationUseCase: TuneToStationUseCase,
) : ProgramClickedUseCase {
    override operator fun invoke(
        isAiring: Boolean,
        contentId: Long,
        sourceName: String
    ): ProgramClickResult {
        // Only an airing program tunes. Tuned means the tune was requested; the launcher does not
        // report back whether the player started.
        return if (isAiring) {
            logInfo { "Program airing — tuning to station with contentId=$contentId" }
            // contentId is passed on as the channel id.
            tuneToStationUseCase(contentId, sourceName)
            ProgramClickResult.Tuned
        } else {
            logInfo { "Program not airing" }
            ProgramClickResult.NotAiring
        }
    }
}
