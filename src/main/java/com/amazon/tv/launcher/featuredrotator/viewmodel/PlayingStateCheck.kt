package com.amazon.tv.launcher.featuredrotator.viewmodel

/**
 * Checks whether a [VideoPlayState] is [VideoPlayState.Playing].
 */
internal class PlayingStateCheck {
    /**
     * Any state other than Playing, Stopped included, gives false.
     */
    suspend operator fun invoke(state: VideoPlayState): Boolean = state is VideoPlayState.Playing
}
