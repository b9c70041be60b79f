/*
 * Static helpers that hand the loader factory and the launcher to a DetailsPageDeepLinkActivityDI
 * by calling its protected injected setters, reachable here because both classes share a package.
 */
package com.amazon.tv.launcher.deeplink.activity;

import com.amazon.tv.launcher.deeplink.loaders.DetailsDeepLinkLoaderFactory;

import dagger.MembersInjector;

public abstract class DetailsPageDeepLinkActivityDI_MembersInjector implements MembersInjector<DetailsPageDeepLinkActivityDI> {
  public static void injectSetDetailsDeepLinkLoaderFactory(
      DetailsPageDeepLinkActivityDI instance,
      DetailsDeepLinkLoaderFactory detailsDeepLinkLoaderFactory) {
    instance.setDetailsDeepLinkLoaderFactory(detailsDeepLinkLoaderFactory);
  }

  public static void injectSetDetailsPageLauncher(DetailsPageDeepLinkActivityDI instance,
      ISanctionedActivityLauncher detailsPageLauncher) {
    instance.setDetailsPageLauncher(detailsPageLauncher);
  }
}
