/*
 * Builds LiveTvPreview instances for Dagger. get constructs one with the current RemoteSettings,
 * then injects the metrics reporter through the members injector. Each get call pulls fresh values
 * from both providers, so any sharing of instances is up to those providers.
 */
package com.amazon.tv.launcher.ui.video;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveTvPreview_Factory implements Factory<LiveTvPreview> {
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<IMetricsReporter> reporterProvider;

    public LiveTvPreview_Factory(Provider<RemoteSettings> remoteSettingsProvider, Provider<IMetricsReporter> reporterProvider) {
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.reporterProvider = reporterProvider;
    }

    @Override // javax.inject.Provider
    public LiveTvPreview get() {
        // The reporter is injected only after construction, so the constructor never sees it.
        LiveTvPreview preview = newInstance(this.remoteSettingsProvider.get());
        LiveTvPreview_MembersInjector.injectSetMetricsReporter(preview, this.reporterProvider.get());
        return preview;
    }

    public static LiveTvPreview_Factory create(Provider<RemoteSettings> remoteSettingsProvider, Provider<IMetricsReporter> reporterProvider) {
        return new LiveTvPreview_Factory(remoteSettingsProvider, reporterProvider);
    }

    /**
     * Plain construction without the reporter; callers using this must call setMetricsReporter
     * themselves.
     */
    public static LiveTvPreview newInstance(RemoteSettings remoteSettings) {
        return new LiveTvPreview(remoteSettings);
    }
}
