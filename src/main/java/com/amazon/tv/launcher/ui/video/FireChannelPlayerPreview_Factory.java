/*
 * Builds a new FireChannelPlayerPreview on each get() call. It constructs the object with its
 * no-argument constructor, then pushes a session manager, an engagement client and a surface view
 * factory into it through the static setter helpers of FireChannelPlayerPreview_MembersInjector.
 * The three providers are handed in once through create() and are only read when get() runs.
 */
package com.amazon.tv.launcher.ui.video;

import com.amazon.podium.engagement.provider.PodiumEngagementClient;
import com.amazon.podium.session.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FireChannelPlayerPreview_Factory implements Factory<FireChannelPlayerPreview> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<PodiumEngagementClient> podiumEngagementClientProvider;

  private final Provider<FireChannelSurfaceViewFactory> fireChannelSurfaceViewFactoryProvider;

  private FireChannelPlayerPreview_Factory(
      Provider<SessionManager> sessionManagerProvider,
      Provider<PodiumEngagementClient> podiumEngagementClientProvider,
      Provider<FireChannelSurfaceViewFactory> fireChannelSurfaceViewFactoryProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.podiumEngagementClientProvider = podiumEngagementClientProvider;
    this.fireChannelSurfaceViewFactoryProvider = fireChannelSurfaceViewFactoryProvider;
  }

  @Override
  public FireChannelPlayerPreview get() {
    // The preview holds none of its three dependencies until the setter calls below run, so
    // nothing done at construction can rely on them.
    FireChannelPlayerPreview instance = new FireChannelPlayerPreview();
    // Each provider is asked for a value on every get(), so whether previews share one session
    // manager depends on that provider's scope.
    FireChannelPlayerPreview_MembersInjector.injectSetSessionManager(
        instance, sessionManagerProvider.get());
    FireChannelPlayerPreview_MembersInjector.injectSetPodiumEngagementClient(
        instance, podiumEngagementClientProvider.get());
    FireChannelPlayerPreview_MembersInjector.injectSetFireChannelSurfaceViewFactory(
        instance, fireChannelSurfaceViewFactoryProvider.get());
    return instance;
  }

  /**
   * This is the only way to build the factory, since the constructor is private; the providers are
   * stored here and not invoked yet.
   */
  public static Factory<FireChannelPlayerPreview> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<PodiumEngagementClient> podiumEngagementClientProvider,
      Provider<FireChannelSurfaceViewFactory> fireChannelSurfaceViewFactoryProvider) {
    return new FireChannelPlayerPreview_Factory(
        sessionManagerProvider, podiumEngagementClientProvider, fireChannelSurfaceViewFactoryProvider);
  }
}
