package com.amazon.tv.launcher.featuredrotator.util

import android.content.Context
import android.util.Log
import com.amazon.ambient.service.AmbientManager
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * AmbientWrapper to handle ambient null cases
 */
class AmbientWrapper @Inject constructor(
    private val context: Context,
    coroutineContextProvider: CoroutineContextProvider
) {

    /**
     * Scope to run suspend functions related to this class
     */
    private val coroutineScope = CoroutineScope(coroutineContextProvider.default)

    private val isAmbientSupported by lazy {
        context.packageManager.hasSystemFeature("com.fireos.sdk.amazon_ambient_service")
    }

    /**
     * Check if the launcher is under the ambient mode. Any error from the Ambient library is logged
     * and treated as not being in ambient mode.
     */
    suspend fun isInAmbient(): Boolean = coroutineScope.async {
        // Checked first so devices without the ambient service feature never call the Ambient
        // library; the lazy lookup runs once per instance.
        if (!isAmbientSupported) {
            return@async false
        }
        return@async try {
            // A null manager counts as not in ambient, and any Throwable is caught, so callers
            // never receive an exception from this call.
            AmbientManager.getAmbientManager(context)?.isInAmbient ?: false
        } catch (e: Throwable) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "AmbientManager is not available: $e")
            }
            false
        }
    }.await()

    companion object {
        private val TAG = Logger.getTag(AmbientWrapper::class.java.simpleName)
    }
}
