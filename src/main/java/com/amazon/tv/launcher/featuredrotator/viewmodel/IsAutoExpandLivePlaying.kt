package com.amazon.tv.launcher.featuredrotator.viewmodel

/**
 * Returns true when the current auto-expand flow is already playing live video.
 */
private suspend fun isAutoExpandLivePlaying(
    videoPlayState: VideoPlayState,
): Boolean = videoPlayState is VideoPlayState.LivePlayable
