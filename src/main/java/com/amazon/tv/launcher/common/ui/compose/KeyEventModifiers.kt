package com.amazon.tv.launcher.common.ui.compose

import com.amazon.tv.util.Utils

/**
 * Holds the log tag shared by the [KeyEvent] modifier extensions
 */
object KeyEventModifiers {
    /**
     * logPropagation writes under this tag, so one verbose-log setting covers every key event
     * message.
     */
    val TAG: String = Utils.safeTag(KeyEventModifiers::class.java.simpleName)
}
