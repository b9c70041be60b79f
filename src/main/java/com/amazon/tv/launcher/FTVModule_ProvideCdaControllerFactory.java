/*
 * Supplies a CdaController from the module's instance method, given a Context, a
 * UserIdentityManager and a CdaSerializationHelper. The module and the three providers are fixed
 * at construction. get() resolves each provider and passes the values through the static provide
 * method, which turns a null result into an exception.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.cardflow.CdaSerializationHelper;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.launcher.profile.UserIdentityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A creator for an instance of {@link CdaController}.
 */
public final class FTVModule_ProvideCdaControllerFactory implements Factory<CdaController> {
  /**
   * Not checked for null here; a null module would surface only as a NullPointerException when
   * get() calls into it.
   */
  private final FTVModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserIdentityManager> userIdentityManagerProvider;

  private final Provider<CdaSerializationHelper> cdaSerializationHelperProvider;

  public FTVModule_ProvideCdaControllerFactory(
      FTVModule module,
      Provider<Context> contextProvider,
      Provider<UserIdentityManager> userIdentityManagerProvider,
      Provider<CdaSerializationHelper> cdaSerializationHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userIdentityManagerProvider = userIdentityManagerProvider;
    this.cdaSerializationHelperProvider = cdaSerializationHelperProvider;
  }

  public static FTVModule_ProvideCdaControllerFactory create(
      FTVModule module,
      Provider<Context> contextProvider,
      Provider<UserIdentityManager> userIdentityManagerProvider,
      Provider<CdaSerializationHelper> cdaSerializationHelperProvider) {
    return new FTVModule_ProvideCdaControllerFactory(
        module, contextProvider, userIdentityManagerProvider, cdaSerializationHelperProvider);
  }

  /**
   * Static, so callers already holding the three values can build the controller without a factory
   * object.
   */
  public static CdaController provideCdaController(
      FTVModule instance,
      Context context,
      UserIdentityManager userIdentityManager,
      CdaSerializationHelper cdaSerializationHelper) {
    return Preconditions.checkNotNull(
        instance.provideCdaController(context, userIdentityManager, cdaSerializationHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CdaController get() {
    // Arguments are evaluated left to right: Context, then identity manager, then serialization
    // helper. A failing provider aborts before the module runs.
    return provideCdaController(
        module,
        contextProvider.get(),
        userIdentityManagerProvider.get(),
        cdaSerializationHelperProvider.get());
  }
}
