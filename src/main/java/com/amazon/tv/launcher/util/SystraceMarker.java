/*
 * Emits named instant markers into the system trace as zero-length sections that are begun and
 * ended at once. It does so only when the tag is loggable at INFO and the remote SYSTRACE_LOGGING
 * setting is on.
 */
package com.amazon.tv.launcher.util;

import android.os.Trace;
import android.util.Log;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.util.Utils;

public class SystraceMarker {
    private static final String TAG = Utils.safeTag(SystraceMarker.class.getSimpleName());
    private RemoteSettings mRemoteSettings;

    public SystraceMarker(RemoteSettings remoteSettings) {
        mRemoteSettings = remoteSettings;
    }

    public void putTraceMark(String sectionName) {
        // Both gates are checked on every call; the setting value is not cached here.
        if (Utils.isSafeLoggable(TAG, Log.INFO) && mRemoteSettings.getSYSTRACE_LOGGING().getValue()) {
            Log.i(TAG, "sectionName: " + sectionName);
            Trace.beginSection(sectionName);
            Trace.endSection();
        }
    }

    public void traceMarkHome() {
        putTraceMark("Home_Rendered");
    }

    public void traceMarkNavBar() {
        putTraceMark("Navbar_Rendered");
    }
}
