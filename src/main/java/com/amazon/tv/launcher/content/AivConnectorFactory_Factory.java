/*
 * Lets Dagger build AivConnectorFactory instances from eight injected providers. A caller obtains
 * the factory through create. Each get call then pulls one value from every provider and passes
 * them to newInstance, which calls the AivConnectorFactory constructor in the same argument order.
 * newInstance can also be called directly with values that are already resolved.
 */
package com.amazon.tv.launcher.content;

import android.content.Context;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class AivConnectorFactory_Factory implements Factory {

    private final Provider<Context> contextProvider;

    private final Provider<RemoteSettings> remoteSettingsProvider;

    private final Provider<UserIdentityManager> userIdentityManagerProvider;

    /**
     * Both executor providers have the same type and are told apart only by their position, so the
     * serial one must always come fourth in every argument list.
     */
    private final Provider<ExecutorService> shortLivedSerialExecutorServiceProvider;

    /**
     * The parallel executor provider must always be fifth; swapping it with the serial one still
     * compiles but hands the connector factory the wrong executor.
     */
    private final Provider<ExecutorService> shortLivedParallelExecutorServiceProvider;

    private final Provider<AivFeatureManager> aivFeatureManagerProvider;

    private final Provider<IMetricsReporter> metricsReporterProvider;

    private final Provider<AppTransitionManager> appTransitionManagerProvider;

    /**
     * Only stores the providers and resolves none of them, so building this factory never triggers
     * creation of any dependency.
     */
    public AivConnectorFactory_Factory(Provider<Context> contextProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<UserIdentityManager> userIdentityManagerProvider, Provider<ExecutorService> shortLivedSerialExecutorServiceProvider, Provider<ExecutorService> shortLivedParallelExecutorServiceProvider, Provider<AivFeatureManager> aivFeatureManagerProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<AppTransitionManager> appTransitionManagerProvider) {
        this.contextProvider = contextProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.userIdentityManagerProvider = userIdentityManagerProvider;
        this.shortLivedSerialExecutorServiceProvider = shortLivedSerialExecutorServiceProvider;
        this.shortLivedParallelExecutorServiceProvider = shortLivedParallelExecutorServiceProvider;
        this.aivFeatureManagerProvider = aivFeatureManagerProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.appTransitionManagerProvider = appTransitionManagerProvider;
    }

    public static AivConnectorFactory_Factory create(Provider<Context> contextProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<UserIdentityManager> userIdentityManagerProvider, Provider<ExecutorService> shortLivedSerialExecutorServiceProvider, Provider<ExecutorService> shortLivedParallelExecutorServiceProvider, Provider<AivFeatureManager> aivFeatureManagerProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<AppTransitionManager> appTransitionManagerProvider) {
        return new AivConnectorFactory_Factory(contextProvider, remoteSettingsProvider, userIdentityManagerProvider, shortLivedSerialExecutorServiceProvider, shortLivedParallelExecutorServiceProvider, aivFeatureManagerProvider, metricsReporterProvider, appTransitionManagerProvider);
    }

    /**
     * Forwards the arguments unchanged to the AivConnectorFactory constructor, which must accept
     * them in exactly this order.
     */
    public static AivConnectorFactory newInstance(Context context, RemoteSettings remoteSettings, UserIdentityManager userIdentityManager, ExecutorService shortLivedSerialExecutorService, ExecutorService shortLivedParallelExecutorService, AivFeatureManager aivFeatureManager, IMetricsReporter metricsReporter, AppTransitionManager appTransitionManager) {
        return new AivConnectorFactory(context, remoteSettings, userIdentityManager, shortLivedSerialExecutorService, shortLivedParallelExecutorService, aivFeatureManager, metricsReporter, appTransitionManager);
    }

    @Override
    public AivConnectorFactory get() {
        // Calls get on every provider each time, so every call returns a new AivConnectorFactory;
        // whether its dependencies are shared depends on how each provider is scoped.
        return newInstance(contextProvider.get(), remoteSettingsProvider.get(), userIdentityManagerProvider.get(), shortLivedSerialExecutorServiceProvider.get(), shortLivedParallelExecutorServiceProvider.get(), aivFeatureManagerProvider.get(), metricsReporterProvider.get(), appTransitionManagerProvider.get());
    }
}
