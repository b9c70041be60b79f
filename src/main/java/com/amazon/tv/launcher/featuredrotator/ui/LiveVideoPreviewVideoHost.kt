/*
 * Adapts the composable's state to the VideoPreview.Host callbacks that LiveTvPreview drives. It
 * shares the tvPlayer ref, volume fader and playerState with LiveVideoPreview, so the preview view
 * it receives replaces the inflated layout that the AndroidView shows. Each player state change is
 * reported to the interaction handler and then stored in playerState, which recomposes the
 * preview. On PLAYING it also applies the volume for the current expand target.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import amazon.speech.util.Log
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.MutableState
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.ui.FRComponentConstants.TAG
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.featuredrotator.viewmodel.ViewInteraction
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MiniDetailVideoPlayer
import com.amazon.tv.launcher.ui.video.LiveTvPreview
import com.amazon.tv.launcher.ui.video.MediaPlayerError
import com.amazon.tv.launcher.ui.video.MediaPlayerMetadata
import com.amazon.tv.launcher.ui.video.PlayerState
import com.amazon.tv.launcher.ui.video.VideoPreview
import kotlin.jvm.internal.Ref

internal class LiveVideoPreviewVideoHost(
    private val hostContext: Context,
    private val tvPlayer: Ref.ObjectRef<View>,
    private val interactionHandler: (ViewInteraction) -> Unit,
    private val item: FeaturedRotatorMetadata.Item,
    private val volumeFader: MutableState<MiniDetailVideoPlayer.VolumeFader>,
    private val liveTvPreview: LiveTvPreview,
    private val maxVolume: Float,
    private val expandStateTransition: Transition<ExpandState>,
    private val playerState: MutableState<PlayerState.State>
) : VideoPreview.Host {
    override fun getClipHeight(): Int = -1

    /**
     * Writing the shared ref here decides which view the AndroidView factory returns after
     * prepare.
     */
    override fun attachVideoPreview(videoPreview: View) {
        tvPlayer.element = videoPreview
    }

    override fun detachVideoPreview(videoPreview: View) { }

    override fun getContext(): Context = hostContext

    /**
     * The handler is told first, the volume is set only for PLAYING, and playerState is written
     * last. Only the ERROR branch passes the error object on; every other state is reported
     * without it.
     */
    override fun onStateChange(state: PlayerState.State, metadata: MediaPlayerMetadata?, error: MediaPlayerError?) {
        Log.i(TAG, "LiveFRVideo onStateChange: $state")
        when (state) {
            PlayerState.State.PLAYING -> {
                interactionHandler(ViewInteraction.LivePlaybackStateChange(item = item, livePlaybackState = state))
                updateVolumeForState(volumeFader.value, liveTvPreview, maxVolume, expandStateTransition.targetState)
            }
            PlayerState.State.ERROR ->
                interactionHandler(ViewInteraction.LivePlaybackStateChange(item = item, livePlaybackState = state, mediaPlayerError = error))
            else -> interactionHandler(ViewInteraction.LivePlaybackStateChange(item = item, livePlaybackState = state))
        }
        playerState.value = state
    }

    /**
     * Every call throws UnsupportedOperationException, so callers of this host cannot get a tree
     * observer from it.
     */
    override fun getViewTreeObserver(): ViewTreeObserver {
        throw UnsupportedOperationException("Featured item does not support this yet.")
    }
}
