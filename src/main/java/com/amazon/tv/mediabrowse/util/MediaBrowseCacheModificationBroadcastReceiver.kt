/*
 * Receives media-browse cache modification broadcasts and passes each intent, by its action, to a
 * handler from the factory, which works on the injected cache context. onReceive first runs
 * handleIntent and then copies the handler's result code and data into the broadcast result. An
 * unknown action cancels the broadcast, and a null action leaves the result untouched.
 */
package com.amazon.tv.mediabrowse.util

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext
import com.amazon.tv.mediabrowse.util.mbrowse.handlers.MediaBrowseCacheActionHandlerFactory
import dagger.android.AndroidInjection
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MediaBrowseCacheModificationBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var handlerFactory: MediaBrowseCacheActionHandlerFactory

    @Inject
    lateinit var mediaBrowseCacheContext: MediaBrowseCacheContext

    /**
     * A null action only logs a warning and returns. When the handler returns false, the cancelled
     * code is set on the handler, not on this receiver, and onReceive copies it over afterwards.
     */
    fun handleIntent(intent: Intent) {
        val action = intent.action
        if (action == null) {
            if (Logger.isLogEnabled(TAG, Log.WARN)) {
                Log.w(TAG, "Intent action cannot be null")
            }
            return
        }

        val handler = handlerFactory.getHandler(action)
        if (handler != null) {
            if (Logger.isLogEnabled(TAG, Log.WARN)) {
                Log.w(TAG, "Found handler for action: $action")
            }
            val startTime = System.currentTimeMillis()
            val success = handler.handle(intent, mediaBrowseCacheContext)

            if (!success) {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Handler failed for action: $action")
                }
                handler.setResultCode(Activity.RESULT_CANCELED)
            }
        } else {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Unrecognized intent action: $action")
            }
            // With no handler, the cancelled code goes straight onto this receiver's broadcast
            // result.
            setResultCode(Activity.RESULT_CANCELED)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Injection must happen first, since handleIntent reads both lateinit fields.
        AndroidInjection.inject(this, context)
        handleIntent(intent)

        // Copy the handler's result code and data into the broadcast result
        val action = intent.action
        if (action != null) {
            // The result comes from whatever handler the factory returns for this action now. Null
            // result data leaves the broadcast's data unchanged.
            val handler = handlerFactory.getHandler(action)
            if (handler != null) {
                val resultCode = handler.getResultCode()
                val resultData = handler.getResultData()
                setResultCode(resultCode)
                if (resultData != null) {
                    setResultData(resultData)
                }
                if (Logger.isLogEnabled(TAG, Log.WARN)) {
                    Log.w(TAG, "Setting broadcast result: code=$resultCode, data=$resultData")
                }
            }
        }
    }

    companion object {
        private val TAG = Logger.getTag("MediaBrowseCacheModificationBroadcastReceiver")
    }
}
