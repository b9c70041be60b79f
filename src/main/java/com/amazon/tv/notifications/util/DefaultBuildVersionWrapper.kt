/*
 * Reads Build.VERSION.SDK_INT on every sdkInt access instead of storing it.
 */
package com.amazon.tv.notifications.util

import android.os.Build

class DefaultBuildVersionWrapper : BuildVersionWrapper {
    override val sdkInt: Int
        get() = Build.VERSION.SDK_INT
}
