package com.amazon.tv.launcher.ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A [Drawable] that animates using resources from an [AnimationDrawable].
 */
class AnimatedPlaceHolderDrawable(private val source: AnimationDrawable) : Drawable() {
    /**
     * Frame 0 shows until startAnimation runs. Because this is Compose state, Compose readers see
     * each frame swap.
     */
    private val currentFrameState: MutableState<Drawable> = mutableStateOf(source.getFrame(0))
    private var animationJob: Job? = null

    /**
     * Cancels the animation.
     */
    fun cleanup() {
        animationJob?.cancel()
        animationJob = null
    }

    /**
     * Bounds are copied on every draw because frames swapped in after setBounds never received
     * them.
     */
    override fun draw(canvas: Canvas) {
        currentFrameState.value.also { frame ->
            frame.bounds = bounds
            frame.draw(canvas)
        }
    }

    override fun getOpacity(): Int {
        return source.opacity
    }

    override fun setAlpha(alpha: Int) {
        for (i in 0 until source.numberOfFrames) source.getFrame(i).alpha = alpha
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)

        currentFrameState.value.setBounds(left, top, right, bottom)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        for (i in 0 until source.numberOfFrames) source.getFrame(i).colorFilter = colorFilter
    }

    fun startAnimation() {
        // Cancelling first keeps a single job writing frames when the animation is started again.
        animationJob?.cancel()
        animationJob = CoroutineScope(Dispatchers.Main).launch {
            val numberOfFrames = source.numberOfFrames

            do {
                for (i in 0 until numberOfFrames) {
                    currentFrameState.value = source.getFrame(i)

                    // Break the loop if the animation is "one shot" and we've come to the last frame
                    if (source.isOneShot && i == numberOfFrames - 1) break

                    // Frame durations are in milliseconds. For example, three 100 ms frames reach the
                    // last frame after 200 ms; a one-shot animation then ends the job.
                    delay(source.getDuration(i).toLong())
                }
            } while (!source.isOneShot)
        }
    }
}
