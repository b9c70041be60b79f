/*
 * Sealed set of find page view interactions: image load success or failure, and scene-flow text
 * messages.
 */
package com.amazon.tv.launcher.find.viewmodel

sealed class FindPageViewInteraction {

    data class ImageLoaded(
        val aboveTheFold: Boolean
    ) : FindPageViewInteraction()

    object ImageLoadingFailure : FindPageViewInteraction()
    data class SceneFlowMessage(val message: String) : FindPageViewInteraction()
}
