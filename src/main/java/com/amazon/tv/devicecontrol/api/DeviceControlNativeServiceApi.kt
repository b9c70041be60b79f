/*
 * Device control API variant whose binding finishes at once. bindDeviceControlService installs a
 * wrapper that returns the NativeServiceApiImpl and then reports the connection to the callback.
 */
package com.amazon.tv.devicecontrol.api

import android.content.Context
import android.util.Log
import com.amazon.tv.devicecontrol.api.native_.NativeServiceApiImpl
import com.amazon.tv.devicecontrol.api.native_.SharedCapabilityTracker
import com.amazon.tv.devicecontrol.api.v1.IDeviceControlApi
import com.amazon.tv.devicecontrol.nativeapi.NativeServiceCaller

private const val TAG = "DeviceControlNativeServiceApi"

internal class DeviceControlNativeServiceApi(
    context: Context,
    callback: DeviceControlServiceCallback?,
) : DeviceControlServiceApi(
    context,
    callback,
) {
    /**
     * The SharedCapabilityTracker is wrapped in lazy, so it is created only when
     * NativeServiceApiImpl first reads it.
     */
    private val nativeServiceApi = NativeServiceApiImpl(
        lazy { SharedCapabilityTracker(context) },
        object : NativeServiceCaller() {},
    )

    override fun bindDeviceControlService() {
        setService(
            object : DeviceControlServiceCurrentApi() {
                override fun getDeviceControlApi(): IDeviceControlApi = nativeServiceApi

                override fun log(methodName: String) {
                    Log.i(TAG, "Calling Native DCS for method $methodName")
                }

                override fun logError(message: String) {
                    Log.e(TAG, "Calling Native DCS error: $message")
                }

                override fun releaseConnection() {
                }
            },
        )
        // Called synchronously right after setService, so the callback sees a ready service. A
        // null callback gets no notification.
        callback?.onServiceConnected(this)
    }
}
