/*
 * Builds DestinationRepository objects for a Dagger object graph from seven stored providers.
 * create and the constructor only record the providers. get() resolves each one, casts it to its
 * parameter type and forwards all seven in order through newInstance to the DestinationRepository
 * constructor. Callers that already hold the seven dependencies can use newInstance directly. No
 * instance is kept between calls, so each get() yields a new repository.
 */
package com.amazon.tv.launcher.navigation.domain;

import com.amazon.tv.launcher.common.LocaleRepository;
import com.amazon.tv.launcher.common.MBProxy;
import com.amazon.tv.launcher.common.SleepStateRepository;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.navbar.domain.repository.ProfileDataRepository;
import com.amazon.tv.launcher.startup.task.HomeScreenFullLoadKickStartTask;
import com.amazon.tv.launcher.usermode.ui.UserModeManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DestinationRepository_Factory implements Factory {
  private final Provider mbProxyProvider;

  private final Provider profileDataRepositoryProvider;

  private final Provider userModeManagerProvider;

  private final Provider sleepStateRepositoryProvider;

  private final Provider homeScreenFullLoadKickStartTaskProvider;

  /**
   * Despite its name, this holds a Provider whose get() must return a CoroutineContextProvider,
   * the sixth constructor argument.
   */
  private final Provider coroutineContextProvider;

  private final Provider localeRepositoryProvider;

  /**
   * Order matters: the seven providers must supply mbProxy, profile data, user mode, sleep
   * state, the kick-start task, the coroutine context and locale, as newInstance expects. Raw
   * types mean a swap is caught only by the casts in get().
   */
  public DestinationRepository_Factory(Provider mbProxyProvider, Provider profileDataRepositoryProvider, Provider userModeManagerProvider, Provider sleepStateRepositoryProvider, Provider homeScreenFullLoadKickStartTaskProvider, Provider coroutineContextProvider, Provider localeRepositoryProvider) {
    // Stored without null checks, so a null provider only shows up as a NullPointerException in
    // get().
    this.mbProxyProvider = mbProxyProvider;
    this.profileDataRepositoryProvider = profileDataRepositoryProvider;
    this.userModeManagerProvider = userModeManagerProvider;
    this.sleepStateRepositoryProvider = sleepStateRepositoryProvider;
    this.homeScreenFullLoadKickStartTaskProvider = homeScreenFullLoadKickStartTaskProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    this.localeRepositoryProvider = localeRepositoryProvider;
  }

  /**
   * Static counterpart of the constructor, taking the same seven providers in the same order, with
   * no added logic.
   */
  public static DestinationRepository_Factory create(Provider mbProxyProvider, Provider profileDataRepositoryProvider, Provider userModeManagerProvider, Provider sleepStateRepositoryProvider, Provider homeScreenFullLoadKickStartTaskProvider, Provider coroutineContextProvider, Provider localeRepositoryProvider) {
    return new DestinationRepository_Factory(mbProxyProvider, profileDataRepositoryProvider, userModeManagerProvider, sleepStateRepositoryProvider, homeScreenFullLoadKickStartTaskProvider, coroutineContextProvider, localeRepositoryProvider);
  }

  /**
   * Passes its arguments unchanged to the DestinationRepository constructor, so any reordering of
   * that constructor's parameters must be mirrored here and in get().
   */
  public static DestinationRepository newInstance(MBProxy mBProxy, ProfileDataRepository profileDataRepository, UserModeManager userModeManager, SleepStateRepository sleepStateRepository, HomeScreenFullLoadKickStartTask homeScreenFullLoadKickStartTask, CoroutineContextProvider coroutineContextProvider, LocaleRepository localeRepository) {
    return new DestinationRepository(mBProxy, profileDataRepository, userModeManager, sleepStateRepository, homeScreenFullLoadKickStartTask, coroutineContextProvider, localeRepository);
  }

  @Override // javax.inject.Provider, dagger.internal.Factory
  public DestinationRepository get() {
    // Providers are asked left to right, mbProxy first and locale last. An exception from one of
    // them stops the rest, and nothing is constructed.
    return newInstance((MBProxy) this.mbProxyProvider.get(), (ProfileDataRepository) this.profileDataRepositoryProvider.get(), (UserModeManager) this.userModeManagerProvider.get(), (SleepStateRepository) this.sleepStateRepositoryProvider.get(), (HomeScreenFullLoadKickStartTask) this.homeScreenFullLoadKickStartTaskProvider.get(), (CoroutineContextProvider) this.coroutineContextProvider.get(), (LocaleRepository) this.localeRepositoryProvider.get());
  }
}
