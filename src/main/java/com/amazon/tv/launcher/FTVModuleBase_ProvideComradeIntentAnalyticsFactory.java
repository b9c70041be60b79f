/*
 * Supplies ComradeIntentAnalytics from a Context through a static FTVModuleBase method, so no
 * module instance is kept and create() needs only the Context provider. Each get() resolves the
 * Context, calls that method, and rejects a null result with a NullPointerException.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.analytics.ComradeIntentAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideComradeIntentAnalyticsFactory implements Factory<ComradeIntentAnalytics> {
  private final Provider<Context> contextProvider;

  public FTVModuleBase_ProvideComradeIntentAnalyticsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ComradeIntentAnalytics get() {
    return provideComradeIntentAnalytics(contextProvider.get());
  }

  public static FTVModuleBase_ProvideComradeIntentAnalyticsFactory create(
      Provider<Context> contextProvider) {
    return new FTVModuleBase_ProvideComradeIntentAnalyticsFactory(contextProvider);
  }

  public static ComradeIntentAnalytics provideComradeIntentAnalytics(Context context) {
    // Because it is static, this can run before or without any FTVModuleBase object.
    return Preconditions.checkNotNull(FTVModuleBase.provideComradeIntentAnalytics(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
