/*
 * Dagger factory for RecommendationDataSource. create wraps providers for the SaleController and
 * the click-stream reporter. get() draws one value from each provider on every call and passes
 * them to newInstance, which calls the injecting constructor.
 */
package com.amazon.tv.launcher.datasource;

import com.amazon.tv.launcher.metrics.clickstream.IClickStreamReporter;
import com.amazon.tv.launcher.sale.SaleController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendationDataSource_Factory implements Factory<RecommendationDataSource> {
  private final Provider<SaleController> saleControllerProvider;

  private final Provider<IClickStreamReporter> reporterProvider;

  public RecommendationDataSource_Factory(
      Provider<SaleController> saleControllerProvider,
      Provider<IClickStreamReporter> reporterProvider) {
    this.saleControllerProvider = saleControllerProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public RecommendationDataSource get() {
    // Arguments are evaluated left to right, so the SaleController is obtained before the
    // reporter, and each call yields a new data source.
    return newInstance(saleControllerProvider.get(), reporterProvider.get());
  }

  public static RecommendationDataSource_Factory create(
      Provider<SaleController> saleControllerProvider,
      Provider<IClickStreamReporter> reporterProvider) {
    return new RecommendationDataSource_Factory(saleControllerProvider, reporterProvider);
  }

  public static RecommendationDataSource newInstance(SaleController saleController,
      IClickStreamReporter reporter) {
    return new RecommendationDataSource(saleController, reporter);
  }
}
