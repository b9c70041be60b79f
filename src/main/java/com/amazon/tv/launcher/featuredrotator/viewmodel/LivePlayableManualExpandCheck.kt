package com.amazon.tv.launcher.featuredrotator.viewmodel

/** This a nested suspend lambda for [FeaturedRotatorViewModel.startInFocusWorkWithManualExpand]. */
internal class LivePlayableManualExpandCheck {
    operator fun invoke(
        playState: VideoPlayState
    ): Boolean {
        // True only for live playable states; all other states return false.
        return playState is VideoPlayState.LivePlayable
    }
}
