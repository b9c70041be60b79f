/*
 * Supplies FrameworkUtils to Dagger from seven providers: remote settings, window and power
 * managers, an ambient wrapper, a context, a metrics reporter and a whole-home audio manager. All
 * seven values go straight into the constructor, with no setter step afterwards. get() resolves
 * each provider once per call, in declaration order, and hands the results to newInstance.
 * create() only wraps the providers, so nothing is resolved until get() is invoked.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;
import android.os.PowerManager;
import android.view.WindowManager;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.featuredrotator.util.AmbientWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FrameworkUtils_Factory implements Factory<FrameworkUtils> {

    private final Provider<RemoteSettings> rsProvider;

    private final Provider<WindowManager> wmProvider;

    private final Provider<PowerManager> pmProvider;

    private final Provider<AmbientWrapper> amProvider;

    private final Provider<Context> ctxProvider;

    private final Provider<IMetricsReporter> metricsReporterProvider;

    private final Provider<WholeHomeAudioManager> wholeHomeAudioManagerProvider;

    /**
     * Stores the seven providers without calling any of them, which defers every lookup to get().
     */
    public FrameworkUtils_Factory(
            Provider<RemoteSettings> rsProvider,
            Provider<WindowManager> wmProvider,
            Provider<PowerManager> pmProvider,
            Provider<AmbientWrapper> amProvider,
            Provider<Context> ctxProvider,
            Provider<IMetricsReporter> metricsReporterProvider,
            Provider<WholeHomeAudioManager> wholeHomeAudioManagerProvider) {
        this.rsProvider = rsProvider;
        this.wmProvider = wmProvider;
        this.pmProvider = pmProvider;
        this.amProvider = amProvider;
        this.ctxProvider = ctxProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.wholeHomeAudioManagerProvider = wholeHomeAudioManagerProvider;
    }

    @Override
    public FrameworkUtils get() {
        // A new FrameworkUtils is built on each call. Whether the window manager, context and
        // other values are shared between calls depends on the scoping of the providers passed in.
        return newInstance(
                rsProvider.get(),
                wmProvider.get(),
                pmProvider.get(),
                amProvider.get(),
                ctxProvider.get(),
                metricsReporterProvider.get(),
                wholeHomeAudioManagerProvider.get());
    }

    public static FrameworkUtils_Factory create(
            Provider<RemoteSettings> rsProvider,
            Provider<WindowManager> wmProvider,
            Provider<PowerManager> pmProvider,
            Provider<AmbientWrapper> amProvider,
            Provider<Context> ctxProvider,
            Provider<IMetricsReporter> metricsReporterProvider,
            Provider<WholeHomeAudioManager> wholeHomeAudioManagerProvider) {
        return new FrameworkUtils_Factory(
                rsProvider,
                wmProvider,
                pmProvider,
                amProvider,
                ctxProvider,
                metricsReporterProvider,
                wholeHomeAudioManagerProvider);
    }

    /**
     * Builds FrameworkUtils directly from resolved values, in the same parameter order the
     * constructor expects, without going through any provider.
     */
    public static FrameworkUtils newInstance(
            RemoteSettings rs,
            WindowManager wm,
            PowerManager pm,
            AmbientWrapper am,
            Context ctx,
            IMetricsReporter metricsReporter,
            WholeHomeAudioManager wholeHomeAudioManager) {
        return new FrameworkUtils(
                rs,
                wm,
                pm,
                am,
                ctx,
                metricsReporter,
                wholeHomeAudioManager);
    }
}
