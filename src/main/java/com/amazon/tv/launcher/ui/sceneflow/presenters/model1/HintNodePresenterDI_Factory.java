/*
 * Builds HintNodePresenterDI instances for Dagger. get creates one through the no-argument
 * constructor and then sets its five injected members from the matching providers, using the
 * member-injector helpers. create and newInstance are static entry points for building the factory
 * and for a bare instance.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsParentFeature;
import com.amazon.tv.launcher.weblab.OnboardPagesToHintsViewGatingFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HintNodePresenterDI_Factory implements Factory<HintNodePresenterDI> {
  /**
   * One provider per injected member; each is asked for a value on every get call instead of being
   * cached here.
   */
  private final Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider;

  private final Provider<LeakCanaryAppWatcher> appWatcherProvider;

  private final Provider<IHintFetcherFactory> hintFetcherFactoryProvider;

  private final Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider;

  private final Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider;

  public HintNodePresenterDI_Factory(
      Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider, Provider<LeakCanaryAppWatcher> appWatcherProvider,
      Provider<IHintFetcherFactory> hintFetcherFactoryProvider, Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider,
      Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider) {
    this.mOnboardPagesToHintsViewGatingFeatureProvider = mOnboardPagesToHintsViewGatingFeatureProvider;
    this.appWatcherProvider = appWatcherProvider;
    this.hintFetcherFactoryProvider = hintFetcherFactoryProvider;
    this.findTabAlexaRotatingPromptsParentFeatureProvider = findTabAlexaRotatingPromptsParentFeatureProvider;
    this.findTabAlexaRotatingPromptsFeatureProvider = findTabAlexaRotatingPromptsFeatureProvider;
  }

  @Override
  public HintNodePresenterDI get() {
    // Construction comes first so the layout id is set, then members are filled; each helper sets
    // a field or calls an injected setter.
    HintNodePresenterDI instance = newInstance();
    HintNodePresenterDI_MembersInjector.injectMOnboardPagesToHintsViewGatingFeature(instance, mOnboardPagesToHintsViewGatingFeatureProvider.get());
    HintNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, appWatcherProvider.get());
    // The fetcher factory must be set before any hint message arrives, since GetHintsRunnable
    // calls it without a null check.
    HintNodePresenterDI_MembersInjector.injectSetHintFetcherFactory(instance, hintFetcherFactoryProvider.get());
    HintNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsParentFeature(instance, findTabAlexaRotatingPromptsParentFeatureProvider.get());
    HintNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsFeature(instance, findTabAlexaRotatingPromptsFeatureProvider.get());
    return instance;
  }

  /**
   * Wraps the five providers in a new factory; the argument order must match the constructor.
   */
  public static HintNodePresenterDI_Factory create(
      Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider, Provider<LeakCanaryAppWatcher> appWatcherProvider,
      Provider<IHintFetcherFactory> hintFetcherFactoryProvider, Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider,
      Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider) {
    return new HintNodePresenterDI_Factory(mOnboardPagesToHintsViewGatingFeatureProvider, appWatcherProvider, hintFetcherFactoryProvider, findTabAlexaRotatingPromptsParentFeatureProvider, findTabAlexaRotatingPromptsFeatureProvider);
  }

  /**
   * Returns an instance with no members injected; the caller must inject them, as onAttach does
   * through AndroidSupportInjection, before hints are fetched.
   */
  public static HintNodePresenterDI newInstance() {
    return new HintNodePresenterDI();
  }
}
