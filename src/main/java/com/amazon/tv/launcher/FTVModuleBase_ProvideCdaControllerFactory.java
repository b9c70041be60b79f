/*
 * Supplies a CdaController that the held FTVModuleBase builds from a Context, a
 * UserIdentityManager and a CdaSerializationHelper. The constructor and create() only store the
 * module and the three providers; each get() resolves the inputs from left to right, passes them
 * to the module's instance method, and throws a NullPointerException if that method returns null.
 * The static provideCdaController applies the same call and check when all inputs are already
 * resolved.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.cardflow.CdaSerializationHelper;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.launcher.profile.UserIdentityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideCdaControllerFactory implements Factory<CdaController> {
  private final FTVModuleBase module;

  private final Provider<Context> contextProvider;

  /**
   * Resolved per get() call, so the identity manager handed to the module is the one the provider
   * gives at that moment.
   */
  private final Provider<UserIdentityManager> userIdentityManagerProvider;

  private final Provider<CdaSerializationHelper> cdaSerializationHelperProvider;

  public FTVModuleBase_ProvideCdaControllerFactory(FTVModuleBase module,
      Provider<Context> contextProvider, Provider<UserIdentityManager> userIdentityManagerProvider,
      Provider<CdaSerializationHelper> cdaSerializationHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userIdentityManagerProvider = userIdentityManagerProvider;
    this.cdaSerializationHelperProvider = cdaSerializationHelperProvider;
  }

  @Override
  public CdaController get() {
    return provideCdaController(module, contextProvider.get(), userIdentityManagerProvider.get(), cdaSerializationHelperProvider.get());
  }

  public static FTVModuleBase_ProvideCdaControllerFactory create(FTVModuleBase module,
      Provider<Context> contextProvider,
      Provider<UserIdentityManager> userIdentityManagerProvider,
      Provider<CdaSerializationHelper> cdaSerializationHelperProvider) {
    return new FTVModuleBase_ProvideCdaControllerFactory(module, contextProvider, userIdentityManagerProvider, cdaSerializationHelperProvider);
  }

  public static CdaController provideCdaController(FTVModuleBase instance, Context context,
      UserIdentityManager userIdentityManager,
      CdaSerializationHelper cdaSerializationHelper) {
    // A null controller fails here with this message instead of reaching the caller.
    return Preconditions.checkNotNull(instance.provideCdaController(context, userIdentityManager, cdaSerializationHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
