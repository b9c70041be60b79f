package com.amazon.ftv.profilepickersharedlib.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PatternMatcher

class ProfileEventBroadcastReceiver(private val eventHandler: ProfileEventHandler) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        eventHandler.onReceiveEvent(intent?.action)
    }

    interface ProfileEventHandler {
        fun onReceiveEvent(action: String?)
    }

    companion object {
        val FILTER = IntentFilter().apply {
            addAction("com.amazon.prism.ACTION_PROFILE_ENROLLED")
            addAction("com.amazon.prism.ACTION_PROFILE_UNENROLLED")
            addAction("com.amazon.prism.ACTION_PROFILE_UPDATED")
            addAction("com.amazon.prism.ACTION_PROFILE_REMOVED")
            addDataPath("/PCA_FIRE_TV", PatternMatcher.PATTERN_LITERAL)
            addDataScheme("content")
            // A null port lets the authority match with any port.
            addDataAuthority("prism.amazon.com", null)
            addCategory("com.amazon.prism.LOCAL_EVENTS")
            addCategory("com.amazon.prism.REMOTE_EVENTS")
        }
    }
}
