/*
 * Assembles SettingsRepository objects for Dagger from five providers: profile data, card
 * conversion, coroutine context, CdaDao access and the settings image cache. The factory only
 * stores these providers. It builds nothing until get is called, and then creates a new repository
 * each time. The static create and newInstance methods give two entry points: one for code that
 * wires up providers, one for code that already has the five dependencies. Both must keep the same
 * argument order as the SettingsRepository constructor.
 */
package com.amazon.tv.launcher.settings.data;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.data.cda.dao.CdaDao;
import com.amazon.tv.launcher.navbar.domain.converter.CardConverter;
import com.amazon.tv.launcher.navbar.domain.repository.ProfileDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsRepository_Factory implements Factory<SettingsRepository> {
  private final Provider<ProfileDataRepository> profileDataRepositoryProvider;

  private final Provider<CardConverter> cardConverterProvider;

  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  private final Provider<CdaDao> cdaDaoProvider;

  private final Provider<SettingsImageCache> settingsImageCacheProvider;

  /**
   * Only stores the providers. None is called yet, so building the factory never creates a
   * dependency.
   */
  public SettingsRepository_Factory(
      Provider<ProfileDataRepository> profileDataRepositoryProvider,
      Provider<CardConverter> cardConverterProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider, Provider<CdaDao> cdaDaoProvider,
      Provider<SettingsImageCache> settingsImageCacheProvider) {
    this.profileDataRepositoryProvider = profileDataRepositoryProvider;
    this.cardConverterProvider = cardConverterProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    this.cdaDaoProvider = cdaDaoProvider;
    this.settingsImageCacheProvider = settingsImageCacheProvider;
  }

  @Override
  public SettingsRepository get() {
    // The providers are called left to right in constructor order. If a provider is unscoped, its
    // dependency object is new for each repository.
    return newInstance(profileDataRepositoryProvider.get(), cardConverterProvider.get(), coroutineContextProvider.get(), cdaDaoProvider.get(), settingsImageCacheProvider.get());
  }

  public static SettingsRepository_Factory create(
      Provider<ProfileDataRepository> profileDataRepositoryProvider,
      Provider<CardConverter> cardConverterProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider, Provider<CdaDao> cdaDaoProvider,
      Provider<SettingsImageCache> settingsImageCacheProvider) {
    return new SettingsRepository_Factory(profileDataRepositoryProvider, cardConverterProvider, coroutineContextProvider, cdaDaoProvider, settingsImageCacheProvider);
  }

  /**
   * Skips the providers entirely. Callers supply ready instances, and the repository gets them
   * unchanged in this exact order.
   */
  public static SettingsRepository newInstance(ProfileDataRepository profileDataRepository,
      CardConverter cardConverter, CoroutineContextProvider coroutineContextProvider,
      CdaDao cdaDao, SettingsImageCache settingsImageCache) {
    return new SettingsRepository(profileDataRepository, cardConverter, coroutineContextProvider, cdaDao, settingsImageCache);
  }
}
