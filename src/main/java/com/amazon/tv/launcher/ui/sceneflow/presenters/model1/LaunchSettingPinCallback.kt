/*
 * Launches the held intent through the presenter once a parental-control PIN check succeeds.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1

import android.content.Intent

import com.amazon.tv.launcher.parentalcontrols.PCONPermissionsReceiver

internal class LaunchSettingPinCallback(private val presenter: SettingsNodePresenterDI, private val launchIntent: Intent) : PCONPermissionsReceiver.PinResultCallback {
    override fun onFailure() {

    }

    override fun onSuccess() {
        presenter.launchSetting(launchIntent)
    }
}
