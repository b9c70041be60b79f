/*
 * Dagger factory for OTAHandler that holds one Provider for each constructor argument. get() pulls
 * a fresh value from all five providers and calls newInstance, so it builds a new OTAHandler on
 * every call and does no caching of its own. create wraps the providers in a factory. newInstance
 * is the one place that calls the constructor, and its argument order follows the constructor's:
 * context, executor, endpoint config, CDA controller and backup controller.
 */
package com.amazon.tv.launcher.ui;

import android.content.Context;

import com.amazon.tv.cardflow.controller.CdaBackupController;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.launcher.routing.IEndpointConfig;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class OTAHandler_Factory implements Factory<OTAHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<IEndpointConfig> endpointConfigProvider;

  private final Provider<CdaController> cdaControllerProvider;

  private final Provider<CdaBackupController> cdaBackupControllerProvider;

  public OTAHandler_Factory(Provider<Context> contextProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<IEndpointConfig> endpointConfigProvider,
      Provider<CdaController> cdaControllerProvider,
      Provider<CdaBackupController> cdaBackupControllerProvider) {
    this.contextProvider = contextProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.endpointConfigProvider = endpointConfigProvider;
    this.cdaControllerProvider = cdaControllerProvider;
    this.cdaBackupControllerProvider = cdaBackupControllerProvider;
  }

  @Override
  public OTAHandler get() {
    // Each get() call also calls get() on every provider, so whether the dependencies are shared
    // depends on how those providers are scoped.
    return newInstance(contextProvider.get(), executorServiceProvider.get(), endpointConfigProvider.get(), cdaControllerProvider.get(), cdaBackupControllerProvider.get());
  }

  public static OTAHandler_Factory create(Provider<Context> contextProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<IEndpointConfig> endpointConfigProvider,
      Provider<CdaController> cdaControllerProvider,
      Provider<CdaBackupController> cdaBackupControllerProvider) {
    return new OTAHandler_Factory(contextProvider, executorServiceProvider, endpointConfigProvider, cdaControllerProvider, cdaBackupControllerProvider);
  }

  public static OTAHandler newInstance(Context context, ExecutorService executorService,
      IEndpointConfig endpointConfig, CdaController controller,
      CdaBackupController cdaBackupController) {
    return new OTAHandler(context, executorService, endpointConfig, controller, cdaBackupController);
  }
}
