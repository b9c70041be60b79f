/*
 * Passes user-location-changed broadcasts to UserLocationRetrievalTask, which is resolved lazily
 * on the first delivery. Registration admits only senders holding the permission in
 * BROADCAST_IG_OOB.
 */
package com.amazon.tv.launcher.startup.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.amazon.tv.launcher.startup.UserLocationRetrievalTask
import com.amazon.tv.launcher.util.safeTag
import dagger.Lazy
import javax.inject.Inject

class UserLocationChangedBroadcastReceiver @Inject constructor(
    private val applicationContext: Lazy<Context>,
    private val userLocationRetrievalTask: Lazy<UserLocationRetrievalTask>
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent is dropped. The action is not checked because a dynamically registered
        // receiver only gets intents matching its filter.
        intent?.let {
            userLocationRetrievalTask.get().handleUserLocationChangedBroadcast(it)
        }
    }

    fun registerReceiver(context: Context) {
        // The null scheduler means onReceive, and so the task's handler call, runs on the main
        // thread.
        context.registerReceiver(
            this,
            IntentFilter("com.amazon.tv.launcher.UserLocationChanged"),
            BROADCAST_IG_OOB,
            null
        )
    }

    companion object {
        private val TAG = UserLocationChangedBroadcastReceiver::class.safeTag()
        private const val BROADCAST_IG_OOB = "com.amazon.device.permission.SEND_OOBE_REGISTRATION"
    }
}
