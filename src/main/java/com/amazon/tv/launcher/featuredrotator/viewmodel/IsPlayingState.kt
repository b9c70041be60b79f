package com.amazon.tv.launcher.featuredrotator.viewmodel

/**
 * Checks if the current VideoPlayState is "Playing".
 *
 * @return `true` if the VideoPlayState is of type `Playing`, `false` otherwise.
 */
private val VideoPlayState.isPlayingState
    get() = this is VideoPlayState.Playing
