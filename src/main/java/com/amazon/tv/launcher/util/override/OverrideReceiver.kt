/*
 * Runs debug tasks requested by broadcast. onReceive ignores any other action, matches the Task
 * extra case-insensitively, and then either shortens the TTL of the media browse caches using the
 * Value extra or dumps image cache debug information. Each recognized task is framed by Start and
 * Stop toasts that are also logged. An unknown or missing task gets an error toast showing the
 * intent URI, and no Stop message follows. registerReceiver subscribes this instance to the action
 * at run time.
 */
package com.amazon.tv.launcher.util.override

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import android.widget.Toast
import com.amazon.tv.launcher.images.cache.ImageCache
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext
import java.util.Locale
import kotlin.math.abs

class OverrideReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "OverrideReceiver"

        private const val INTENT_ACTION = "com.amazon.tv.launcher.util.OVERRIDE"

        private const val TASK_EXTRA = "Task"
        private const val VALUE_EXTRA = "Value"

        private const val REQUEST_REDUCE_MEDIA_BROWSE_CACHE_TTL = "reducemediabrowsecachettl"
        private const val IMAGE_DEBUG = "image_debug"
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != INTENT_ACTION) {
            return
        }

        val task = intent.getStringExtra(TASK_EXTRA)
        val value = intent.getStringExtra(VALUE_EXTRA)

        // Shown before the task is checked, so an invalid task also shows it, reading "null -
        // Start" when the extra is absent.
        toastAndLog(context, "$task - Start")

        // Locale.ROOT keeps the lowercase match independent of the device language.
        when (task?.lowercase(Locale.ROOT)) {
            REQUEST_REDUCE_MEDIA_BROWSE_CACHE_TTL -> {
                reduceMediaBrowseCacheTTL(value)
            }
            IMAGE_DEBUG -> {
                ImageCache.get().dumpDebugInfo()
            }
            else -> {
                val message = "Invalid intent received: ${intent.toUri(0)}"
                toastAndLog(context, message)
                return
            }
        }

        toastAndLog(context, "$task - Stop")
    }

    fun registerReceiver(context: Context) {
        val intentFilter = IntentFilter(INTENT_ACTION)
        context.registerReceiver(this, intentFilter)
    }

    /**
     * @param intervalSecondsStr The value intended of reducing the TTL. If an invalid value is supplied,
     * all cache will be deleted.
     */
    private fun reduceMediaBrowseCacheTTL(intervalSecondsStr: String?) {
        // A missing or non-numeric value such as "abc" becomes Long.MAX_VALUE, the largest
        // possible reduction.
        val intervalSeconds = intervalSecondsStr
            ?.toLongOrNull()
            ?: Long.MAX_VALUE

        // A negative value such as "-30" reduces the TTL by 30 seconds, like "30".
        val absIntervalSeconds = abs(intervalSeconds)

        Log.i(TAG, "Reducing media browse cache TTL for all entries by $absIntervalSeconds seconds...")

        MediaBrowseCacheContext.getInstance().let {
            it.firstLevelCache.reduceTtlForAllEntries(absIntervalSeconds)
            // The second-level cache may be absent, in which case only the first level is reduced.
            it.secondLevelCache?.reduceTtlForAllEntries(absIntervalSeconds)
        }
    }

    /**
     * Displays a Toast message and logs the same message to Logcat
     *
     * @param context The context used to show the Toast
     * @param message The message to be logged
     */
    private fun toastAndLog(context: Context, message: String) {
        Toast.makeText(
            context,message, Toast.LENGTH_LONG
        )?.show()
        Log.i(TAG, message)
    }
}
