package com.amazon.tv.launcher.featuredrotator.ui

import android.view.Choreographer
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

// Resumes the waiting coroutine once the next frame is drawn.
internal class FrameResumer(
    private val cont: CancellableContinuation<Unit>,
) : Choreographer.FrameCallback {
    /**
     * Frame time is ignored; only the fact that a frame came matters. Each posted callback fires
     * once, so this resumes once.
     */
    override fun doFrame(frameTimeNanos: Long) {
        cont.resume(Unit)
    }
}
