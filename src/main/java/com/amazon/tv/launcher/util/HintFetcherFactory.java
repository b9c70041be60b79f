/*
 * Builds HintFetcher instances, each paired with its own new CuesHintFetcher, for a given list of
 * hint contexts and a caller context. Both create overloads share getCuesHintFetcher; the
 * two-argument form uses a HintRequestContext built from an empty builder. A CuesClient is looked
 * up only when the platform reports Cues support and the client library is initialised. Otherwise
 * null is handed to the CuesHintFetcher.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;

import com.amazon.cues.client.CuesClient;
import com.amazon.cues.client.CuesClientLibrary;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;

import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Named;

public class HintFetcherFactory implements IHintFetcherFactory {

    private final BuellerApplication mBuellerApplication;
    private final IMetricsReporter mMetricsReporter;
    private final CoroutineContextProvider mDispatcherProvider;

    @Inject
    public HintFetcherFactory(
        BuellerApplication buellerApplication,
        IMetricsReporter metricsReporter,
        @Named("ShortLivedSerial") ExecutorService executor,
        CoroutineContextProvider dispatcherProvider) {
        mBuellerApplication = buellerApplication;
        mMetricsReporter = metricsReporter;
        mDispatcherProvider = dispatcherProvider;
    }

    @Override
    public HintFetcher create(List hintContextList, Context context) {
        // Uses a HintRequestContext built from an empty builder, so this overload behaves like the
        // three-argument one called with that context.
        CuesHintFetcher cuesHintFetcher = getCuesHintFetcher(context, hintContextList, HintRequestContext.builder().build());
        HintFetcher hintFetcher = new HintFetcher(mBuellerApplication, hintContextList, cuesHintFetcher);
        return hintFetcher;
    }

    @Override
    public HintFetcher create(List hintContextList, Context context, HintRequestContext hintRequestContext) {
        CuesHintFetcher cuesHintFetcher = getCuesHintFetcher(context, hintContextList, hintRequestContext);
        HintFetcher hintFetcher = new HintFetcher(mBuellerApplication, hintContextList, cuesHintFetcher);
        return hintFetcher;
    }

    /**
     * Builds a new CuesHintFetcher on every call, so separate HintFetcher instances never share
     * one CuesHintFetcher.
     */
    private CuesHintFetcher getCuesHintFetcher(Context context, List hintContextList, HintRequestContext hintRequestContext) {
        CuesClient cuesClient = null;
        // The support check uses the application context rather than the caller's context. Because
        // of short-circuit evaluation, initialisation is only checked on devices that report Cues
        // support.
        if (CuesClient.isCuesSupported(mBuellerApplication.getApplicationContext()) && CuesClientLibrary.isInitialised()) {
            cuesClient = CuesClient.getInstance();
        }
        // Receives the caller's context and a cuesClient that stays null when either check above
        // fails.
        return new CuesHintFetcher(context, mMetricsReporter, hintContextList, hintRequestContext, mDispatcherProvider, cuesClient);
    }
}
