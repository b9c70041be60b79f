package com.amazon.tahoe.ftv.api.intent

import android.content.Intent
import com.amazon.tahoe.ftv.api.constants.FTIngress

/**
 * Opens the kids-mode settings screen of the FreeTime app, telling it where it was opened from.
 */
class FTSettingsIntent(ingress: FTIngress = FTIngress.UNKNOWN) : Intent(ACTION_SETTINGS_INTENT) {

    init {
        setPackage("com.amazon.tahoe")
        putExtra("ingress", ingress.name)
    }

    private companion object {
        private const val ACTION_SETTINGS_INTENT = "com.amazon.tahoe.ftv.action.SETTINGS_VIEW"
    }
}
