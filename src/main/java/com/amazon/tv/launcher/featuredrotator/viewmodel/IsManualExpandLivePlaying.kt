package com.amazon.tv.launcher.featuredrotator.viewmodel

/**
 * Returns true when the current manual-expand flow is already playing live video.
 */
private suspend fun isManualExpandLivePlaying(
    videoPlayState: VideoPlayState,
): Boolean = videoPlayState is VideoPlayState.LivePlayable
