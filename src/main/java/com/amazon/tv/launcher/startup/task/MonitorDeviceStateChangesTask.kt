/*
 * Startup task that wires display-capability changes to the launcher, registers a locale-change
 * receiver and loads the endpoint config cache. The anonymous listener keeps the last known Ultra
 * HD mode and HDR types in LauncherSettings through its getters and setters. When a reported
 * status differs from those stored values, it calls setRequestContexts(true) on the application.
 * All dependencies are dagger Lazy, so none is created until run calls get().
 */
package com.amazon.tv.launcher.startup.task

import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.tracing.Trace
import com.amazon.tv.LauncherSettings
import com.amazon.tv.launcher.BuellerApplication
import com.amazon.tv.launcher.display.DisplayCapabilities
import com.amazon.tv.launcher.routing.EndpointConfigCache
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.LocaleChangeReceiver
import com.amazon.tv.launcher.util.safeTag
import dagger.Lazy
import javax.inject.Inject

class MonitorDeviceStateChangesTask @Inject constructor(
    private val buellerApplication: Lazy<BuellerApplication>,
    private val endpointConfigCache: Lazy<EndpointConfigCache>,
    private val displayCapabilities: Lazy<DisplayCapabilities>,
    private val launcherSettings: Lazy<LauncherSettings>
) : Runnable {

    override fun run() {
        // The section is closed in finally, so an exception from any step still ends it.
        Trace.beginSection("FTVL.App.MonitorDeviceStateChange")
        try {
            displayCapabilities.get().setDeviceChangedHandler(object :
                DisplayCapabilities.IDeviceInfoChangedListener {

                override fun onUltraHdStatusChanged(
                    deviceHasUltraHDSupport: DisplayCapabilities.UltraHDSupport,
                    supportedHdrTypes: String?
                ) {
                    // Both sides of the comparison are read from LauncherSettings through the
                    // getters below. Any difference triggers the reset, including null versus
                    // non-null HDR strings. For example, a stored "DISABLED" reads as UNAVAILABLE,
                    // so a reported UNAVAILABLE with unchanged HDR types does nothing.
                    if (deviceHasUltraHDSupport != lastKnownUltraHdMode || supportedHdrTypes != lastKnownSupportedHdrTypes) {
                        Log.d(
                            TAG,
                            "Due to DeviceInfo ultraHD or Hdr support change calling reset on MediaBrowse cache"
                        )
                        buellerApplication.get().setRequestContexts(true)
                        Log.d(TAG, "DeviceInfo reset complete")
                    }
                }

                override fun getLastKnownUltraHdMode(): DisplayCapabilities.UltraHDSupport {
                    val ultraHDMode: String? = launcherSettings.get().ultraHDMode
                    // Null and "DISABLED" both map to UNAVAILABLE. Any other string goes to
                    // valueOf, which throws IllegalArgumentException unless it is exactly an
                    // UltraHDSupport constant name.
                    return if (ultraHDMode == null || ultraHDMode == "DISABLED") {
                        DisplayCapabilities.UltraHDSupport.UNAVAILABLE
                    } else {
                        DisplayCapabilities.UltraHDSupport.valueOf(ultraHDMode)
                    }
                }

                override fun getLastKnownSupportedHdrTypes(): String? =
                    launcherSettings.get().hdrCapabilities

                override fun setLastKnownUltraHdMode(lastKnownUltraHDMode: DisplayCapabilities.UltraHDSupport) {
                    // Stores the enum name, so getLastKnownUltraHdMode can turn it back into the
                    // same constant with valueOf.
                    launcherSettings.get().ultraHDMode = lastKnownUltraHDMode.name
                }

                override fun setLastKnownSupportedHdrTypes(supportedHdrTypes: String?) {
                    launcherSettings.get().hdrCapabilities = supportedHdrTypes
                }
            })
            buellerApplication.get()
                .registerReceiver(
                    LocaleChangeReceiver(),
                    IntentFilter(Intent.ACTION_LOCALE_CHANGED)
                )
            endpointConfigCache.get().load()
        } finally {
            Trace.endSection()
        }
    }

    companion object {
        private val TAG = MonitorDeviceStateChangesTask::class.safeTag()
    }
}
