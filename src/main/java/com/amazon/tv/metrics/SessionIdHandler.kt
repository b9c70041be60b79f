package com.amazon.tv.metrics

import android.util.Log
import com.amazon.client.metrics.MetricsFactory
import com.amazon.identity.auth.device.api.MAPAccountManager
import com.amazon.tv.LauncherSettings
import com.amazon.tv.util.Utils
import java.math.BigInteger
import timber.log.Timber

/**
 * Session id source: the MetricsFactory when one is given (cached in LauncherSettings), otherwise
 * an id derived from the MAP account. Failures fall back to "123-1234567-1234567".
 */
class SessionIdHandler(
    private val mMapAccountManager: MAPAccountManager,
    private val mMetricsFactory: MetricsFactory?,
) {
    private var mSessionId: String? = null
    private var mCurrentState = State.UNLOADED
    private val mInitTime = System.currentTimeMillis()

    /**
     * LOCAL means the id came from the local cache and is not yet confirmed by metrics. CONFIRMED
     * stops all further lookups.
     */
    private enum class State { UNLOADED, LOCAL, CONFIRMED }

    companion object {
        private val TAG = Utils.safeTag(SessionIdHandler::class.java.simpleName)

        /**
         * This sessionID is not guaranteed to be unique.
         *
         * @param directedId to use to generate the sessionID
         * @return a unique (most probably) sessionID for the given key.
         */
        private fun generateSessionId(directedId: String): String {
            return try {
                // Dots are stripped because base-36 parsing accepts only digits and letters. Any
                // other character throws, which yields the default id.
                var digitDirectedId = directedId.replace(
                        "\\.".toRegex(),
                        ""
                    )
                val bigInteger = BigInteger(digitDirectedId, 36)
                digitDirectedId = bigInteger.toString(10)
                // Keeps the last 17 decimal digits and zero-pads shorter values, so "42" becomes
                // "00000000000000042".
                digitDirectedId = digitDirectedId.takeLast(17).padStart(17, '0')
                val sb = StringBuilder(digitDirectedId)
                // The second index already counts the first dash, giving a 3-7-7 layout:
                // "12345678901234567" becomes "123-4567890-1234567".
                sb.insert(3, '-').insert(11, '-')
                sb.substring(0, 19)
            } catch (e: Exception) {
                Log.e(TAG, "Error while generating the unique sessionID, using a default one.")
                "123-1234567-1234567" // Return session string
            }
        }
    }

    private val sessionIdFromCustomerId: String
        get() {
            Log.d(TAG, "getSessionIdFromCustomerId")
            val deviceId = mMapAccountManager.account
            return if (deviceId == null || deviceId.isEmpty()) {
                Log.e(TAG, "DirectedId is null or empty, returning default session id")
                "123-1234567-1234567" // Return session string
            } else {
                generateSessionId(deviceId)
            }
        }

    private val sessionIdFromMetrics: String?
        // MetricFactory can return the sessionID as null or empty string,
        // check both cases here.
        get() = mMetricsFactory?.sessionID?.takeIf { it.isNotEmpty() }

    private val sessionIdFromMetricsFactory: String
        get() {
            Log.d(TAG, "getSessionIdFromMetricsFactory")
            // UNLOADED and LOCAL retry metrics on every call, so a cached id can later be replaced
            // by the metrics one.
            when (mCurrentState) {
                State.UNLOADED, State.LOCAL -> {
                    loadSessionId()
                    mSessionId?.let { return it }
                }
                State.CONFIRMED -> return mSessionId ?: "123-1234567-1234567"
            }
            // The elvis only triggers the log when no id was found.
            mSessionId
                ?: Timber.d("Request for sessionId failed after ${System.currentTimeMillis() - mInitTime}ms")
            return mSessionId ?: "123-1234567-1234567"
        }

    private fun loadSessionId() {
        sessionIdFromMetrics?.let {
            mSessionId = it
            val localSid: String? = LauncherSettings.getInstance().metricsSessionId
            Timber.d(
                "SessionId confirmed from metrics $it ${System.currentTimeMillis() - mInitTime}ms"
            )

            // A different non-null cached id is reported as unexpected. Either way, the cache is
            // overwritten with the metrics id.
            if (it != localSid) {
                if(localSid != null) {
                    Timber.wtf("Unexpected change in Metrics SessionId")
                }
                Timber.d("updating SessionId in local cache")
                LauncherSettings.getInstance().metricsSessionId = it
            }
            mCurrentState = State.CONFIRMED
        }
        // The local cache is read only when metrics gave nothing and nothing was loaded before.
        if(mCurrentState == State.UNLOADED) {
            LauncherSettings.getInstance().metricsSessionId?.let {
                Timber.d(
                    "SessionId load from local $it ${System.currentTimeMillis() - mInitTime}ms"
                )
                mSessionId = it
                mCurrentState = State.LOCAL
            }
        }
    }

    // Direct query if MetricFactory is available otherwise fallback to customerId
    fun getSessionId(): String {
        return if (mMetricsFactory == null) {
            // This is a special case. For devices without MetricFactory, we will use
            // MAP to get the customer ID and generate Id based on that.
            // There is a potential to overlap sessionIds between devices.
            sessionIdFromCustomerId
        } else {
            sessionIdFromMetricsFactory
        }
    }
}
