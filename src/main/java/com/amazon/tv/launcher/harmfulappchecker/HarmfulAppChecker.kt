/*
 * Decides from an item card whether the app it opens should be reported as harmful, and if so
 * broadcasts that. checkAndBroadcastHarmfulAppIntent resolves the card's destination package
 * through getDestinationPackage, asks shouldSendHarmfulBroadcast about it, and only then builds
 * and sends the intent. A card whose package can't be resolved returns false without any check.
 */
package com.amazon.tv.launcher.harmfulappchecker

import amazon.content.pm.AmazonPackageManager

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.amazon.firecard.action.AndroidIntentAction
import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils

import javax.inject.Inject

class HarmfulAppChecker @Inject constructor(private val context: Context) {

    companion object {
        private val TAG = Utils.safeTag(HarmfulAppChecker::class.java.simpleName)
        private var packageManager: AmazonPackageManager? = null
    }

    init {
        if (context.packageManager.hasSystemFeature("com.fireos.sdk.amazon_package_manager")) {
            packageManager = context.packageManager as? AmazonPackageManager
        }
    }

    private fun isAppHarmful(packageName: String): Boolean {
        return false
    }

    private fun isAppDisabled(packageName: String): Boolean {
        return false
    }

    /**
     * Prefers the primary action's explicit package; when that is null or blank, it falls back to
     * the "p" query parameter of the action's URI. An action with neither gives null. For example,
     * a URI ending in ?p=com.example.app yields com.example.app.
     */
    private fun getDestinationPackage(cardItem: ItemCard): String? {
        val androidAppAction = cardItem.templateData.primaryAction as? AndroidIntentAction
        val destinationPackage = androidAppAction?.`package`
        if (destinationPackage.isNullOrBlank()) {
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(TAG, "Primary Action Intent package is null or blank")
            }
            // Package might be passed as the "p" query parameter of the Intent URI
            return androidAppAction?.uri?.let { uri ->
                val uriPackage = Uri.parse(uri).getQueryParameter("p")
                uriPackage
            }
        } else {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Destination Package returned is: ${androidAppAction?.`package`}")
            }
            return androidAppAction?.`package`
        }
    }

    fun shouldSendHarmfulBroadcast(destinationPackage: String): Boolean {
        // Both checks must hold, and && skips isAppDisabled when isAppHarmful returns false.
        return isAppHarmful(destinationPackage) && isAppDisabled(destinationPackage)
    }

    fun checkAndBroadcastHarmfulAppIntent(itemCard: ItemCard): Boolean {
        getDestinationPackage(itemCard)?.let { destinationPackage ->
            if (shouldSendHarmfulBroadcast(destinationPackage)) {
                // setPackage restricts delivery to that one package, and the extras carry the
                // checked package name to the receiver.
                val intent = Intent("com.amazon.adep.action.LAUNCH_HARMFUL_APP")
                    .setPackage("com.amazon.adep")
                    .putExtra("abort_state", true)
                    .putExtra("reason", "reason_app_harmful")
                    .putExtra("package_name", destinationPackage)
                context.sendBroadcast(intent)
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "Harmful app intent has been broadcast for Card title: ${itemCard.title}")
                }
                // This is the only path that returns true, so true means the broadcast was sent.
                return true
            }
        }

        return false
    }

}
