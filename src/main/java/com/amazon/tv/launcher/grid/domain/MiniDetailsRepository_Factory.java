/*
 * Dagger factory that assembles a MiniDetailsRepository from eight dependencies, each held as a
 * Provider. get resolves every provider on each call and hands the results to newInstance, which
 * passes them straight to the repository constructor. The declaration order of the fields is
 * unrelated to argument order. The constructor, create, get and newInstance all share one order,
 * starting with MBProxy and ending with Context.
 */
package com.amazon.tv.launcher.grid.domain;

import android.content.Context;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.MBProxy;
import com.amazon.tv.launcher.grid.domain.core.MiniDetailsFactory;
import com.amazon.tv.launcher.util.NetflixEntitlementBadgingUtil;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiniDetailsRepository_Factory implements Factory<MiniDetailsRepository> {
    private final Provider<Context> contextProvider;
    private final Provider<MBProxy> mbProxyProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<MiniDetailsFactory> miniDetailsFactoryProvider;
    private final Provider<NetflixEntitlementBadgingUtil> netflixEntitlementBadgingUtilProvider;
    private final Provider<ServiceController> serviceControllerProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<StyledTextProcessor> styledTextProcessorProvider;

    /**
     * The argument order is MBProxy, ServiceController, MiniDetailsFactory, StyledTextProcessor,
     * RemoteSettings, badging util, metrics reporter, then Context. Every type is distinct, so a
     * reorder that breaks this match fails to compile.
     */
    public MiniDetailsRepository_Factory(Provider<MBProxy> mbProxyProvider, Provider<ServiceController> serviceControllerProvider, Provider<MiniDetailsFactory> miniDetailsFactoryProvider, Provider<StyledTextProcessor> styledTextProcessorProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<NetflixEntitlementBadgingUtil> netflixEntitlementBadgingUtilProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<Context> contextProvider) {
        this.mbProxyProvider = mbProxyProvider;
        this.serviceControllerProvider = serviceControllerProvider;
        this.miniDetailsFactoryProvider = miniDetailsFactoryProvider;
        this.styledTextProcessorProvider = styledTextProcessorProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.netflixEntitlementBadgingUtilProvider = netflixEntitlementBadgingUtilProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public MiniDetailsRepository get() {
        // Makes eight provider calls per get, in constructor order; any provider that builds a new
        // object on request does so again for every repository created.
        return newInstance(this.mbProxyProvider.get(), this.serviceControllerProvider.get(), this.miniDetailsFactoryProvider.get(), this.styledTextProcessorProvider.get(), this.remoteSettingsProvider.get(), this.netflixEntitlementBadgingUtilProvider.get(), this.metricsReporterProvider.get(), this.contextProvider.get());
    }

    /**
     * Only captures the providers; nothing is resolved until get.
     */
    public static MiniDetailsRepository_Factory create(Provider<MBProxy> mbProxyProvider, Provider<ServiceController> serviceControllerProvider, Provider<MiniDetailsFactory> miniDetailsFactoryProvider, Provider<StyledTextProcessor> styledTextProcessorProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<NetflixEntitlementBadgingUtil> netflixEntitlementBadgingUtilProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<Context> contextProvider) {
        return new MiniDetailsRepository_Factory(mbProxyProvider, serviceControllerProvider, miniDetailsFactoryProvider, styledTextProcessorProvider, remoteSettingsProvider, netflixEntitlementBadgingUtilProvider, metricsReporterProvider, contextProvider);
    }

    /**
     * Direct construction path that takes already resolved dependencies in the same order that get
     * passes them.
     */
    public static MiniDetailsRepository newInstance(MBProxy mbProxy, ServiceController serviceController, MiniDetailsFactory miniDetailsFactory, StyledTextProcessor styledTextProcessor, RemoteSettings remoteSettings, NetflixEntitlementBadgingUtil netflixEntitlementBadgingUtil, IMetricsReporter metricsReporter, Context context) {
        return new MiniDetailsRepository(mbProxy, serviceController, miniDetailsFactory, styledTextProcessor, remoteSettings, netflixEntitlementBadgingUtil, metricsReporter, context);
    }
}
