/*
 * Dagger factory for AutoPlaybackServiceIntentBuilderWithMbRef. get asks both providers for a
 * value on every call and passes the values to newInstance. newInstance calls the constructor
 * directly, and create only wraps the two providers in a new factory.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;

import com.amazon.tv.launcher.content.ComradeManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoPlaybackServiceIntentBuilderWithMbRef_Factory implements Factory<AutoPlaybackServiceIntentBuilderWithMbRef> {
  private final Provider<ComradeManager> comradeManagerProvider;

  private final Provider<Context> contextProvider;

  public AutoPlaybackServiceIntentBuilderWithMbRef_Factory(Provider<ComradeManager> comradeManagerProvider,
      Provider<Context> contextProvider) {
    this.comradeManagerProvider = comradeManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AutoPlaybackServiceIntentBuilderWithMbRef get() {
    // Whether each call gets new or shared dependencies depends on how the providers are scoped.
    // This method adds no caching.
    return newInstance(comradeManagerProvider.get(), contextProvider.get());
  }

  public static AutoPlaybackServiceIntentBuilderWithMbRef_Factory create(
      Provider<ComradeManager> comradeManagerProvider, Provider<Context> contextProvider) {
    return new AutoPlaybackServiceIntentBuilderWithMbRef_Factory(comradeManagerProvider, contextProvider);
  }

  public static AutoPlaybackServiceIntentBuilderWithMbRef newInstance(ComradeManager comradeManager,
      Context context) {
    return new AutoPlaybackServiceIntentBuilderWithMbRef(comradeManager, context);
  }
}
