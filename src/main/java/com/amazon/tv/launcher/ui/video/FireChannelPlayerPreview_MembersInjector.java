/*
 * Fills the three setter-injected dependencies of an already constructed FireChannelPlayerPreview.
 * The instance method injectMembers draws fresh values from the providers given at construction.
 * The static inject helpers take values already in hand and need no injector object, which is how
 * FireChannelPlayerPreview_Factory uses them.
 */
package com.amazon.tv.launcher.ui.video;

import com.amazon.podium.engagement.provider.PodiumEngagementClient;
import com.amazon.podium.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FireChannelPlayerPreview_MembersInjector
    implements MembersInjector<FireChannelPlayerPreview> {
  private Provider<SessionManager> sessionManagerProvider;

  private Provider<PodiumEngagementClient> podiumEngagementClientProvider;

  private Provider<FireChannelSurfaceViewFactory> fireChannelSurfaceViewFactoryProvider;

  public FireChannelPlayerPreview_MembersInjector(
      Provider<SessionManager> sessionManagerProvider,
      Provider<PodiumEngagementClient> podiumEngagementClientProvider,
      Provider<FireChannelSurfaceViewFactory> fireChannelSurfaceViewFactoryProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.podiumEngagementClientProvider = podiumEngagementClientProvider;
    this.fireChannelSurfaceViewFactoryProvider = fireChannelSurfaceViewFactoryProvider;
  }

  /**
   * Calls one provider's get() per setter, in the same order the factory uses: session manager,
   * engagement client, then surface view factory. A provider that throws leaves the later setters
   * unapplied.
   */
  @Override
  public void injectMembers(FireChannelPlayerPreview instance) {
    instance.setSessionManager(sessionManagerProvider.get());
    instance.setPodiumEngagementClient(podiumEngagementClientProvider.get());
    instance.setFireChannelSurfaceViewFactory(fireChannelSurfaceViewFactoryProvider.get());
  }

  /**
   * Passes the value straight to the setter without consulting any provider, so the caller decides
   * where the session manager comes from.
   */
  public static void injectSetSessionManager(
      FireChannelPlayerPreview instance, SessionManager sessionManager) {
    instance.setSessionManager(sessionManager);
  }

  public static void injectSetPodiumEngagementClient(
      FireChannelPlayerPreview instance,
      PodiumEngagementClient podiumEngagementClient) {
    instance.setPodiumEngagementClient(podiumEngagementClient);
  }

  public static void injectSetFireChannelSurfaceViewFactory(
      FireChannelPlayerPreview instance,
      FireChannelSurfaceViewFactory fireChannelSurfaceViewFactory) {
    instance.setFireChannelSurfaceViewFactory(fireChannelSurfaceViewFactory);
  }
}
