/*
 * Builds the adaptive retry chain used for server errors, in two overloads that differ only in
 * where the tuning values come from. One reads a config manager, with a default given for each
 * key, and the other reads remote settings. Both configure the builder in the same order and retry
 * on the same two exception types, whether thrown directly or found as a cause.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.coral.retry.strategy.CallListeningRetryStrategyChain;
import com.amazon.tv.config.IConfigManager;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.mediabrowse.adaptiveRetry.LauncherAdaptiveRetryStrategyBuilder;
import com.amazon.tv.mediabrowse.exception.FailResponseRetryableException;
import com.amazon.tv.mediabrowse.exception.MBContextChangeRetryableException;
import com.google.common.collect.ImmutableList;

import javax.inject.Inject;

public class SeverErrorRetryStrategyFactory {
    /**
     * The factory holds no state, so a single injected instance can serve calls to both overloads.
     */
    @Inject
    public SeverErrorRetryStrategyFactory() {
    }

    public CallListeningRetryStrategyChain buildAdaptiveRetryStrategyForServerError(IConfigManager configManager) {
        // The same list feeds withRetryOn and withRetryIncludingCause, so a failure matches
        // whether it is one of these types itself or carries one in its cause chain.
        ImmutableList retryableExceptions = ImmutableList.copyOf(new Class[]{FailResponseRetryableException.class, MBContextChangeRetryableException.class});
        // The second argument of each lookup is its default: 150 ms retry delay, 10,000 ms total
        // elapsed limit, refill rate 10, 4 attempts and 15 retries.
        return (CallListeningRetryStrategyChain) ((LauncherAdaptiveRetryStrategyBuilder) new LauncherAdaptiveRetryStrategyBuilder().withRetryDelayMillis(configManager.getLong("RETRY_DELAY_MILLIS", 150L)).withMaxElapsedTimeMillis(configManager.getLong("MAX_ELAPSED_TIME_MILLIS", 10000L)).withQuotaRefillRate(configManager.getLong("QUOTA_REFILL_RATE", 10L)).withMaxAttempts(configManager.getInt("MAX_ATTEMPTS", 4)).withMaxRetryCount(configManager.getLong("MAX_RETRY_COUNT", 15L))).withRetryOn(retryableExceptions).withRetryIncludingCause(retryableExceptions).build();
    }

    public CallListeningRetryStrategyChain buildAdaptiveRetryStrategyForServerError(RemoteSettings remoteSettings) {
        ImmutableList retryableExceptions = ImmutableList.copyOf(new Class[]{FailResponseRetryableException.class, MBContextChangeRetryableException.class});
        // No defaults appear here; each limit is taken from the matching remote setting's current
        // value at the moment the chain is built.
        return (CallListeningRetryStrategyChain) ((LauncherAdaptiveRetryStrategyBuilder) new LauncherAdaptiveRetryStrategyBuilder().withRetryDelayMillis(remoteSettings.getRETRY_DELAY_MILLIS().getValue()).withMaxElapsedTimeMillis(remoteSettings.getMAX_ELAPSED_TIME_MILLIS().getValue()).withQuotaRefillRate(remoteSettings.getQUOTA_REFILL_RATE().getValue()).withMaxAttempts(remoteSettings.getMAX_ATTEMPTS().getValue()).withMaxRetryCount(remoteSettings.getMAX_RETRY_COUNT().getValue())).withRetryOn(retryableExceptions).withRetryIncludingCause(retryableExceptions).build();
    }
}
