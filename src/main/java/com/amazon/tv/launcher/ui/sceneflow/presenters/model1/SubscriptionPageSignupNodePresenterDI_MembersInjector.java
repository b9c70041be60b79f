/*
 * Sets the setter-injected dependencies of a SubscriptionPageSignupNodePresenterDI from ten
 * providers, as Dagger's MembersInjector for that presenter. The providers are fixed at
 * construction, and the same injector can then fill any number of instances. Each injectMembers
 * call asks every provider for a value once and passes it to a static helper that calls the
 * matching setter. Eight of the values go through RotatorNodePresenter_MembersInjector's helpers,
 * and the last two go through this class's own helpers.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.os.PowerManager;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.util.AlexaInteractingMonitor;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.FRAutoplayFeatureManager;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.leanback.util.VisibilityCalculator;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected member; the fields are final and only read inside injectMembers.
 */
public final class SubscriptionPageSignupNodePresenterDI_MembersInjector implements MembersInjector<SubscriptionPageSignupNodePresenterDI> {
    private final Provider<LeakCanaryAppWatcher> appWatcherProvider;
    private final Provider<AlexaInteractingMonitor> alexaInteractingMonitorProvider;
    private final Provider<DispatchingAndroidInjector> androidInjectorProvider;
    private final Provider<DebouncerFactory> debouncerFactoryProvider;
    private final Provider<FRAutoplayFeatureManager> frAutoplayFeatureManagerProvider;
    private final Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider;
    private final Provider<IMetricsReporter> metricsProvider;
    private final Provider<PowerManager> powerManagerProvider;
    private final Provider<ServiceController> serviceControllerProvider;
    private final Provider<VisibilityCalculator> visibilityCalculatorProvider;

    /**
     * The parameter order here is the order injectMembers applies the values in, not the
     * alphabetical order of the fields; create passes its arguments through in the same order.
     */
    public SubscriptionPageSignupNodePresenterDI_MembersInjector(Provider<DispatchingAndroidInjector> androidInjectorProvider, Provider<PowerManager> powerManagerProvider, Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<DebouncerFactory> debouncerFactoryProvider, Provider<VisibilityCalculator> visibilityCalculatorProvider, Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider, Provider<AlexaInteractingMonitor> alexaInteractingMonitorProvider, Provider<FRAutoplayFeatureManager> frAutoplayFeatureManagerProvider, Provider<ServiceController> serviceControllerProvider, Provider<IMetricsReporter> metricsProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.powerManagerProvider = powerManagerProvider;
        this.appWatcherProvider = appWatcherProvider;
        this.debouncerFactoryProvider = debouncerFactoryProvider;
        this.visibilityCalculatorProvider = visibilityCalculatorProvider;
        this.frFocusFeatureManagerProvider = frFocusFeatureManagerProvider;
        this.alexaInteractingMonitorProvider = alexaInteractingMonitorProvider;
        this.frAutoplayFeatureManagerProvider = frAutoplayFeatureManagerProvider;
        this.serviceControllerProvider = serviceControllerProvider;
        this.metricsProvider = metricsProvider;
    }

    /**
     * A static factory that wraps the constructor, so callers get the MembersInjector interface
     * rather than this concrete type.
     */
    public static MembersInjector<SubscriptionPageSignupNodePresenterDI> create(Provider<DispatchingAndroidInjector> androidInjectorProvider, Provider<PowerManager> powerManagerProvider, Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<DebouncerFactory> debouncerFactoryProvider, Provider<VisibilityCalculator> visibilityCalculatorProvider, Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider, Provider<AlexaInteractingMonitor> alexaInteractingMonitorProvider, Provider<FRAutoplayFeatureManager> frAutoplayFeatureManagerProvider, Provider<ServiceController> serviceControllerProvider, Provider<IMetricsReporter> metricsProvider) {
        return new SubscriptionPageSignupNodePresenterDI_MembersInjector(androidInjectorProvider, powerManagerProvider, appWatcherProvider, debouncerFactoryProvider, visibilityCalculatorProvider, frFocusFeatureManagerProvider, alexaInteractingMonitorProvider, frAutoplayFeatureManagerProvider, serviceControllerProvider, metricsProvider);
    }

    /**
     * The eight members set through RotatorNodePresenter_MembersInjector are filled before the two
     * set through this class's own helpers. Each provider's get() is called exactly once per
     * instance, so whatever a provider returns for that call is the value the presenter keeps.
     */
    public void injectMembers(SubscriptionPageSignupNodePresenterDI instance) {
        // The setters for these members belong to the presenter's inherited part, so the helpers
        // that reach them are called on RotatorNodePresenter_MembersInjector rather than on this
        // class.
        RotatorNodePresenter_MembersInjector.injectSetAndroidInjector(instance, this.androidInjectorProvider.get());
        RotatorNodePresenter_MembersInjector.injectSetPowerManager(instance, this.powerManagerProvider.get());
        RotatorNodePresenter_MembersInjector.injectSetAppWatcher(instance, this.appWatcherProvider.get());
        RotatorNodePresenter_MembersInjector.injectSetDebouncerFactory(instance, this.debouncerFactoryProvider.get());
        RotatorNodePresenter_MembersInjector.injectSetVisibilityCalculator(instance, this.visibilityCalculatorProvider.get());
        RotatorNodePresenter_MembersInjector.injectSetFRFocusFeatureManager(instance, this.frFocusFeatureManagerProvider.get());
        RotatorNodePresenter_MembersInjector.injectSetAlexaInteractingMonitor(instance, this.alexaInteractingMonitorProvider.get());
        RotatorNodePresenter_MembersInjector.injectSetFRAutoplayFeatureManager(instance, this.frAutoplayFeatureManagerProvider.get());
        // Only these two setters are reached through this class's helpers, because they are
        // declared on the subscription signup presenter itself.
        injectSetServiceController(instance, this.serviceControllerProvider.get());
        injectSetMetrics(instance, this.metricsProvider.get());
    }

    /**
     * A static helper that forwards an already obtained ServiceController to the presenter's
     * setter, with no provider involved.
     */
    public static void injectSetServiceController(SubscriptionPageSignupNodePresenterDI instance, ServiceController serviceController) {
        instance.setServiceController(serviceController);
    }

    /**
     * Same pattern as injectSetServiceController, but for the metrics reporter.
     */
    public static void injectSetMetrics(SubscriptionPageSignupNodePresenterDI instance, IMetricsReporter metrics) {
        instance.setMetrics(metrics);
    }
}
