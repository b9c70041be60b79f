/*
 * Supplies VideoItemContextMenuDataSourceV2 objects to Dagger, built from a Context, a
 * ServiceControllerV2, a TvItemManager, a PlaybackManager and VideoItemActions. Each comes through
 * a Provider captured by the constructor or by create. get resolves all five in that order and
 * passes them to newInstance, the one place that calls the data source constructor. A change to
 * that constructor's parameters must therefore be carried through the fields, constructor, create,
 * get and newInstance.
 */
package com.amazon.tv.launcher.contextmenu.domain;

import android.content.Context;

import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.datasource.TvItemManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.mediabrowse.controller.ServiceControllerV2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoItemContextMenuDataSourceV2_Factory implements Factory<VideoItemContextMenuDataSourceV2> {
  private final Provider<Context> contextProvider;

  /**
   * ContextMenuDataSource_Factory also takes a ServiceControllerV2 provider; whether both receive
   * the same controller depends on its binding, not on this class.
   */
  private final Provider<ServiceControllerV2> serviceControllerProvider;

  private final Provider<TvItemManager> tvItemManagerProvider;

  private final Provider<PlaybackManager> playbackManagerProvider;

  private final Provider<VideoItemActions> videoItemActionsProvider;

  public VideoItemContextMenuDataSourceV2_Factory(Provider<Context> contextProvider,
      Provider<ServiceControllerV2> serviceControllerProvider,
      Provider<TvItemManager> tvItemManagerProvider,
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<VideoItemActions> videoItemActionsProvider) {
    this.contextProvider = contextProvider;
    this.serviceControllerProvider = serviceControllerProvider;
    this.tvItemManagerProvider = tvItemManagerProvider;
    this.playbackManagerProvider = playbackManagerProvider;
    this.videoItemActionsProvider = videoItemActionsProvider;
  }

  @Override
  public VideoItemContextMenuDataSourceV2 get() {
    // Each call resolves every provider again and returns a distinct data source object.
    return newInstance(contextProvider.get(), serviceControllerProvider.get(), tvItemManagerProvider.get(), playbackManagerProvider.get(), videoItemActionsProvider.get());
  }

  public static VideoItemContextMenuDataSourceV2_Factory create(
      Provider<Context> contextProvider, Provider<ServiceControllerV2> serviceControllerProvider,
      Provider<TvItemManager> tvItemManagerProvider,
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<VideoItemActions> videoItemActionsProvider) {
    return new VideoItemContextMenuDataSourceV2_Factory(contextProvider, serviceControllerProvider, tvItemManagerProvider, playbackManagerProvider, videoItemActionsProvider);
  }

  /**
   * Lets callers that hold all five dependencies build the data source without providers.
   */
  public static VideoItemContextMenuDataSourceV2 newInstance(Context context,
      ServiceControllerV2 serviceController, TvItemManager tvItemManager,
      PlaybackManager playbackManager, VideoItemActions videoItemActions) {
    return new VideoItemContextMenuDataSourceV2(context, serviceController, tvItemManager, playbackManager, videoItemActions);
  }
}
