/*
 * Performs Dagger method injection on PlayContentActivity. injectMembers takes one value from each
 * of three providers and hands each to the matching setter on the activity. The static inject
 * methods let a generated component call a single setter directly.
 */
package com.amazon.tv.launcher.content;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayContentActivity_MembersInjector implements MembersInjector<PlayContentActivity> {
    private final Provider<ComradeManager> comradeManagerProvider;
    private final Provider<IMetricsReporter> metricsProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;

    /**
     * Parameters come in the order comrade manager, remote settings, metrics, and create mirrors
     * that order.
     */
    public PlayContentActivity_MembersInjector(Provider<ComradeManager> comradeManagerProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<IMetricsReporter> metricsProvider) {
        this.comradeManagerProvider = comradeManagerProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.metricsProvider = metricsProvider;
    }

    public static MembersInjector<PlayContentActivity> create(Provider<ComradeManager> comradeManagerProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<IMetricsReporter> metricsProvider) {
        return new PlayContentActivity_MembersInjector(comradeManagerProvider, remoteSettingsProvider, metricsProvider);
    }

    public static void injectSetComradeManager(PlayContentActivity playContentActivity, ComradeManager comradeManager) {
        playContentActivity.setComradeManager(comradeManager);
    }

    public static void injectSetMetrics(PlayContentActivity playContentActivity, IMetricsReporter iMetricsReporter) {
        playContentActivity.setMetrics(iMetricsReporter);
    }

    public static void injectSetRemoteSettings(PlayContentActivity playContentActivity, RemoteSettings remoteSettings) {
        playContentActivity.setRemoteSettings(remoteSettings);
    }

    /**
     * Sets the comrade manager, then remote settings, then the metrics reporter, calling get() on
     * each provider for every activity injected. The metrics reporter must be in place before
     * onCreate records its first counter.
     */
    public void injectMembers(PlayContentActivity playContentActivity) {
        injectSetComradeManager(playContentActivity, this.comradeManagerProvider.get());
        injectSetRemoteSettings(playContentActivity, this.remoteSettingsProvider.get());
        injectSetMetrics(playContentActivity, this.metricsProvider.get());
    }
}
