/*
 * When run, hands the media-browse HTTP utilities a Naatyam instance, but only if the package
 * manager reports the matching system feature; otherwise it changes nothing. The check runs inside
 * a trace section that is closed in finally.
 */
package com.amazon.tv.launcher.startup.task

import android.content.Context
import androidx.tracing.Trace
import com.amazon.naatyam.Naatyam
import com.amazon.tv.mediabrowse.http.MediaBrowseHttpUtils
import dagger.Lazy
import javax.inject.Inject

class SystemFeaturesCheckTask @Inject constructor(
        private val context: Lazy<Context>
) : Runnable {

    override fun run() {
        Trace.beginSection("FTVL.App.CheckSystemFeatures")
        try {
            val packageManager = context.get().packageManager
            if (packageManager.hasSystemFeature("com.fireos.sdk.naatyamlib")) {
                MediaBrowseHttpUtils.setNaatyam(Naatyam.getInstance(context.get()))
            }
        } finally {
            Trace.endSection()
        }
    }
}
