package com.amazon.tv.alberto.util

import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.min

/**
 * Token bucket for payloads. It starts full at the max token count, and each accepted payload
 * spends one token.
 */
class RateLimiter @Inject constructor(
    private val remoteSettings: RemoteSettings,
){

    private var tokenCount: Int
    private var tokenIncrementCount: Int
    private val tokenIncrementDuration: Int

    /**
     * nanoTime is monotonic, so wall-clock changes do not affect elapsed time.
     */
    private var systemTimeRetriever = { System.nanoTime() }

    private var lastUpdatedTokenTime: Long

    init {
        tokenCount = remoteSettings.ALBERTO_RATE_LIMITING_MAX_TOKEN_COUNT.value
        tokenIncrementCount = remoteSettings.ALBERTO_RATE_LIMIT_TOKEN_INCREMENT_COUNT.value
        tokenIncrementDuration = remoteSettings.ALBERTO_RATE_LIMIT_TOKEN_INCREMENT_DURATION_SECONDS.value
        // This relies on systemTimeRetriever being initialized first, which holds because it is
        // declared above this block.
        lastUpdatedTokenTime = systemTimeRetriever()
    }

    @Synchronized
    private fun updateTokenCount() {
        // calculate elapsed time since last payload in seconds
        val currentSystemTime = systemTimeRetriever()
        val elapsedTimeInSeconds = TimeUnit.NANOSECONDS.toSeconds(
            currentSystemTime - lastUpdatedTokenTime
        )
        Logger.i(TAG, "Elapsed Time Since Last Payload In Seconds: $elapsedTimeInSeconds")

        // Tokens are only added once at least tokenIncrementDuration seconds have passed and
        // the bucket is below the max token count. tokenIncrementCount tokens are added per
        // elapsed minute, the result is capped at the max token count and the timer is reset
        // once tokens are added.
        if (
            elapsedTimeInSeconds >= tokenIncrementDuration &&
            tokenCount < remoteSettings.ALBERTO_RATE_LIMITING_MAX_TOKEN_COUNT.value) {
            // Only whole minutes count, and the remainder is dropped when the timer resets.
            // Example: 150 s elapsed with an increment of 2 gives 2 minutes and 4 tokens, capped
            // at the max.
            val additionalTokens = TimeUnit.SECONDS.toMinutes(elapsedTimeInSeconds).toInt()
            tokenCount += (additionalTokens * tokenIncrementCount)
            tokenCount = min(remoteSettings.ALBERTO_RATE_LIMITING_MAX_TOKEN_COUNT.value, tokenCount)
            if (additionalTokens > 0) {
                lastUpdatedTokenTime = currentSystemTime
            }
        }
    }

    @Synchronized
    fun shouldRateLimitPayload(): Boolean {
        // Refilling first lets the time elapsed up to this request count before the token check.
        updateTokenCount()
        Logger.i(TAG, "Updated Token Bucket Count: $tokenCount")

        if (tokenCount == 0) {
            Logger.i(TAG, "Token Bucket Count is 0. Rate Limit request.")
            return true
        } else {
            tokenCount -= 1
        }
        return false
    }

    companion object {
        private val TAG = Utils.safeTag(RateLimiter::class.java.simpleName)
    }
}
