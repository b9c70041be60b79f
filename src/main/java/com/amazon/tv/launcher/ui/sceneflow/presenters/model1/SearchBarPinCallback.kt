/*
 * Handles the result of a parental-control PIN check. On success, it opens the search settings
 * screen in a new task. On failure, it only logs, and only when info logging is enabled for the
 * tag.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1

import android.content.Intent
import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.parentalcontrols.PCONPermissionsReceiver

internal class SearchBarPinCallback(
    private val base: SettingsNodePresenterDIBase
) : PCONPermissionsReceiver.PinResultCallback {
    override fun onSuccess() {
        Intent("com.amazon.tv.device.settings.action.SEARCH_SETTINGS").run {
            setPackage("com.amazon.tv.settings.v2")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Resolving first means the activity is started only if some app handles the intent;
            // otherwise nothing happens.
            val componentName = base.context.packageManager?.let { this@run.resolveActivity(it) }
            if (componentName != null) {
                base.context.startActivity(this)
            }
        }
    }

    override fun onFailure() {
        if (Logger.isLogEnabled(SettingsNodePresenterDIBase.TAG, Log.INFO)) {
            Log.i(SettingsNodePresenterDIBase.TAG, "PCON pin authorization failed")
        }
    }
}
