/*
 * Supplies ComradeIntentAnalytics to Dagger from a Context alone, delegating to a static FTVModule
 * method and refusing a null result.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.analytics.ComradeIntentAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideComradeIntentAnalyticsFactory implements Factory<ComradeIntentAnalytics> {
  /**
   * This is the only dependency, and there is no FTVModule field because the provides method
   * called below is static.
   */
  private final Provider<Context> contextProvider;

  public FTVModule_ProvideComradeIntentAnalyticsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ComradeIntentAnalytics get() {
    return provideComradeIntentAnalytics(contextProvider.get());
  }

  public static FTVModule_ProvideComradeIntentAnalyticsFactory create(
      Provider<Context> contextProvider) {
    return new FTVModule_ProvideComradeIntentAnalyticsFactory(contextProvider);
  }

  public static ComradeIntentAnalytics provideComradeIntentAnalytics(Context context) {
    // Throws NullPointerException with this message if the static method returns null.
    return Preconditions.checkNotNull(FTVModule.provideComradeIntentAnalytics(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
