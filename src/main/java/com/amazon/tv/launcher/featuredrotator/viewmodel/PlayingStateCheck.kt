package com.amazon.tv.launcher.featuredrotator.viewmodel

/**
 * Checks whether a [VideoPlayState] is [VideoPlayState.Playable].
 */
internal class PlayingStateCheck {
    /**
     * Any state other than Playable, Stopped included, gives false.
     */
    suspend operator fun invoke(state: VideoPlayState): Boolean = state is VideoPlayState.Playable
}
