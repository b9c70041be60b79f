/*
 * A frame layout that shows an ExoPlayer's video on a single SurfaceView, sized to the video's
 * aspect ratio and centred. Setting the player moves the video listener and the surface from the
 * old player's video component to the new one. Size reports update the ratio and request a layout,
 * where onMeasure fits the surface inside the frame and onLayout centres it. The view stays
 * invisible until the first frame renders.
 */
package com.amazon.tv.launcher.grid.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.video.VideoListener

class MinimalPlayerView
/** Shows the video of an [ExoPlayer] on a [SurfaceView], without any playback controls. */
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

  var player: ExoPlayer? = null
    set(value) {
      // Assigning the same player again does nothing, so the listener is never added twice.
      if (field == value) {
        return
      }
      //detach the previous player's VideoComponent.
      val oldPlayer = field
      // The old component is detached first, or it would stay bound to this surface and listener.
      if (oldPlayer != null) {
        val oldVideoComponent = oldPlayer.videoComponent
        if (oldVideoComponent != null) {
          oldVideoComponent.removeVideoListener(componentListener)
          oldVideoComponent.clearVideoSurfaceView(surfaceView)
        }
      }

      field = value
      if (value != null) {
        val newVideoComponent = value.videoComponent
        if (newVideoComponent != null) {
          newVideoComponent.addVideoListener(componentListener)
          newVideoComponent.setVideoSurfaceView(surfaceView)
        }
      }
    }

  private val componentListener = ComponentListener()

  // create a video surface view
  private val surfaceView = SurfaceView(context)

  // Width over height, 16:9 until the first size report arrives.
  private var videoAspectRatio = 16f / 9f

  init {
    addView(surfaceView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT))
    // initially hide the whole surface
    visibility = View.INVISIBLE

  }

  // Stores the ratio and requests a layout, so onMeasure sizes the surface again.
  private fun setAspectRatio(aspectRatio: Float) {
    videoAspectRatio = aspectRatio
    requestLayout()
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    // Centres the surface. For example, a 1440-wide surface in a 1920-wide frame starts at (1920 -
    // 1440) / 2 = 240.
    val leftPos = (right - left - surfaceView.measuredWidth) / 2
    val topPos = (bottom - top - surfaceView.measuredHeight) / 2
    surfaceView.layout(
      leftPos,
      topPos,
      leftPos + surfaceView.measuredWidth,
      topPos + surfaceView.measuredHeight,
    )
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    var width = measuredWidth
    var height = measuredHeight
    val viewAspectRatio = width.toFloat() / height
    // This is positive when the video is wider than the frame, so the height is cut; otherwise the
    // width is cut. A 4:3 video in a 1920x1080 frame gives 1.333 / 1.778 - 1 = -0.25, so the width
    // becomes 1080 * 4/3 = 1440.
    val aspectDeformation = videoAspectRatio / viewAspectRatio - 1

    when {
      aspectDeformation > 0 -> {
        height = (width.toFloat() / videoAspectRatio).toInt()
      }
      else -> {
        width = (height.toFloat() * videoAspectRatio).toInt()
      }
    }

    surfaceView.measure(
      MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
      MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
    )
  }

  // Affects only the surface, not the frame or its black background.
  fun setSurfaceViewVisibility(visibility: Int) {
    surfaceView.visibility = visibility
  }

  private inner class ComponentListener :
    VideoListener {
    override fun onVideoSizeChanged(
      width: Int,
      height: Int,
      unappliedRotationDegrees: Int,
      pixelWidthHeightRatio: Float,
    ) {
      // This corrects for non-square pixels. For example, 1440x1080 at 4/3 gives 16:9. A zero
      // dimension yields the neutral ratio 1.
      var videoAspectRatio = if (height == 0 || width == 0) 1f else width * pixelWidthHeightRatio / height
      setAspectRatio(videoAspectRatio)
    }

    override fun onRenderedFirstFrame() {
      //show the whole view when the first frame is rendered
      visibility = View.VISIBLE
      // to clear the original promo image behind the video surface view
      setBackgroundColor(Color.BLACK)
    }
  }
}
