/*
 * Static helpers that push fourteen dependencies into a BaseHomeActivity_vNext instance, each
 * method forwarding one argument to the matching setter. Nine arrive wrapped in dagger.Lazy, so
 * the activity gets a handle whose value is built only when get() is first called. The log
 * wrapper, perf event factory, remote settings, systrace marker and trace util are passed as ready
 * objects. No state is kept here.
 */
package com.amazon.tv.launcher.ui;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.metrics.PerfEventFactory;
import com.amazon.tv.launcher.util.SystraceMarker;
import com.amazon.tv.launcher.util.tracing.TraceUtil;

import dagger.Lazy;
import dagger.MembersInjector;

/**
 * Declared abstract with no injectMembers body, so it cannot be instantiated and only its static
 * methods are usable.
 */
public abstract class BaseHomeActivity_vNext_MembersInjector implements MembersInjector<BaseHomeActivity_vNext> {
    /**
     * Hands over the Lazy wrapper without calling get(), so this call builds no debouncer factory.
     */
    public static void injectSetDebouncerFactory(BaseHomeActivity_vNext instance, Lazy debouncerFactory) {
        instance.setDebouncerFactory(debouncerFactory);
    }

    public static void injectSetEndpointConfig(BaseHomeActivity_vNext instance, Lazy endpointConfig) {
        instance.setEndpointConfig(endpointConfig);
    }

    public static void injectSetEventBus(BaseHomeActivity_vNext instance, Lazy eventBus) {
        instance.setEventBus(eventBus);
    }

    public static void injectSetFRFocusFeatureManager(BaseHomeActivity_vNext instance, Lazy frFocusFeatureManager) {
        instance.setFRFocusFeatureManager(frFocusFeatureManager);
    }

    /**
     * Unlike the Lazy-taking methods, this passes the log wrapper itself, so it must already exist
     * when the method is called.
     */
    public static void injectSetLogWrapper(BaseHomeActivity_vNext instance, LogWrapper logWrapper) {
        instance.setLogWrapper(logWrapper);
    }

    public static void injectSetMetrics(BaseHomeActivity_vNext instance, Lazy metrics) {
        instance.setMetrics(metrics);
    }

    public static void injectSetNavMenuController(BaseHomeActivity_vNext instance, Lazy navMenuController) {
        instance.setNavMenuController(navMenuController);
    }

    public static void injectSetNetworkChecker(BaseHomeActivity_vNext instance, Lazy networkChecker) {
        instance.setNetworkChecker(networkChecker);
    }

    public static void injectSetNonMemberUtil(BaseHomeActivity_vNext instance, Lazy nonMemberUtil) {
        instance.setNonMemberUtil(nonMemberUtil);
    }

    public static void injectSetPerfEventFactory(BaseHomeActivity_vNext instance, PerfEventFactory perfEventFactory) {
        instance.setPerfEventFactory(perfEventFactory);
    }

    public static void injectSetRemoteSettings(BaseHomeActivity_vNext instance, RemoteSettings remoteSettings) {
        instance.setRemoteSettings(remoteSettings);
    }

    public static void injectSetSkipGoHomeFeature(BaseHomeActivity_vNext instance, Lazy skipGoHomeFeature) {
        instance.setSkipGoHomeFeature(skipGoHomeFeature);
    }

    public static void injectSetSystraceMarker(BaseHomeActivity_vNext instance, SystraceMarker systraceMarker) {
        instance.setSystraceMarker(systraceMarker);
    }

    /**
     * The trace util is likewise passed as a direct object.
     */
    public static void injectSetTraceUtil(BaseHomeActivity_vNext instance, TraceUtil traceUtil) {
        instance.setTraceUtil(traceUtil);
    }
}
