/*
 * Supplies MusicVideoPlayExecutor instances through Dagger's Factory interface. get() pulls a
 * ServiceController and a PlaybackManager from the stored providers on every call and builds the
 * executor through newInstance. create is the static way to build the factory from those two
 * providers.
 */
package com.amazon.tv.launcher.action;

import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This class is used to create instances of {@link MusicVideoPlayExecutor} by injecting its
 * dependencies to its constructor.
 */
public final class MusicVideoPlayExecutor_Factory implements Factory<MusicVideoPlayExecutor> {
  private final Provider<ServiceController> serviceControllerProvider;

  private final Provider<PlaybackManager> playbackManagerProvider;

  public MusicVideoPlayExecutor_Factory(
      Provider<ServiceController> serviceControllerProvider,
      Provider<PlaybackManager> playbackManagerProvider) {
    this.serviceControllerProvider = serviceControllerProvider;
    this.playbackManagerProvider = playbackManagerProvider;
  }

  @Override
  public MusicVideoPlayExecutor get() {
    // Nothing is cached here, so two get() calls construct two executors, each with whatever the
    // providers return at that moment.
    return newInstance(serviceControllerProvider.get(), playbackManagerProvider.get());
  }

  public static MusicVideoPlayExecutor_Factory create(
      Provider<ServiceController> serviceControllerProvider,
      Provider<PlaybackManager> playbackManagerProvider) {
    return new MusicVideoPlayExecutor_Factory(serviceControllerProvider, playbackManagerProvider);
  }

  public static MusicVideoPlayExecutor newInstance(
      ServiceController serviceController, PlaybackManager playbackManager) {
    // The executor's constructor null-checks both arguments, so a provider yielding null makes
    // this call throw.
    return new MusicVideoPlayExecutor(serviceController, playbackManager);
  }
}
