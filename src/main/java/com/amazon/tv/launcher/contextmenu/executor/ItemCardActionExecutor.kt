/*
 * Sends an item card action either to a deep link launch or to a plain intent dispatch, depending
 * on whether its intent action carries a deep link string extra. When parental controls lock app
 * launches, the deep link path first sends a PIN permission request. The link is then launched
 * later, from the success callback, and execute has already returned by that time.
 * launchDeepLinkIntent parses the link into an Intent, strips its selector and URI grant flags,
 * and refuses to start a target activity that resolves but is not exported. Actions without a deep
 * link are turned into an Intent and dispatched by launch mode, and any thrown error is logged
 * there rather than passed to the caller.
 */
package com.amazon.tv.launcher.contextmenu.executor

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.PersistableBundle
import android.util.Log
import com.amazon.firecard.action.AndroidIntentAction
import com.amazon.firecard.action.AndroidIntentAction.LaunchMode
import com.amazon.tv.cardflow.model.Intents
import com.amazon.tv.launcher.action.IExecutor
import com.amazon.tv.launcher.action.IExecutorCallback
import com.amazon.tv.launcher.action.MetricObjectsMap
import com.amazon.tv.launcher.action.metadata.BaseMetadata
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.contextmenu.action.ItemCardAction
import com.amazon.tv.launcher.parentalcontrols.PCONPermissionsReceiver
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager
import com.amazon.tv.util.Utils
import java.net.URISyntaxException
import javax.inject.Inject

class ItemCardActionExecutor
@Inject
constructor(private val parentalControlsManager: ParentalControlsManager) : IExecutor<ItemCardAction> {

    companion object {
        private val TAG = Utils.safeTag(ItemCardActionExecutor::class.java.simpleName)
    }

    override fun execute(
        context: Context,
        action: ItemCardAction,
        executorCallback: IExecutorCallback?,
        metricObjectsMap: MetricObjectsMap?,
        baseMetadata: BaseMetadata?,
    ) {
        // Only the extra's presence is checked, so an empty string still takes the deep link path.
        if (containsDeepLinkExtra(action.androidIntentAction)) {
            // When launches are locked, nothing starts synchronously; the launch waits for the PIN
            // request's success callback.
            if (parentalControlsManager.isAppLaunchLocked) {
                val callback: PCONPermissionsReceiver.PinResultCallback =
                    object : PCONPermissionsReceiver.PinResultCallback {
                        override fun onSuccess() {
                            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                                Log.i(TAG, "PCON request successful")
                            }
                            launchDeepLinkIntent(action.androidIntentAction, context)
                        }

                        // A failed PIN request drops the deep link, and only a log line records
                        // it.
                        override fun onFailure() {
                            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                                Log.e(TAG, "PCON request failed")
                            }
                        }
                    }

                // An empty bundle is passed as the display info for the request.
                val displayInfo = PersistableBundle()
                parentalControlsManager.sendPermissionRequest(
                    "pcon_requestId_app_launch",
                    displayInfo,
                    callback,
                )
            } else {
                launchDeepLinkIntent(action.androidIntentAction, context)
            }
        } else {
            handleItemCardIntent(action, context)
        }
    }

    // Returns true exactly when getStringExtra for the literal "deepLinkExtraKey" is non-null;
    // launchDeepLinkIntent reads the same key.
    private fun containsDeepLinkExtra(action: AndroidIntentAction): Boolean {
        // The deep link is carried as a string extra of the intent action
        if (action.getStringExtra("deepLinkExtraKey") != null) {
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(TAG, "Result of getStringExtra from DEEP_LINK_EXTRA_KEY is not null")
            }
            return true
        } else {
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(TAG, "Result of getStringExtra from DEEP_LINK_EXTRA_KEY is null")
            }
            return false
        }
    }

    // Only URISyntaxException and ActivityNotFoundException are caught here; any other exception
    // from parsing, resolving or starting reaches the caller.
    fun launchDeepLinkIntent(selectedAction: AndroidIntentAction, context: Context) {
        val deepLinkUrl: String? = selectedAction.getStringExtra("deepLinkExtraKey")

        try {
            // URI_INTENT_SCHEME parses the "intent:" URI form, so the component, extras and flags
            // of the resulting Intent can all come from the string.
            val deepLinkIntent: Intent = Intent.parseUri(deepLinkUrl, Intent.URI_INTENT_SCHEME)
            // With the selector cleared, resolution and launch use this Intent itself rather than
            // a nested selector Intent.
            deepLinkIntent.selector = null
            // These four grant flags are removed so that flags written into the URI do not hand
            // the started activity read, write, persistable or prefix URI access.
            deepLinkIntent.removeFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
            )
            // resolveActivity with flags 0 returns the activity the system would pick, or null
            // when nothing matches.
            val targetActivity = context.packageManager.resolveActivity(deepLinkIntent, 0)?.activityInfo
            // Only a resolved, non-exported target is refused; a null result still reaches
            // startActivity, and the ActivityNotFoundException below handles a missing target.
            if (targetActivity != null && !targetActivity.exported) {
                if (Logger.isLogEnabled(TAG, Log.WARN)) {
                    Log.w(TAG, "Deep Link Url resolves to a non-exported activity")
                }
                return
            }
            context.startActivity(deepLinkIntent)

            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "An Activity is fired through Deep Link Url")
            }
        } catch (e: URISyntaxException) {
            if (Logger.isLogEnabled(TAG, Log.WARN)) {
                Log.w(TAG, "Something goes wrong when parsing the deeplinkUrl", e)
            }
        } catch (e: ActivityNotFoundException) {
            if (Logger.isLogEnabled(TAG, Log.WARN)) {
                Log.w(TAG, "No activity found for the deeplinkUrl", e)
            }
        }
    }

    // runCatching catches any Throwable from Intents.fromAction or from the start and send calls,
    // so no dispatch failure escapes this method.
    private fun handleItemCardIntent(action: ItemCardAction, context: Context) {
        runCatching {
                val intent = Intents.fromAction(action.androidIntentAction)
                when (action.androidIntentAction.launchMode) {
                    LaunchMode.ACTIVITY -> context.startActivity(intent)
                    LaunchMode.BROADCAST ->
                        context.sendBroadcast(intent, action.androidIntentAction.receiverPermission)
                    // With a non-Activity context the safe cast yields null, and nothing is
                    // launched or logged.
                    LaunchMode.ACTIVITY_RESULT -> {
                        // startActivityForResult is only available on an Activity context
                        (context as? Activity)?.startActivityForResult(intent, 10)
                    }
                    LaunchMode.SERVICE -> context.startService(intent)
                    else ->
                        if (Logger.isLogEnabled(TAG, Log.WARN)) {
                            // Reached for any launch mode other than the four handled ones;
                            // nothing is dispatched.
                            Log.w(TAG, "Unknown launch mode: ${action.androidIntentAction.launchMode}")
                        }
                }
            }
            .onFailure {
                if (Logger.isLogEnabled(TAG, Log.WARN)) {
                    Log.w(TAG, "Failed to execute item card action", it)
                }
            }
    }
}
