/*
 * Offers a static check, callable from Java, for whether the device runs Android API 33 (TIRAMISU)
 * or newer.
 */
package com.amazon.tv.metrics

import android.os.Build

abstract class SessionIdHandlerBase {
    companion object {
        @JvmStatic
        fun isTiramisuOrHigher(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        }
    }
}
