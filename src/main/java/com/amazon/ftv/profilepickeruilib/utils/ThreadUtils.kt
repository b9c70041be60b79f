package com.amazon.ftv.profilepickeruilib.utils

import android.os.Handler
import android.os.Looper

private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Posts the given task to the main thread.
 */
fun runOnMainThread(task: () -> Unit) {
    // Always queued, even when called on the main thread, so the task runs later.
    handler.post(task)
}
