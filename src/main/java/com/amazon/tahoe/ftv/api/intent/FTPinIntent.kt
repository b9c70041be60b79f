/*
 * An Intent for the PIN view action, limited to one package, that carries the ingress enum's name
 * as an extra.
 */
package com.amazon.tahoe.ftv.api.intent

import android.content.Intent
import com.amazon.tahoe.ftv.api.constants.FTIngress

class FTPinIntent(ingress: FTIngress = FTIngress.UNKNOWN) : Intent(ACTION_PIN_INTENT) {

    init {
        setPackage("com.amazon.tahoe")
        putExtra("ingress", ingress.name)
    }

    private companion object {
        private const val ACTION_PIN_INTENT = "com.amazon.tahoe.ftv.action.PIN_VIEW"
    }
}
