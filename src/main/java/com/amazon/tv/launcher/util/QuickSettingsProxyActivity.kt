/*
 * Opens Quick Settings by sending a broadcast addressed to one package, then closes itself, so it
 * shows no screen of its own. On SDK levels below 34 it only logs and finishes. Any exception
 * thrown while sending is logged, and the activity still finishes through the finally block.
 */
package com.amazon.tv.launcher.util

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.amazon.tv.util.Utils

/**
 * A headless proxy Activity.
 * Inside [onCreate], it invokes QuickSettings broadcast and then finishes immediately,
 * so that QuickSettings is launched indirectly through this proxy.
 */
class QuickSettingsProxyActivity : Activity() {
    companion object {
        private val TAG = Utils.safeTag(QuickSettingsProxyActivity::class.java.simpleName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        invokeQuickSettings()
    }

    internal fun invokeQuickSettings() {
        // Below API 34 no broadcast is sent at all.
        if (Build.VERSION.SDK_INT < 34) {
            Log.d(TAG, "QuickSettings proxy not supported on SDK ${Build.VERSION.SDK_INT}")
            finish()
            return
        }
        try {
            Log.i(TAG, "Sending QuickSettings broadcast")
            // setPackage makes the broadcast explicit, so only receivers in that package get it.
            val intent = Intent("com.amazon.tv.quicksettings.ui.action.SETTING_ID_QS")
                .setPackage("com.amazon.tv.quicksettings.ui")
            sendBroadcast(intent)
        } catch (e: SecurityException) {
            Log.e(TAG, "Security exception while sending QuickSettings broadcast", e)
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error while sending QuickSettings broadcast", e)
        } finally {
            Log.i(TAG, "Finishing QuickSettingsProxyActivity")
            // Being in finally, finish runs after a successful send and after either caught
            // exception.
            finish()
        }
    }
}
