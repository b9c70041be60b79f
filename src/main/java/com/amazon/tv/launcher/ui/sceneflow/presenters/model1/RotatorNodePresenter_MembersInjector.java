/*
 * Hands a RotatorNodePresenter its eight collaborators by calling one setter per dependency. A
 * caller builds the injector through the constructor or the static create method, and both store
 * one Provider for each dependency. injectMembers later asks every Provider for a value and routes
 * it through a matching static injectSet method, which calls the presenter's setter. The static
 * methods also work on their own when a value is already at hand and no Provider is involved.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.os.PowerManager;

import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.util.AlexaInteractingMonitor;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.FRAutoplayFeatureManager;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.leanback.util.VisibilityCalculator;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class RotatorNodePresenter_MembersInjector implements MembersInjector<RotatorNodePresenter> {
    /**
     * Providers are kept instead of values, so each injectMembers call takes whatever get()
     * returns at that moment; whether that is a new or a shared object is up to the Provider.
     */
    private final Provider<AlexaInteractingMonitor> alexaInteractingMonitorProvider;
    private final Provider<DispatchingAndroidInjector> androidInjectorProvider;
    private final Provider<LeakCanaryAppWatcher> appWatcherProvider;
    private final Provider<DebouncerFactory> debouncerFactoryProvider;
    private final Provider<FRAutoplayFeatureManager> frAutoplayFeatureManagerProvider;
    private final Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider;
    private final Provider<PowerManager> powerManagerProvider;
    private final Provider<VisibilityCalculator> visibilityCalculatorProvider;

    /**
     * Parameters come in the same order as in create and as the setters run in injectMembers, not
     * in field order. Each parameter has its own type, so swapped arguments fail to compile
     * instead of wiring the wrong dependency.
     */
    public RotatorNodePresenter_MembersInjector(Provider<DispatchingAndroidInjector> androidInjectorProvider, Provider<PowerManager> powerManagerProvider, Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<DebouncerFactory> debouncerFactoryProvider, Provider<VisibilityCalculator> visibilityCalculatorProvider, Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider, Provider<AlexaInteractingMonitor> alexaInteractingMonitorProvider, Provider<FRAutoplayFeatureManager> frAutoplayFeatureManagerProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.powerManagerProvider = powerManagerProvider;
        this.appWatcherProvider = appWatcherProvider;
        this.debouncerFactoryProvider = debouncerFactoryProvider;
        this.visibilityCalculatorProvider = visibilityCalculatorProvider;
        this.frFocusFeatureManagerProvider = frFocusFeatureManagerProvider;
        this.alexaInteractingMonitorProvider = alexaInteractingMonitorProvider;
        this.frAutoplayFeatureManagerProvider = frAutoplayFeatureManagerProvider;
    }

    /**
     * Static factory with the same parameters as the constructor. It only forwards them and adds
     * no checks, so a null Provider surfaces later, when injectMembers calls get() on it.
     */
    public static MembersInjector<RotatorNodePresenter> create(Provider<DispatchingAndroidInjector> androidInjectorProvider, Provider<PowerManager> powerManagerProvider, Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<DebouncerFactory> debouncerFactoryProvider, Provider<VisibilityCalculator> visibilityCalculatorProvider, Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider, Provider<AlexaInteractingMonitor> alexaInteractingMonitorProvider, Provider<FRAutoplayFeatureManager> frAutoplayFeatureManagerProvider) {
        return new RotatorNodePresenter_MembersInjector(androidInjectorProvider, powerManagerProvider, appWatcherProvider, debouncerFactoryProvider, visibilityCalculatorProvider, frFocusFeatureManagerProvider, alexaInteractingMonitorProvider, frAutoplayFeatureManagerProvider);
    }

    /**
     * Calls all eight setters on the given presenter; a second run fetches from every Provider
     * again and calls every setter again.
     */
    @Override // dagger.MembersInjector
    public void injectMembers(RotatorNodePresenter rotatorNodePresenter) {
        // Each get() runs just before its own setter, so if a Provider throws, the presenter keeps
        // only the setters already called above that point and the rest stay unset.
        injectSetAndroidInjector(rotatorNodePresenter, this.androidInjectorProvider.get());
        injectSetPowerManager(rotatorNodePresenter, this.powerManagerProvider.get());
        injectSetAppWatcher(rotatorNodePresenter, this.appWatcherProvider.get());
        injectSetDebouncerFactory(rotatorNodePresenter, this.debouncerFactoryProvider.get());
        injectSetVisibilityCalculator(rotatorNodePresenter, this.visibilityCalculatorProvider.get());
        injectSetFRFocusFeatureManager(rotatorNodePresenter, this.frFocusFeatureManagerProvider.get());
        injectSetAlexaInteractingMonitor(rotatorNodePresenter, this.alexaInteractingMonitorProvider.get());
        injectSetFRAutoplayFeatureManager(rotatorNodePresenter, this.frAutoplayFeatureManagerProvider.get());
    }

    /**
     * Each injectSet method forwards to the presenter's setter in one line and is static, so the
     * same step can run without an injector instance.
     */
    public static void injectSetAndroidInjector(RotatorNodePresenter instance, DispatchingAndroidInjector androidInjector) {
        instance.setAndroidInjector(androidInjector);
    }

    public static void injectSetPowerManager(RotatorNodePresenter instance, PowerManager powerManager) {
        instance.setPowerManager(powerManager);
    }

    public static void injectSetAppWatcher(RotatorNodePresenter instance, LeakCanaryAppWatcher appWatcher) {
        instance.setAppWatcher(appWatcher);
    }

    public static void injectSetDebouncerFactory(RotatorNodePresenter instance, DebouncerFactory debouncerFactory) {
        instance.setDebouncerFactory(debouncerFactory);
    }

    public static void injectSetVisibilityCalculator(RotatorNodePresenter instance, VisibilityCalculator visibilityCalculator) {
        instance.setVisibilityCalculator(visibilityCalculator);
    }

    public static void injectSetFRFocusFeatureManager(RotatorNodePresenter instance, FRFocusFeatureManager frFocusFeatureManager) {
        instance.setFRFocusFeatureManager(frFocusFeatureManager);
    }

    public static void injectSetAlexaInteractingMonitor(RotatorNodePresenter instance, AlexaInteractingMonitor alexaInteractingMonitor) {
        instance.setAlexaInteractingMonitor(alexaInteractingMonitor);
    }

    public static void injectSetFRAutoplayFeatureManager(RotatorNodePresenter instance, FRAutoplayFeatureManager frAutoplayFeatureManager) {
        instance.setFRAutoplayFeatureManager(frAutoplayFeatureManager);
    }
}
