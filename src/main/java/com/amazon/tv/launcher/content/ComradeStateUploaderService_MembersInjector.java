/*
 * Fills the three @Inject setters of ComradeStateUploaderService for Dagger. Each injectMembers
 * call takes one value from each provider and passes it to the matching setter: uploader, then
 * executor, then metrics reporter. The static inject helpers set a single member from a value
 * already in hand.
 */
package com.amazon.tv.launcher.content;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

import dagger.MembersInjector;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class ComradeStateUploaderService_MembersInjector implements MembersInjector<ComradeStateUploaderService> {
  private final Provider<ComradeStateUploader> mComradeStateUploaderProvider;

  /**
   * Supplies the executor passed to setExecutorService, whose parameter carries the
   * LongLivedParallel qualifier.
   */
  private final Provider<ExecutorService> mExecutorServiceProvider;

  private final Provider<IMetricsReporter> mMetricsReporterProvider;

  public ComradeStateUploaderService_MembersInjector(
      Provider<ComradeStateUploader> mComradeStateUploaderProvider,
      Provider<ExecutorService> mExecutorServiceProvider,
      Provider<IMetricsReporter> mMetricsReporterProvider) {
    this.mComradeStateUploaderProvider = mComradeStateUploaderProvider;
    this.mExecutorServiceProvider = mExecutorServiceProvider;
    this.mMetricsReporterProvider = mMetricsReporterProvider;
  }

  public static MembersInjector<ComradeStateUploaderService> create(
      Provider<ComradeStateUploader> mComradeStateUploaderProvider,
      Provider<ExecutorService> mExecutorServiceProvider,
      Provider<IMetricsReporter> mMetricsReporterProvider) {
    return new ComradeStateUploaderService_MembersInjector(mComradeStateUploaderProvider, mExecutorServiceProvider, mMetricsReporterProvider);
  }

  @Override
  public void injectMembers(ComradeStateUploaderService instance) {
    // Each setter is a plain field assignment, so their order does not change the outcome. All
    // three must have run before onStartJob reads the fields.
    injectSetComradeStateUploader(instance, mComradeStateUploaderProvider.get());
    injectSetExecutorService(instance, mExecutorServiceProvider.get());
    injectSetMetricsReporter(instance, mMetricsReporterProvider.get());
  }

  /**
   * Calls the setter directly with the given value; no provider is involved.
   */
  public static void injectSetComradeStateUploader(ComradeStateUploaderService instance,
      ComradeStateUploader comradeStateUploader) {
    instance.setComradeStateUploader(comradeStateUploader);
  }

  public static void injectSetExecutorService(ComradeStateUploaderService instance,
      ExecutorService executorService) {
    instance.setExecutorService(executorService);
  }

  public static void injectSetMetricsReporter(ComradeStateUploaderService instance,
      IMetricsReporter metricsReporter) {
    instance.setMetricsReporter(metricsReporter);
  }
}
