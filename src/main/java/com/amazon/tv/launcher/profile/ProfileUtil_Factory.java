/*
 * Builds ProfileUtil objects for Dagger from a provider of its one dependency; create wraps a
 * provider in a factory, and newInstance builds directly from a ready helper.
 */
package com.amazon.tv.launcher.profile;

import com.amazon.tv.launcher.util.MsaInstructionHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileUtil_Factory implements Factory<ProfileUtil> {
  private final Provider<MsaInstructionHelper> msaInstructionHelperProvider;

  public ProfileUtil_Factory(Provider<MsaInstructionHelper> msaInstructionHelperProvider) {
    this.msaInstructionHelperProvider = msaInstructionHelperProvider;
  }

  @Override
  public ProfileUtil get() {
    // The provider is asked again on each call, so each get() returns a new ProfileUtil.
    return newInstance(msaInstructionHelperProvider.get());
  }

  public static ProfileUtil_Factory create(
      Provider<MsaInstructionHelper> msaInstructionHelperProvider) {
    return new ProfileUtil_Factory(msaInstructionHelperProvider);
  }

  public static ProfileUtil newInstance(MsaInstructionHelper msaInstructionHelper) {
    return new ProfileUtil(msaInstructionHelper);
  }
}
