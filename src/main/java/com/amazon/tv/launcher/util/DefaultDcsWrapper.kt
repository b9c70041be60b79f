/*
 * Delegates device control service lookups to DeviceControlServiceApi through a stateless
 * singleton implementing FrameworkUtils.DcsWrapper.
 */
package com.amazon.tv.launcher.util

import android.content.Context
import com.amazon.tv.devicecontrol.api.DeviceControlServiceApi
import com.amazon.tv.devicecontrol.api.DeviceControlServiceCallback

internal object DefaultDcsWrapper : FrameworkUtils.DcsWrapper {
    override fun getService(context: Context, callback: DeviceControlServiceCallback) {
        // Nothing is returned here, so callers receive the service through the passed callback.
        DeviceControlServiceApi.getService(context, callback)
    }
}
