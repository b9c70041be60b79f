package com.amazon.tv.launcher.featuredrotator.viewmodel

/**
 * Checks if the current VideoPlayState is "Playable".
 *
 * @return `true` if the VideoPlayState is of type `Playable`, `false` otherwise.
 */
private val VideoPlayState.isPlayingState
    get() = this is VideoPlayState.Playable
