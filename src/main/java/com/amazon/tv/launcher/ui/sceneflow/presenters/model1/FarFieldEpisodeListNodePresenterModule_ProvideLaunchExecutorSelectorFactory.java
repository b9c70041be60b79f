/*
 * Adapts FarFieldEpisodeListNodePresenterModule.provideLaunchExecutorSelector to Dagger's Factory
 * interface. create stores the module and five providers. Each get() resolves those providers in
 * parameter order and hands the values to the static provideLaunchExecutorSelector, which calls
 * the module and fails with a NullPointerException if it returns null. No value is cached, so
 * every get() yields a new EpisodeItemExecutorSelector from the module method.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.launcher.action.ClassExecutorSelector;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FarFieldEpisodeListNodePresenterModule_ProvideLaunchExecutorSelectorFactory
  implements Factory<ClassExecutorSelector>
{
  /**
   * Receiver for the provides method; a null module only fails later, when get() dereferences it.
   */
  private final FarFieldEpisodeListNodePresenterModule module;
  private final Provider<ServiceController> serviceControllerProvider;
  private final Provider<PlaybackManager> playbackManagerProvider;
  private final Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider;
  private final Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider;
  private final Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider;

  /**
   * Stores the module and providers without invoking any provider, so construction does not build
   * any dependency.
   */
  public FarFieldEpisodeListNodePresenterModule_ProvideLaunchExecutorSelectorFactory(FarFieldEpisodeListNodePresenterModule module, Provider<ServiceController> serviceControllerProvider, Provider<PlaybackManager> playbackManagerProvider, Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider, Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider, Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider)
  {
    this.module = module;
    this.serviceControllerProvider = serviceControllerProvider;
    this.playbackManagerProvider = playbackManagerProvider;
    this.pvdeDetailsPageDeeplinkExperimentProvider = pvdeDetailsPageDeeplinkExperimentProvider;
    this.pvdeContinueWatchingExperimentProvider = pvdeContinueWatchingExperimentProvider;
    this.pvdeAmazonOriginalsCWExperimentProvider = pvdeAmazonOriginalsCWExperimentProvider;
  }

  /**
   * If any provider throws, the providers after it in the argument list are not resolved, and the
   * exception propagates to whoever requested the selector.
   */
  @Override
  public ClassExecutorSelector get()
  {
    return provideLaunchExecutorSelector(this.module, this.serviceControllerProvider.get(), this.playbackManagerProvider.get(), this.pvdeDetailsPageDeeplinkExperimentProvider.get(), this.pvdeContinueWatchingExperimentProvider.get(), this.pvdeAmazonOriginalsCWExperimentProvider.get());
  }

  /**
   * Equivalent to the constructor; because all five provider types differ, swapping two arguments
   * fails to compile.
   */
  public static FarFieldEpisodeListNodePresenterModule_ProvideLaunchExecutorSelectorFactory create(FarFieldEpisodeListNodePresenterModule module, Provider<ServiceController> serviceControllerProvider, Provider<PlaybackManager> playbackManagerProvider, Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider, Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider, Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider)
  {
    return new FarFieldEpisodeListNodePresenterModule_ProvideLaunchExecutorSelectorFactory(module,
      serviceControllerProvider, playbackManagerProvider, pvdeDetailsPageDeeplinkExperimentProvider, pvdeContinueWatchingExperimentProvider, pvdeAmazonOriginalsCWExperimentProvider);
  }

  /**
   * Lets code that already holds the resolved dependencies build a selector without providers,
   * with the same null check that get() relies on.
   */
  public static ClassExecutorSelector provideLaunchExecutorSelector(FarFieldEpisodeListNodePresenterModule instance, ServiceController serviceController, PlaybackManager playbackManager, PVDEDetailsPageDeeplinkExperiment pvdeDetailsPageDeeplinkExperiment, PVDEContinueWatchingExperiment pvdeContinueWatchingExperiment, PVDEAmazonOriginalsCWExperiment pvdeAmazonOriginalsCWExperiment)
  {
    return (ClassExecutorSelector)Preconditions.checkNotNull(instance.provideLaunchExecutorSelector(serviceController, playbackManager, pvdeDetailsPageDeeplinkExperiment, pvdeContinueWatchingExperiment, pvdeAmazonOriginalsCWExperiment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
