/*
 * Bridges a Choreographer frame callback to a coroutine, resuming the held continuation with Unit
 * when doFrame runs.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.view.Choreographer

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

private class ChoreographerFrameResumer(
        private val cont: CancellableContinuation<Unit>
    ) : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            cont.resume(Unit)
        }
    }
