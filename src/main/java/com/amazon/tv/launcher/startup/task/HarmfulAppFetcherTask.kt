/*
 * Startup task that fetches harmful app info only when the remote setting enables the check. When
 * the check is disabled, it logs at info level and returns without resolving the fetcher.
 */
package com.amazon.tv.launcher.startup.task

import android.util.Log
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.harmfulapps.HarmfulAppInfoFetcher
import com.amazon.tv.util.Utils
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class HarmfulAppFetcherTask @Inject constructor(
        private val harmfulAppsFetcher: dagger.Lazy<HarmfulAppInfoFetcher>,
        private val remoteSettings: dagger.Lazy<RemoteSettings>
) : Runnable {

    companion object {
        private val TAG = Utils.safeTag(HarmfulAppFetcherTask::class.java.simpleName)
    }

    override fun run() {
        // On this early-return path the fetcher lazy is never resolved, so a disabled check
        // creates no fetcher.
        if (!remoteSettings.get().harmfulAppCheckEnabled.value) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Harmful App check disabled by Arcus. Harmful app list will not be fetched from ADEP.")
            }
            return
        }
        // runBlocking holds the calling thread until loadHarmfulAppInfo finishes, so run returns
        // only after the fetch completes or throws.
        runBlocking {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Fetching list of installed harmful apps from ADEP")
            }
            val fetcher = harmfulAppsFetcher.get()
            fetcher.loadHarmfulAppInfo()
        }
    }
}
