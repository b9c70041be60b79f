/*
 * Supplies GTICache to Dagger from a single Ticker provider. get() resolves the ticker and passes
 * it through newInstance to the constructor, where it becomes the time source for the cache's
 * 24-hour write expiry. create() only wraps the provider.
 */
package com.amazon.tv.launcher.util;

import com.google.common.base.Ticker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GTICache_Factory implements Factory<GTICache> {
    private final Provider<Ticker> tickerProvider;

    public GTICache_Factory(Provider<Ticker> tickerProvider) {
        this.tickerProvider = tickerProvider;
    }

    @Override
    public GTICache get() {
        return newInstance(tickerProvider.get());
    }

    public static GTICache_Factory create(Provider<Ticker> tickerProvider) {
        return new GTICache_Factory(tickerProvider);
    }

    /**
     * The ticker passed here decides when cached entries expire, so a controllable ticker changes
     * the expiry timing directly.
     */
    public static GTICache newInstance(Ticker ticker) {
        return new GTICache(ticker);
    }
}
