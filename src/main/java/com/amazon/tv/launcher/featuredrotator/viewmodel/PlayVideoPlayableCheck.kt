/*
 * Suspend predicate that returns true only when the given state is VideoPlayState.Playable, so
 * null gives false.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

internal class PlayVideoPlayableCheck : suspend (VideoPlayState?) -> Boolean {
    override suspend fun invoke(animationStateFlow: VideoPlayState?): Boolean {
        return animationStateFlow is VideoPlayState.Playable
    }
}
