package com.amazon.tv.launcher.devtools

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import com.amazon.tv.sysappsinternal.SystemPropertyUtil
import kotlin.LazyThreadSafetyMode

/**
 * Utility class to add pixels to views to debug flicker pixeling in home launcher.
 *
 * This utility class adds debug pixels to the view. There are 2 modes of operation.
 *
 * - Pixel: Draws a blinking pixel
 * - Graph: Draws a graph of the frame times
 *
 * ## Usage
 * Call [attachIfEnabled] with the container of the activity.
 */
class FlickerPixel {

    private class GraphView(context: Context) : View(context) {
        /**
         * Ring buffer of the last 90 frame times, drawn 3px per frame, giving a 270px wide graph.
         */
        private val numberOfFrames = 90
        private val frameTimes = LongArray(numberOfFrames)

        private val paint = Paint()
        private var currentFrame = 0
        private var lastTimeStamp = 0L

        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            // The index advances before the write, so currentFrame always holds the newest sample.
            currentFrame = (currentFrame + 1) % numberOfFrames
            val time = SystemClock.uptimeMillis()
            // On the first draw lastTimeStamp is 0, so that sample equals the whole uptime and
            // shows as a cyan bar.
            val frameTime = time - lastTimeStamp
            frameTimes[currentFrame] = frameTime
            lastTimeStamp = time

            paint.color = Color.DKGRAY
            canvas.drawRect(
                0f,
                10f,
                numberOfFrames * 3.0f,
                130f,
                paint,
            )

            // Starts one past the newest entry, which is the oldest, so bars run oldest to newest
            // from left to right.
            var drawingIndex = (currentFrame + 1) % numberOfFrames
            for (i in 0 until numberOfFrames) {
                val time = frameTimes[drawingIndex % numberOfFrames]
                drawingIndex++

                if (time < 25) continue
                paint.color =
                    when {
                        time < 40 -> Color.YELLOW
                        time < 120 -> Color.RED
                        else -> Color.CYAN
                    }
                canvas.drawRect(
                    i * 3.0f,
                    10 + 120.0f * (1 - ((time - 25) / 100f).coerceAtMost(1f)),
                    (i + 1) * 3.0f,
                    130f,
                    paint,
                )
            }

            // Invalidating from draw requests another frame at once, so every frame is measured.
            invalidate()
        }
    }

    private class BlinkyView(context: Context) : View(context) {
        private val colors = listOf(Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW, Color.WHITE)
        private val paint = Paint()
        private var frame = 0

        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            // Pre-increment, so the first draw uses BLUE. The colour then changes every frame.
            paint.color = colors[++frame % colors.size]
            canvas.drawRect(
                0f,
                0f,
                4f,
                4f,
                paint,
            )

            invalidate()
        }
    }

    enum class Mode(val str: String) {
        /**
         * Don't add debug pixels to the screen.
         */
        OFF("false"),

        /**
         * Blink pixels in the top left corner to catch micro flickers.
         */
        PIXEL("true"),

        /**
         * Show a graph in the top left corner
         */
        GRAPH("graph"),
    }

    companion object {
        /**
         * User set mode of flicker pixeling, read lazily from a system property.
         *
         * Falls back to [Mode.OFF] if the property is unknown or can't be read.
         */
        private val userSetMode by lazy(mode = LazyThreadSafetyMode.NONE) {
            try {
                val userSetMode =
                    SystemPropertyUtil.getProperty(
                        "persist.launcher.flickerpixel",
                        Mode.OFF.str,
                    )
                // Matching is exact and case-sensitive. An unknown value falls back to OFF.
                Mode.values().find { it.str == userSetMode } ?: Mode.OFF
            } catch (e: RuntimeException) {
                Mode.OFF
            }
        }

        @JvmStatic
        fun getEnabled() = userSetMode != Mode.OFF

        /**
         * Attach a FlickerPixel view to the passed [container] if necessary.
         *
         * If the user set mode is [Mode.OFF], no view is attached.
         */
        @JvmStatic
        fun attachIfEnabled(container: FrameLayout) {
            attachIfEnabled(container, userSetMode)
        }

        fun attachIfEnabled(
            container: FrameLayout,
            mode: Mode,
        ) {
            if (mode == Mode.OFF) return

            val view =
                when (mode) {
                    // Any mode other than GRAPH that reaches here gets the blinking pixel.
                    Mode.GRAPH -> FlickerPixel.GraphView(container.context)
                    else -> FlickerPixel.BlinkyView(container.context)
                }
            view.layoutParams =
                FrameLayout.LayoutParams(
                    if (mode == Mode.GRAPH) 270 else 4,
                    if (mode == Mode.GRAPH) 130 else 4,
                )
            // High elevation keeps the debug view drawn above siblings with lower z.
            view.z = 500f

            container.addView(view)
        }
    }
}
