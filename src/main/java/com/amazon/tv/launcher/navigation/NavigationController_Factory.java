/*
 * Builds NavigationController objects for a Dagger object graph from fourteen Provider fields, one
 * per constructor dependency. The constructor and the static create only store the providers, so
 * nothing is resolved until get() is called. get() asks every provider for a value, casts each one
 * to its parameter type, and hands them in order to the static newInstance, which calls the
 * NavigationController constructor. Callers that already hold resolved objects can call
 * newInstance directly, without providers. The factory keeps no controller it has built, so each
 * get() constructs a new one.
 */
package com.amazon.tv.launcher.navigation;

import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel;
import com.amazon.tv.launcher.common.LocaleRepository;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.common.coroutine.MainDispatcherLazyYielder;
import com.amazon.tv.launcher.grid.domain.GridRepository;
import com.amazon.tv.launcher.navbar.domain.repository.NotificationRepository;
import com.amazon.tv.launcher.navbar.domain.repository.ProfileDataRepository;
import com.amazon.tv.launcher.navigation.domain.DestinationRepository;
import com.amazon.tv.launcher.sdk.browsearea.BrowseAreaVMPF;
import com.amazon.tv.launcher.sdk.core.ActionExecutorImpl;
import com.amazon.tv.launcher.startup.IsFirstBootChecker;
import com.amazon.tv.launcher.util.BurtonSoundPool;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements the raw dagger.internal.Factory, so the NavigationController type of get() comes from
 * its covariant return type, not from a type argument; code holding it as a plain Factory gets
 * back Object.
 */
public final class NavigationController_Factory implements Factory {
  /**
   * Every field is a raw Provider, and the only thing that fixes the type each one must yield is
   * the cast applied to it in get(); this one must yield a DestinationRepository.
   */
  private final Provider destinationRepositoryProvider;

  private final Provider notificationRepositoryProvider;

  private final Provider coroutineContextProvider;

  /**
   * Must yield a BrowseAreaVMPF, which is passed as the fourth constructor argument.
   */
  private final Provider vmpfProvider;

  /**
   * Must yield a MainDispatcherLazyYielder, which is passed as the fifth constructor argument.
   */
  private final Provider lazyYielderProvider;

  private final Provider gridRepositoryProvider;

  private final Provider actionExecutorProvider;

  private final Provider frFocusFeatureManagerProvider;

  private final Provider isFirstBootCheckerProvider;

  private final Provider profileDataRepositoryProvider;

  private final Provider localeRepositoryProvider;

  private final Provider alexaHintViewInteractionChannelProvider;

  private final Provider burtonSoundPoolProvider;

  /**
   * Must yield a WorkPoolOrchestrator, the last constructor argument; WorkPoolOrchestrator_Factory
   * in this package builds objects of that type.
   */
  private final Provider workPoolOrchestratorProvider;

  /**
   * Arguments are positional: the Nth provider must supply the Nth parameter of newInstance. The fields
   * are raw Provider, so swapping two providers still compiles and only fails at get() with a
   * ClassCastException.
   */
  public NavigationController_Factory(Provider destinationRepositoryProvider, Provider notificationRepositoryProvider,
      Provider coroutineContextProvider, Provider vmpfProvider, Provider lazyYielderProvider, Provider gridRepositoryProvider,
      Provider actionExecutorProvider, Provider frFocusFeatureManagerProvider, Provider isFirstBootCheckerProvider, Provider profileDataRepositoryProvider,
      Provider localeRepositoryProvider, Provider alexaHintViewInteractionChannelProvider, Provider burtonSoundPoolProvider, Provider workPoolOrchestratorProvider) {
    // Fields are assigned without null checks, so a null provider is accepted here and only
    // surfaces as a NullPointerException when get() calls it.
    this.destinationRepositoryProvider = destinationRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    this.vmpfProvider = vmpfProvider;
    this.lazyYielderProvider = lazyYielderProvider;
    this.gridRepositoryProvider = gridRepositoryProvider;
    this.actionExecutorProvider = actionExecutorProvider;
    this.frFocusFeatureManagerProvider = frFocusFeatureManagerProvider;
    this.isFirstBootCheckerProvider = isFirstBootCheckerProvider;
    this.profileDataRepositoryProvider = profileDataRepositoryProvider;
    this.localeRepositoryProvider = localeRepositoryProvider;
    this.alexaHintViewInteractionChannelProvider = alexaHintViewInteractionChannelProvider;
    this.burtonSoundPoolProvider = burtonSoundPoolProvider;
    this.workPoolOrchestratorProvider = workPoolOrchestratorProvider;
  }

  /**
   * Static alias for the constructor, taking the same fourteen providers in the same order; it
   * adds no checks or caching, so the same positional matching applies.
   */
  public static NavigationController_Factory create(Provider destinationRepositoryProvider, Provider notificationRepositoryProvider, Provider coroutineContextProvider, Provider vmpfProvider, Provider lazyYielderProvider, Provider gridRepositoryProvider, Provider actionExecutorProvider, Provider frFocusFeatureManagerProvider, Provider isFirstBootCheckerProvider, Provider profileDataRepositoryProvider, Provider localeRepositoryProvider, Provider alexaHintViewInteractionChannelProvider, Provider burtonSoundPoolProvider, Provider workPoolOrchestratorProvider) {
    return new NavigationController_Factory(destinationRepositoryProvider, notificationRepositoryProvider, coroutineContextProvider, vmpfProvider, lazyYielderProvider, gridRepositoryProvider, actionExecutorProvider, frFocusFeatureManagerProvider, isFirstBootCheckerProvider, profileDataRepositoryProvider, localeRepositoryProvider, alexaHintViewInteractionChannelProvider, burtonSoundPoolProvider, workPoolOrchestratorProvider);
  }

  /**
   * Builds a controller straight from resolved dependencies, passing them unchanged and in the
   * same order to the NavigationController constructor. get() also goes through here, so a change
   * to the constructor's parameters needs matching edits here, in get() and in the field list.
   */
  public static NavigationController newInstance(DestinationRepository destinationRepository, NotificationRepository notificationRepository, CoroutineContextProvider coroutineContextProvider, BrowseAreaVMPF browseAreaVMPF, MainDispatcherLazyYielder mainDispatcherLazyYielder, GridRepository gridRepository, ActionExecutorImpl actionExecutorImpl, FRFocusFeatureManager fRFocusFeatureManager, IsFirstBootChecker isFirstBootChecker, ProfileDataRepository profileDataRepository, LocaleRepository localeRepository, AlexaHintViewInteractionChannel alexaHintViewInteractionChannel, BurtonSoundPool burtonSoundPool, WorkPoolOrchestrator workPoolOrchestrator) {
    return new NavigationController(destinationRepository, notificationRepository, coroutineContextProvider, browseAreaVMPF, mainDispatcherLazyYielder, gridRepository, actionExecutorImpl, fRFocusFeatureManager, isFirstBootChecker, profileDataRepository, localeRepository, alexaHintViewInteractionChannel, burtonSoundPool, workPoolOrchestrator);
  }

  @Override
  public NavigationController get() {
    // Java evaluates arguments left to right, so the providers are queried in parameter order,
    // from the destination repository first to the work-pool orchestrator last. If one provider
    // throws, the later ones are never asked and no controller is built. Whether a provider
    // returns a shared object or a fresh one is up to that provider.
    return newInstance((DestinationRepository) this.destinationRepositoryProvider.get(), (NotificationRepository) this.notificationRepositoryProvider.get(), (CoroutineContextProvider) this.coroutineContextProvider.get(), (BrowseAreaVMPF) this.vmpfProvider.get(), (MainDispatcherLazyYielder) this.lazyYielderProvider.get(), (GridRepository) this.gridRepositoryProvider.get(), (ActionExecutorImpl) this.actionExecutorProvider.get(), (FRFocusFeatureManager) this.frFocusFeatureManagerProvider.get(), (IsFirstBootChecker) this.isFirstBootCheckerProvider.get(), (ProfileDataRepository) this.profileDataRepositoryProvider.get(), (LocaleRepository) this.localeRepositoryProvider.get(), (AlexaHintViewInteractionChannel) this.alexaHintViewInteractionChannelProvider.get(), (BurtonSoundPool) this.burtonSoundPoolProvider.get(), (WorkPoolOrchestrator) this.workPoolOrchestratorProvider.get());
  }
}
