/*
 * Dagger factory for HintFetcherCache: each get call asks the provider for a Ticker and builds a
 * new cache with it, while newInstance builds one directly from a Ticker it is given.
 */
package com.amazon.tv.launcher.util;

import com.google.common.base.Ticker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HintFetcherCache_Factory implements Factory {
    private final Provider tickerProvider;

    public HintFetcherCache_Factory(Provider provider) {
        this.tickerProvider = provider;
    }

    public static HintFetcherCache_Factory create(Provider provider) {
        return new HintFetcherCache_Factory(provider);
    }

    public static HintFetcherCache newInstance(Ticker ticker) {
        return new HintFetcherCache(ticker);
    }

    @Override
    public HintFetcherCache get() {
        return newInstance((Ticker) tickerProvider.get());
    }
}
