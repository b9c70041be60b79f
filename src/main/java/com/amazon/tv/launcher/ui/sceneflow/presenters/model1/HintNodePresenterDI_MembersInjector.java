/*
 * Writes five dependencies into a HintNodePresenterDI. injectMembers pulls one value from each
 * stored Provider and hands it to a static inject method, which either assigns the gating-feature
 * field directly or calls the matching setter on the instance. The static methods can also be
 * called on their own to set a single dependency without building an injector. Each call to
 * injectMembers calls get() on every provider once, so whether the presenter receives a fresh or a
 * shared object depends on how each Provider is bound.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsParentFeature;
import com.amazon.tv.launcher.weblab.OnboardPagesToHintsViewGatingFeature;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HintNodePresenterDI_MembersInjector implements MembersInjector<HintNodePresenterDI> {
    private final Provider<LeakCanaryAppWatcher> appWatcherProvider;
    private final Provider<IHintFetcherFactory> hintFetcherFactoryProvider;
    private final Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider;
    private final Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider;
    private final Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider;

    /**
     * Parameters arrive in a different order from the field declarations, and create passes them
     * through in this same order. Every provider has a distinct type argument, so a swapped pair
     * fails to compile rather than injecting the wrong value.
     */
    public HintNodePresenterDI_MembersInjector(Provider<OnboardPagesToHintsViewGatingFeature> onboardPagesToHintsViewGatingFeatureProvider, Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<IHintFetcherFactory> hintFetcherFactoryProvider, Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider, Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider) {
        this.mOnboardPagesToHintsViewGatingFeatureProvider = onboardPagesToHintsViewGatingFeatureProvider;
        this.appWatcherProvider = appWatcherProvider;
        this.hintFetcherFactoryProvider = hintFetcherFactoryProvider;
        this.findTabAlexaRotatingPromptsParentFeatureProvider = findTabAlexaRotatingPromptsParentFeatureProvider;
        this.findTabAlexaRotatingPromptsFeatureProvider = findTabAlexaRotatingPromptsFeatureProvider;
    }

    public static MembersInjector<HintNodePresenterDI> create(Provider<OnboardPagesToHintsViewGatingFeature> onboardPagesToHintsViewGatingFeatureProvider, Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<IHintFetcherFactory> hintFetcherFactoryProvider, Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider, Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider) {
        return new HintNodePresenterDI_MembersInjector(onboardPagesToHintsViewGatingFeatureProvider, appWatcherProvider, hintFetcherFactoryProvider, findTabAlexaRotatingPromptsParentFeatureProvider, findTabAlexaRotatingPromptsFeatureProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(HintNodePresenterDI instance) {
        // Dependencies are applied in a fixed order, gating feature first and the rotating-prompts
        // feature last; a setter that reads another dependency only sees the ones injected before
        // it.
        injectMOnboardPagesToHintsViewGatingFeature(instance, this.mOnboardPagesToHintsViewGatingFeatureProvider.get());
        injectSetAppWatcher(instance, this.appWatcherProvider.get());
        injectSetHintFetcherFactory(instance, this.hintFetcherFactoryProvider.get());
        injectSetFindTabAlexaRotatingPromptsParentFeature(instance, this.findTabAlexaRotatingPromptsParentFeatureProvider.get());
        injectSetFindTabAlexaRotatingPromptsFeature(instance, this.findTabAlexaRotatingPromptsFeatureProvider.get());
    }

    /**
     * Assigns the field directly rather than through a setter, so the field must stay visible to
     * this package; making it private would break this line.
     */
    public static void injectMOnboardPagesToHintsViewGatingFeature(HintNodePresenterDI instance, OnboardPagesToHintsViewGatingFeature mOnboardPagesToHintsViewGatingFeature) {
        instance.mOnboardPagesToHintsViewGatingFeature = mOnboardPagesToHintsViewGatingFeature;
    }

    /**
     * This and the remaining inject methods forward to setters, leaving any side effects of
     * storing the value to HintNodePresenterDI.
     */
    public static void injectSetAppWatcher(HintNodePresenterDI instance, LeakCanaryAppWatcher appWatcher) {
        instance.setAppWatcher(appWatcher);
    }

    public static void injectSetHintFetcherFactory(HintNodePresenterDI instance, IHintFetcherFactory hintFetcherFactory) {
        instance.setHintFetcherFactory(hintFetcherFactory);
    }

    public static void injectSetFindTabAlexaRotatingPromptsParentFeature(HintNodePresenterDI instance, FindTabAlexaRotatingPromptsParentFeature findTabAlexaRotatingPromptsParentFeature) {
        instance.setFindTabAlexaRotatingPromptsParentFeature(findTabAlexaRotatingPromptsParentFeature);
    }

    public static void injectSetFindTabAlexaRotatingPromptsFeature(HintNodePresenterDI instance, FindTabAlexaRotatingPromptsFeature findTabAlexaRotatingPromptsFeature) {
        instance.setFindTabAlexaRotatingPromptsFeature(findTabAlexaRotatingPromptsFeature);
    }
}
