/*
 * Runs auto ingress unless shouldAutorotateForLiveEventsWhenFocusChanged, given the current focus,
 * returns true.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

internal suspend fun handleLiveAutoIngressFocus(model: FeaturedRotatorViewModel) {
        val hasFocus = model.hasFocus.value
        if (model.shouldAutorotateForLiveEventsWhenFocusChanged(hasFocus))
            return

        model.handleAutoIngress()
    }
