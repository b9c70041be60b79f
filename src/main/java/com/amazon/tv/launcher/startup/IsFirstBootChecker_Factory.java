/*
 * Dagger factory that builds an IsFirstBootChecker from a BuellerSettings and a BuildProps. The
 * factory keeps only the providers and calls neither when it is constructed. Each get() asks both
 * providers for a value and passes the pair to newInstance, so each call yields a new checker.
 */
package com.amazon.tv.launcher.startup;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.launcher.common.BuildProps;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsFirstBootChecker_Factory implements Factory<IsFirstBootChecker> {
  private final Provider<BuellerSettings> buellerSettingsProvider;

  private final Provider<BuildProps> buildPropsProvider;

  public IsFirstBootChecker_Factory(Provider<BuellerSettings> buellerSettingsProvider,
      Provider<BuildProps> buildPropsProvider) {
    this.buellerSettingsProvider = buellerSettingsProvider;
    this.buildPropsProvider = buildPropsProvider;
  }

  @Override
  public IsFirstBootChecker get() {
    // The providers are read in argument order, settings first and then build properties.
    return newInstance(buellerSettingsProvider.get(), buildPropsProvider.get());
  }

  public static IsFirstBootChecker_Factory create(Provider<BuellerSettings> buellerSettingsProvider,
      Provider<BuildProps> buildPropsProvider) {
    return new IsFirstBootChecker_Factory(buellerSettingsProvider, buildPropsProvider);
  }

  public static IsFirstBootChecker newInstance(BuellerSettings buellerSettings,
      BuildProps buildProps) {
    return new IsFirstBootChecker(buellerSettings, buildProps);
  }
}
