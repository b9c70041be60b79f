/*
 * Lets a caller suspend until the recommendation consumer service first reports a connection state
 * change, either connected or disconnected.
 */
package com.amazon.tv.launcher.sale

import android.util.Log
import com.amazon.media.recommendations.ServiceStateListener
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils
import kotlinx.coroutines.CompletableDeferred

/**
 * Listener for determination of a bounded state of consumer service.
 **/
class SaleRecommendationListener : ServiceStateListener {
    /**
     * Completes on the first callback only; later `complete` calls have no effect.
     */
    val deferredCall = CompletableDeferred<Unit>()
    override fun onConnected() {
        deferredCall.complete(Unit)
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(TAG, "Service is bounded")
    }

    override fun onDisconnected() {
        // Waiters also resume on disconnect, so a finished await does not by itself mean the
        // service is bound.
        deferredCall.complete(Unit)
        if (Logger.isLogEnabled(TAG, Log.ERROR)) Log.e(TAG, "Service is unbounded")
    }

    companion object {
        private val TAG = Utils.safeTag(SaleRecommendationListener::class.java.simpleName)
    }
}
