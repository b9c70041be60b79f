/*
 * Schedules the live auto-ingress focus check through assignFocusJob, but only while live video is
 * streaming; otherwise nothing happens.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

private suspend fun handleLiveAutoIngressState(
        model: FeaturedRotatorViewModel,
        state: ExpandState
    ) {
        val isLiveVideoStreaming = model.videoPlayState.value.isLiveVideoStreaming
        if (isLiveVideoStreaming)
            model.assignFocusJob { handleLiveAutoIngressFocus(model) }
    }
