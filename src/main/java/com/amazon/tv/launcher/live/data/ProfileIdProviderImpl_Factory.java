/*
 * Dagger factory for ProfileIdProviderImpl. get resolves a ProfileDataRepository and then a
 * CoroutineContextProvider, and newInstance passes both to the constructor.
 */
package com.amazon.tv.launcher.live.data;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.navbar.domain.repository.ProfileDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileIdProviderImpl_Factory implements Factory<ProfileIdProviderImpl> {
  private final Provider<ProfileDataRepository> profileDataRepositoryProvider;

  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  public ProfileIdProviderImpl_Factory(
      Provider<ProfileDataRepository> profileDataRepositoryProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    this.profileDataRepositoryProvider = profileDataRepositoryProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  /**
   * No result is cached, so each call builds a separate ProfileIdProviderImpl from whatever the
   * two Providers return at that moment.
   */
  @Override
  public ProfileIdProviderImpl get() {
    return newInstance(profileDataRepositoryProvider.get(), coroutineContextProvider.get());
  }

  public static ProfileIdProviderImpl_Factory create(
      Provider<ProfileDataRepository> profileDataRepositoryProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    return new ProfileIdProviderImpl_Factory(profileDataRepositoryProvider, coroutineContextProvider);
  }

  /**
   * The repository comes first and the context provider second, the reverse of
   * GuidePillRepositoryImpl_Factory; the types differ, so a swap here would not compile.
   */
  public static ProfileIdProviderImpl newInstance(ProfileDataRepository profileDataRepository,
      CoroutineContextProvider coroutineContextProvider) {
    return new ProfileIdProviderImpl(profileDataRepository, coroutineContextProvider);
  }
}
