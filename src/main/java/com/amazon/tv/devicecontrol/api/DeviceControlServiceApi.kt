/*
 * Chooses between the native and Java device control APIs for the calling app and starts binding
 * the chosen one. getService calls getServiceApi, which decides through
 * shouldUseDCNativeServiceApi and then invokes the subclass's bindDeviceControlService. The
 * decision rests on the client's FLAG_PERSISTENT bit and on the neo.persistent meta-data of the
 * device control package.
 */
package com.amazon.tv.devicecontrol.api

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log

internal const val DEVICE_CONTROL_PACKAGE = "com.amazon.tv.devicecontrol"
internal const val LAUNCHER_PACKAGE = "com.amazon.tv.launcher"
internal const val NEO_PERSISTENT_KEY = "neo.persistent"

internal abstract class DeviceControlServiceApi(
    protected val context: Context,
    protected val callback: DeviceControlServiceCallback?,
) : DeviceControlServiceApiWrapper() {
    /**
     * Each subclass sets up its service and reports to callback here. getService calls it right
     * after construction.
     */
    protected abstract fun bindDeviceControlService()

    companion object {
        private const val TAG = "DeviceControlServiceApi"

        @JvmStatic
        fun getService(
            context: Context,
            callback: DeviceControlServiceCallback?,
        ) {
            getServiceApi(context, callback).bindDeviceControlService()
        }

        internal fun getServiceApi(
            context: Context,
            callback: DeviceControlServiceCallback?,
        ): DeviceControlServiceApi =
            if (shouldUseDCNativeServiceApi(context)) {
                DeviceControlNativeServiceApi(context, callback)
            } else {
                DeviceControlJavaServiceApi(context, callback)
            }

        // Example: a non-launcher client without FLAG_PERSISTENT gets the Java API even when the
        // device control package sets neo.persistent to true. A missing device control package
        // yields false, so the Java API is used.
        private fun shouldUseDCNativeServiceApi(context: Context): Boolean {
            val pkgName = context.packageName
            val clientPersistent = context.isFlagEnabled(ApplicationInfo.FLAG_PERSISTENT)
            val dCNSPersistent = context.getMetadataValue(DEVICE_CONTROL_PACKAGE, NEO_PERSISTENT_KEY)

            // The launcher only needs the device control service to be persistent;
            // any other client must be persistent itself as well.
            val useNativeApi = if (pkgName == LAUNCHER_PACKAGE) {
                dCNSPersistent
            } else {
                (clientPersistent && dCNSPersistent)
            }

            Log.i(
                TAG,
                "Package: $pkgName, ClientPersistent: $clientPersistent, " +
                    "DCNSPersistent: $dCNSPersistent, UseNativeApi: $useNativeApi",
            )
            return useNativeApi
        }
    }
}
