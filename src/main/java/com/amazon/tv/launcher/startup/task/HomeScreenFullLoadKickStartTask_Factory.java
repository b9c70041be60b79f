/*
 * Builds HomeScreenFullLoadKickStartTask objects from five injected providers. A caller gets a
 * factory through create. Each get call wraps every provider in a fresh memoizing Lazy and passes
 * the five to newInstance, which calls the task constructor directly. No dependency is fetched
 * while the task is built; each one is resolved only when the task first reads its Lazy.
 */
package com.amazon.tv.launcher.startup.task;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeScreenFullLoadKickStartTask_Factory implements Factory<HomeScreenFullLoadKickStartTask> {
    private final Provider applicationLevelEventDispatcherProvider;
    private final Provider eventBusProvider;
    private final Provider metricsProvider;
    private final Provider logWrapperProvider;
    private final Provider isFirstBootCheckerProvider;

    /**
     * The arguments are raw Provider types, so the compiler cannot catch two of them passed in the
     * wrong order. The order here is event bus, metrics, dispatcher, log wrapper, first-boot
     * checker, which is also the order create and newInstance use.
     */
    public HomeScreenFullLoadKickStartTask_Factory(Provider eventBusProvider,
                                                   Provider metricsProvider,
                                                   Provider applicationLevelEventDispatcherProvider,
                                                   Provider logWrapperProvider,
                                                   Provider isFirstBootCheckerProvider
    ) {
        this.eventBusProvider = eventBusProvider;
        this.metricsProvider = metricsProvider;
        this.applicationLevelEventDispatcherProvider = applicationLevelEventDispatcherProvider;
        this.logWrapperProvider = logWrapperProvider;
        this.isFirstBootCheckerProvider = isFirstBootCheckerProvider;
    }

    /**
     * Static entry point that keeps the constructor's argument order, so callers never call new on
     * the factory directly.
     */
    public static HomeScreenFullLoadKickStartTask_Factory create(Provider eventBusProvider,
                                                                 Provider metricsProvider,
                                                                 Provider applicationLevelEventDispatcherProvider,
                                                                 Provider logWrapperProvider,
                                                                 Provider isFirstBootCheckerProvider) {
        return new HomeScreenFullLoadKickStartTask_Factory(
                eventBusProvider,
                metricsProvider,
                applicationLevelEventDispatcherProvider,
                logWrapperProvider,
                isFirstBootCheckerProvider
        );
    }

    /**
     * Lets a caller that already holds Lazy handles build a task without going through providers;
     * the arguments reach the task constructor in the same order.
     */
    public static HomeScreenFullLoadKickStartTask newInstance(Lazy eventBus,
                                                              Lazy metrics,
                                                              Lazy applicationLevelEventDispatcher,
                                                              Lazy logWrapper,
                                                              Lazy isFirstBootChecker) {
        return new HomeScreenFullLoadKickStartTask(
                eventBus,
                metrics,
                applicationLevelEventDispatcher,
                logWrapper,
                isFirstBootChecker
        );
    }

    @Override
    public HomeScreenFullLoadKickStartTask get() {
        // DoubleCheck.lazy calls its provider at most once per wrapper and caches the result, so
        // repeated reads inside one task share one instance. Each get call makes new wrappers, so
        // a second task does not share that cache unless the provider itself is scoped.
        return newInstance(DoubleCheck.lazy(eventBusProvider),
                DoubleCheck.lazy(metricsProvider),
                DoubleCheck.lazy(applicationLevelEventDispatcherProvider),
                DoubleCheck.lazy(logWrapperProvider),
                DoubleCheck.lazy(isFirstBootCheckerProvider)
        );
    }
}
