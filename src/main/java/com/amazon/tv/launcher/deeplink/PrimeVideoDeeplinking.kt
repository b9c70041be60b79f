/*
 * Recognizes deeplink intents by a fixed list of URI prefixes, and adds a click timestamp to an
 * intent's URI as a query parameter.
 */
package com.amazon.tv.launcher.deeplink

import android.content.Intent

object PrimeVideoDeeplinking {

    object Companion {
        internal val PV_DEEPLINKS = listOf(
            "amzn://pvde",
            "amzn://firebat",
            "amzn://avod"
        )
    }

    fun isPrimeVideoDeeplink(intent: Intent): Boolean {
        val data = intent.data ?: return false
        val str = data.toString()
        // This is a plain string prefix match, so any longer URI that begins with a listed prefix
        // also counts.
        return Companion.PV_DEEPLINKS.any { str.startsWith(it) }
    }


    fun addClickTime(intent: Intent, clickTimeMillis: Long) {
        val data = intent.data ?: return
        // An existing clickTimeMillis is kept, so repeated calls never append a second value.
        if (data.getQueryParameter("clickTimeMillis") != null) return
        intent.data = data.buildUpon()
            .appendQueryParameter("clickTimeMillis", clickTimeMillis.toString())
            .build()
    }


}
