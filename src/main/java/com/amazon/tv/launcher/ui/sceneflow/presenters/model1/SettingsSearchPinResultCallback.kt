/*
 * After a successful parental-control PIN check, opens the settings search screen in the settings
 * package, but only if an activity there handles the action.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1

import android.content.Intent
import android.util.Log

import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.parentalcontrols.PCONPermissionsReceiver

internal class SettingsSearchPinResultCallback(private val presenter: SettingsNodePresenterDI) : PCONPermissionsReceiver.PinResultCallback {
    override fun onFailure() {
        if (Logger.isLogEnabled(SettingsNodePresenterDI.TAG, Log.INFO)) {
            Log.i(SettingsNodePresenterDI.TAG, "PCON pin authorization failed")
        }
    }

    override fun onSuccess() {
        val intent = Intent("com.amazon.tv.device.settings.action.SEARCH_SETTINGS")
        intent.setPackage("com.amazon.tv.settings.v2")
        // NEW_TASK is required when startActivity is called from a context that is not an
        // Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // If nothing resolves the intent, nothing is started, which avoids
        // ActivityNotFoundException.
        if (presenter.context.packageManager?.let { intent.resolveActivity(it) } != null) {
            presenter.context.startActivity(intent)
        }
    }
}
