/*
 * Suspending predicate that is true only for a VideoPlayState.LivePlayable state.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

internal class AutoExpandLiveCheck : suspend (VideoPlayState) -> Boolean {
    override suspend fun invoke(flip: VideoPlayState) = flip is VideoPlayState.LivePlayable
}
