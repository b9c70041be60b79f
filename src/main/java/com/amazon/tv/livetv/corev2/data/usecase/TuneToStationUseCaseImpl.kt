package com.amazon.tv.livetv.corev2.data.usecase

import com.amazon.tv.livetv.corev2.logging.logInfo
import com.amazon.tv.livetv.corev2.navigation.LiveTvLauncher

/**
 * Implementation of [TuneToStationUseCase] that launches the player
 * via [LiveTvLauncher].
 *
 * @param liveTvLauncher Launcher for opening the player activity
 */
class TuneToStationUseCaseImpl(
    private val liveTvLauncher: LiveTvLauncher,
) : TuneToStationUseCase {
    /**
     * Does no checking; channelId and sourceName go unchanged into the player URI that the
     * launcher builds.
     */
    override operator fun invoke(channelId: Long, sourceName: String) {
        logInfo { "Tuning to channelId=$channelId, source=$sourceName" }
        liveTvLauncher.openPlayer(channelId, sourceName)
    }
}
