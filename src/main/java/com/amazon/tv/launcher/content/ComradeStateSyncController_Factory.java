/*
 * Supplies ComradeStateSyncController instances to Dagger from one Provider per constructor
 * dependency. get() takes a value from each provider and hands them to newInstance, which calls
 * the constructor directly. create() builds the factory from the same four providers. The factory
 * keeps no controller, so each get() call constructs a new one, and the providers decide whether
 * the dependencies passed in are shared.
 */
package com.amazon.tv.launcher.content;

import android.app.job.JobScheduler;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.util.JobInfoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComradeStateSyncController_Factory implements Factory<ComradeStateSyncController> {
  private final Provider<JobScheduler> jobSchedulerProvider;

  private final Provider<ComradeStateUploader> comradeStateUploaderProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  /**
   * Despite its name, this field is a Provider of JobInfoProvider, and its get() yields the
   * JobInfoProvider the controller uses to build its periodic JobInfo.
   */
  private final Provider<JobInfoProvider> jobInfoProvider;

  public ComradeStateSyncController_Factory(Provider<JobScheduler> jobSchedulerProvider,
      Provider<ComradeStateUploader> comradeStateUploaderProvider,
      Provider<RemoteSettings> remoteSettingsProvider, Provider<JobInfoProvider> jobInfoProvider) {
    this.jobSchedulerProvider = jobSchedulerProvider;
    this.comradeStateUploaderProvider = comradeStateUploaderProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.jobInfoProvider = jobInfoProvider;
  }

  public static ComradeStateSyncController_Factory create(
      Provider<JobScheduler> jobSchedulerProvider,
      Provider<ComradeStateUploader> comradeStateUploaderProvider,
      Provider<RemoteSettings> remoteSettingsProvider, Provider<JobInfoProvider> jobInfoProvider) {
    return new ComradeStateSyncController_Factory(jobSchedulerProvider, comradeStateUploaderProvider, remoteSettingsProvider, jobInfoProvider);
  }

  /**
   * Takes dependencies that are already resolved and calls the constructor, so no provider is
   * consulted.
   */
  public static ComradeStateSyncController newInstance(JobScheduler jobScheduler,
      ComradeStateUploader comradeStateUploader, RemoteSettings remoteSettings, JobInfoProvider jobInfoProvider) {
    return new ComradeStateSyncController(jobScheduler, comradeStateUploader, remoteSettings, jobInfoProvider);
  }

  @Override
  public ComradeStateSyncController get() {
    // Values go in constructor order: scheduler, uploader, remote settings, then job info
    // provider.
    return newInstance(jobSchedulerProvider.get(), comradeStateUploaderProvider.get(), remoteSettingsProvider.get(), jobInfoProvider.get());
  }
}
