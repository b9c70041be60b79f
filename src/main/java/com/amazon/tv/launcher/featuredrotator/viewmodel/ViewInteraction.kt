/*
 * Defines the closed set of inputs a view can report, each subtype carrying only the data its case
 * needs. Because the class is sealed, a `when` over it can cover every case without an else
 * branch. Cases with no data are singleton objects, while data classes give value equality, so two
 * reports with equal fields compare equal.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.view.KeyEvent
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.ui.video.MediaPlayerError
import com.amazon.tv.launcher.ui.video.PlayerState

sealed class ViewInteraction {
    object InvokingAutofocus: ViewInteraction()
    data class SetExpandState(val expandState: ExpandState) : ViewInteraction()
    /**
     * The payload is nullable and untyped, so a receiver must check its runtime type before using
     * it.
     */
    data class SceneFlowMessage(val message: String, val data: Any?) : ViewInteraction()
    data class AlexaInteractionEvent(val isAlexaInteracting: Boolean) : ViewInteraction()
    object RetryDataFetch : ViewInteraction()
    data class KeyEventInput(val keyEvent: KeyEvent) : ViewInteraction()
    object ClickEvent : ViewInteraction()
    data class FocusChanged(val isFocused: Boolean) : ViewInteraction()
    object ViewModelChanged : ViewInteraction()
    object RotationCompleted : ViewInteraction()
    data class TabTypeChanged(val isTextTab: Boolean) : ViewInteraction()
    /**
     * mediaPlayerError defaults to null, so a caller reporting a normal state change can leave it
     * out.
     */
    data class PlaybackStateChange(
        val item: FeaturedRotatorMetadata.Item,
        val playbackState: PlayerState.State,
        val duration: Long,
        val currentPosition: Long,
        val url: String,
        val mediaPlayerError: MediaPlayerError? = null
    ) : ViewInteraction()
    /**
     * Unlike PlaybackStateChange, this case carries no duration, position or url.
     */
    data class LivePlaybackStateChange(
        val item: FeaturedRotatorMetadata.Item,
        val livePlaybackState: PlayerState.State,
        val mediaPlayerError: MediaPlayerError? = null
    ) : ViewInteraction()
    data class VVSpeechEvent(val isVVSpeaking: Boolean) : ViewInteraction()
    data class WindowFocusChanged(val hasWindowFocus: Boolean) : ViewInteraction()

    /**
     * The image cases share the same item and imageType pair, while ImageLoadingFailure below
     * carries neither.
     */
    data class ImageLoaded(
        val item: FeaturedRotatorMetadata.Item,
        val imageType: ImageType
    ) : ViewInteraction()

    data class ImageUnloaded(
        val item: FeaturedRotatorMetadata.Item,
        val imageType: ImageType
    ) : ViewInteraction()

    data class ImagePreparedForLoading(
        val item: FeaturedRotatorMetadata.Item,
        val imageType: ImageType
    ) : ViewInteraction()

    object ImageLoadingFailure: ViewInteraction()
}
