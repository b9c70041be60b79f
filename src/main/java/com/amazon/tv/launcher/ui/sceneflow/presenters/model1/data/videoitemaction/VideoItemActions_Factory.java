/*
 * Supplies VideoItemActions by taking each of the three dependencies from its provider and
 * building a new instance on every get call. The static create and newInstance methods let callers
 * build the factory or an instance directly.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction;

import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoItemActions_Factory implements Factory<VideoItemActions> {
  private final Provider<VideoItemActionExecutorSelector> videoItemActionExecutorSelectorProvider;

  private final Provider<SmartlistManager> smartlistManagerProvider;

  private final Provider<UserAccountManager> userAccountManagerProvider;

  public VideoItemActions_Factory(
      Provider<VideoItemActionExecutorSelector> videoItemActionExecutorSelectorProvider,
      Provider<SmartlistManager> smartlistManagerProvider,
      Provider<UserAccountManager> userAccountManagerProvider) {
    this.videoItemActionExecutorSelectorProvider = videoItemActionExecutorSelectorProvider;
    this.smartlistManagerProvider = smartlistManagerProvider;
    this.userAccountManagerProvider = userAccountManagerProvider;
  }

  /**
   * Dependencies are resolved here on each call, not when the factory is built, so a provider is
   * first used when an instance is requested.
   */
  @Override
  public VideoItemActions get() {
    return newInstance(videoItemActionExecutorSelectorProvider.get(), smartlistManagerProvider.get(), userAccountManagerProvider.get());
  }

  public static VideoItemActions_Factory create(
      Provider<VideoItemActionExecutorSelector> videoItemActionExecutorSelectorProvider,
      Provider<SmartlistManager> smartlistManagerProvider,
      Provider<UserAccountManager> userAccountManagerProvider) {
    return new VideoItemActions_Factory(videoItemActionExecutorSelectorProvider, smartlistManagerProvider, userAccountManagerProvider);
  }

  /**
   * Bypasses the providers; the constructor's precondition checks still reject null arguments.
   */
  public static VideoItemActions newInstance(
      VideoItemActionExecutorSelector videoItemActionExecutorSelector,
      SmartlistManager smartlistManager, UserAccountManager userAccountManager) {
    return new VideoItemActions(videoItemActionExecutorSelector, smartlistManager, userAccountManager);
  }
}
