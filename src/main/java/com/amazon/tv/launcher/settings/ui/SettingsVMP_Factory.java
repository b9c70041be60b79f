/*
 * Wires together the dependencies of SettingsVMP for Dagger: the settings repository, the parental
 * control wrapper, the Alexa hint interaction channel and the sound pool. The factory stores four
 * providers and resolves them only inside get, building a new SettingsVMP each time. The create
 * method builds the factory from providers. The newInstance method builds the object from ready
 * instances. Both pass values positionally, so their order must match the SettingsVMP constructor.
 */
package com.amazon.tv.launcher.settings.ui;

import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel;
import com.amazon.tv.launcher.settings.data.SettingsRepository;
import com.amazon.tv.launcher.util.BurtonSoundPool;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsVMP_Factory implements Factory<SettingsVMP> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<SettingsParentalControl> settingsParentalControlProvider;

  private final Provider<AlexaHintViewInteractionChannel> alexaHintViewInteractionChannelProvider;

  private final Provider<BurtonSoundPool> burtonSoundPoolProvider;

  /**
   * Only stores the providers. No repository, channel or sound pool is created until get is
   * called.
   */
  public SettingsVMP_Factory(Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<SettingsParentalControl> settingsParentalControlProvider,
      Provider<AlexaHintViewInteractionChannel> alexaHintViewInteractionChannelProvider,
      Provider<BurtonSoundPool> burtonSoundPoolProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.settingsParentalControlProvider = settingsParentalControlProvider;
    this.alexaHintViewInteractionChannelProvider = alexaHintViewInteractionChannelProvider;
    this.burtonSoundPoolProvider = burtonSoundPoolProvider;
  }

  @Override
  public SettingsVMP get() {
    // Each call resolves all four providers in constructor order. A SettingsRepository provider
    // backed by SettingsRepository_Factory would therefore build a new repository for each
    // SettingsVMP.
    return newInstance(settingsRepositoryProvider.get(), settingsParentalControlProvider.get(), alexaHintViewInteractionChannelProvider.get(), burtonSoundPoolProvider.get());
  }

  public static SettingsVMP_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<SettingsParentalControl> settingsParentalControlProvider,
      Provider<AlexaHintViewInteractionChannel> alexaHintViewInteractionChannelProvider,
      Provider<BurtonSoundPool> burtonSoundPoolProvider) {
    return new SettingsVMP_Factory(settingsRepositoryProvider, settingsParentalControlProvider, alexaHintViewInteractionChannelProvider, burtonSoundPoolProvider);
  }

  /**
   * Skips the providers. The four instances are handed directly to the SettingsVMP constructor in
   * this order.
   */
  public static SettingsVMP newInstance(SettingsRepository settingsRepository,
      SettingsParentalControl settingsParentalControl,
      AlexaHintViewInteractionChannel alexaHintViewInteractionChannel,
      BurtonSoundPool burtonSoundPool) {
    return new SettingsVMP(settingsRepository, settingsParentalControl, alexaHintViewInteractionChannel, burtonSoundPool);
  }
}
