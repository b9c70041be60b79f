/*
 * Adapts ProfilesModule's AmazonProfileManager method to Dagger's Factory interface, delegating
 * every get() to the module instance it was created with.
 */
package com.amazon.tv.launcher.profile;

import com.amazon.android.amazonprofile.AmazonProfileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfilesModule_ProvideAmazonProfileManagerFactory implements Factory<AmazonProfileManager> {
  private final ProfilesModule module;

  public ProfilesModule_ProvideAmazonProfileManagerFactory(ProfilesModule module) {
    this.module = module;
  }

  @Override
  public AmazonProfileManager get() {
    return provideAmazonProfileManager(module);
  }

  public static ProfilesModule_ProvideAmazonProfileManagerFactory create(ProfilesModule module) {
    return new ProfilesModule_ProvideAmazonProfileManagerFactory(module);
  }

  public static AmazonProfileManager provideAmazonProfileManager(ProfilesModule instance) {
    // checkNotNull throws a NullPointerException with this message when the module method returns
    // null, since the method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideAmazonProfileManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
