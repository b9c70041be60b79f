package com.amazon.tv.launcher.common.coroutine

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class MainDispatcherLazyYielder @Inject constructor() {

    companion object

    val choreographer: Choreographer =
        Choreographer.getInstance()

    val mainHandler: Handler =
        Handler(
            Looper.getMainLooper()
        )

    /**
     *  Suspends the caller until, after a frame, more than [durationMs] are left before the next frame
     *  (assumed to start 16 ms after the current one), or until [timeoutMs] have passed.
     *  Otherwise check again during the next frame.
     */
    suspend fun yieldMainUntilWindow(
        durationMs: Long,
        timeoutMs: Long
    ) = suspendCancellableCoroutine<Unit> { continuation ->
        val durationNanos = durationMs * 1_000_000L
        // Both values are converted to nanoseconds to match System.nanoTime and frame times. For
        // example, 5 ms becomes 5_000_000 ns.
        val timeoutNanos = timeoutMs * 1_000_000L

        val scheduler = LazyScheduler(
            continuation,
            durationNanos,
            timeoutNanos
        )
        // The first check runs only after the next frame, never immediately.
        choreographer.postFrameCallback(scheduler)

        // Removes both a pending frame callback and a pending runnable, so nothing re-posts after
        // cancellation.
        continuation.invokeOnCancellation {
            scheduler.cancel()
        }
    }

    private inner class LazyScheduler(
        private val continuation: CancellableContinuation<Unit>,
        private val durationNs: Long,
        timeoutNs: Long
    ) : Choreographer.FrameCallback, Runnable {

        /**
         * The deadline is fixed once, when the scheduler is created, and is not reset on each
         * frame.
         */
        private val timeoutTimeNs: Long =
            System.nanoTime() + timeoutNs

        private var frameTimeNanos: Long = 0L

        fun cancel() {
            choreographer.removeFrameCallback(this)
            mainHandler.removeCallbacks(this)
        }

        override fun doFrame(frameTimeNanos: Long) {
            this.frameTimeNanos = frameTimeNanos
            // The check is posted instead of run here, so it runs after the current frame's work
            // and measures the time actually left.
            mainHandler.post(this)
        }

        override fun run() {
            val now =
                System.nanoTime()
            // With a frame at 100 ms and now at 110 ms, 6 ms are left. For a durationMs of 5, that
            // resumes the caller.
            val start =
                frameTimeNanos.plus(16_000_000L)
            // resume once more than the requested duration is left before the next frame
            // (roughly 16ms after this one), or once the timeout has passed.
            if ((start - now) > durationNs || now > timeoutTimeNs) {
                continuation.resume(Unit)
            } else {
                // Too little time is left before the next frame, so the check repeats after the
                // next frame.
                choreographer.postFrameCallback(this@LazyScheduler)
            }
        }
    }
}
