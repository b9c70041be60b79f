/*
 * Builds ProfilesAvatarPreloader objects for Dagger from seven providers, one per constructor
 * argument, kept in the order the constructor takes them. get() asks every provider for a value
 * and calls newInstance, so each call builds a new preloader, and since the constructor registers
 * listeners, each new preloader adds its own pair of listeners to UserIdentityManager.
 */
package com.amazon.tv.launcher.profile;

import android.content.Context;
import android.os.Handler;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.launcher.metrics.LogWrapper;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class ProfilesAvatarPreloader_Factory implements Factory<ProfilesAvatarPreloader> {
  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<UserIdentityManager> userIdentityManagerProvider;

  private final Provider<Handler> mainHandlerProvider;

  /**
   * Its value becomes the preloader's mContext, the Context used for image loading and for reading
   * avatar dimensions.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ProfileUtil> profileUtilProvider;

  private final Provider<LogWrapper> logWrapperProvider;

  /**
   * Providers are only stored here; none is asked for a value until get() runs.
   */
  public ProfilesAvatarPreloader_Factory(
      Provider<ExecutorService> executorServiceProvider,
      Provider<UserIdentityManager> userIdentityManagerProvider,
      Provider<Handler> mainHandlerProvider,
      Provider<Context> applicationContextProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ProfileUtil> profileUtilProvider,
      Provider<LogWrapper> logWrapperProvider) {
    this.executorServiceProvider = executorServiceProvider;
    this.userIdentityManagerProvider = userIdentityManagerProvider;
    this.mainHandlerProvider = mainHandlerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.profileUtilProvider = profileUtilProvider;
    this.logWrapperProvider = logWrapperProvider;
  }

  @Override
  public ProfilesAvatarPreloader get() {
    // Each get() asks all seven providers again, so whether the results are shared depends on how
    // each provider is bound, not on this factory.
    return newInstance(
        executorServiceProvider.get(),
        userIdentityManagerProvider.get(),
        mainHandlerProvider.get(),
        applicationContextProvider.get(),
        imageLoaderProvider.get(),
        profileUtilProvider.get(),
        logWrapperProvider.get());
  }

  /**
   * create only wraps the providers; it builds no preloader and registers no listeners.
   */
  public static ProfilesAvatarPreloader_Factory create(
      Provider<ExecutorService> executorServiceProvider,
      Provider<UserIdentityManager> userIdentityManagerProvider,
      Provider<Handler> mainHandlerProvider,
      Provider<Context> applicationContextProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ProfileUtil> profileUtilProvider,
      Provider<LogWrapper> logWrapperProvider) {
    return new ProfilesAvatarPreloader_Factory(
        executorServiceProvider,
        userIdentityManagerProvider,
        mainHandlerProvider,
        applicationContextProvider,
        imageLoaderProvider,
        profileUtilProvider,
        logWrapperProvider);
  }

  /**
   * newInstance bypasses the providers; calling it still runs the constructor, so the listener
   * registration happens here too.
   */
  public static ProfilesAvatarPreloader newInstance(
      ExecutorService executorService,
      UserIdentityManager userIdentityManager,
      Handler mainHandler,
      Context context,
      ImageLoader imageLoader,
      ProfileUtil profileUtil,
      LogWrapper logWrapper) {
    return new ProfilesAvatarPreloader(
        executorService,
        userIdentityManager,
        mainHandler,
        context,
        imageLoader,
        profileUtil,
        logWrapper);
  }
}
