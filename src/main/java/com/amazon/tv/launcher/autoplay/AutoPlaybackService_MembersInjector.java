/*
 * Static helpers that hand each dependency of AutoPlaybackService to its matching setter, one
 * method per dependency. Each one only forwards its argument, and the order in which they are
 * called is left to the caller.
 */
package com.amazon.tv.launcher.autoplay;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.ExternalReferenceItemPlayExecutor;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.deeplink.activity.ISanctionedActivityLauncher;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.Lazy;
import dagger.MembersInjector;

public abstract class AutoPlaybackService_MembersInjector implements MembersInjector<AutoPlaybackService> {
  public static void injectSetDetailsPageLauncher(AutoPlaybackService instance,
      ISanctionedActivityLauncher detailsPageLauncher) {
    instance.setDetailsPageLauncher(detailsPageLauncher);
  }

  /**
   * The Lazy is passed on unresolved, so the value it wraps is only obtained when the service
   * calls get on it. The raw type carries no element type check.
   */
  public static void injectSetAivConnectorFactory(AutoPlaybackService instance,
      Lazy aivConnectorFactory) {
    instance.setAivConnectorFactory(aivConnectorFactory);
  }

  public static void injectSetExternalReferenceItemPlayExecutor(AutoPlaybackService instance,
      ExternalReferenceItemPlayExecutor externalReferenceItemPlayExecutor) {
    instance.setExternalReferenceItemPlayExecutor(externalReferenceItemPlayExecutor);
  }

  public static void injectSetComradeManager(AutoPlaybackService instance,
      ComradeManager comradeManager) {
    instance.setComradeManager(comradeManager);
  }

  public static void injectSetAutoPlaybackUtils(AutoPlaybackService instance,
      AutoPlaybackUtils autoPlaybackUtils) {
    instance.setAutoPlaybackUtils(autoPlaybackUtils);
  }

  public static void injectSetMediaBrowse(AutoPlaybackService instance, ServiceController mediaBrowse) {
    instance.setMediaBrowse(mediaBrowse);
  }

  public static void injectSetMetricsReporter(AutoPlaybackService instance,
      IMetricsReporter metricsReporter) {
    instance.setMetricsReporter(metricsReporter);
  }

  /**
   * Takes Object and casts it to IIntentFactory, a package-private interface. An argument of any
   * other type fails here with ClassCastException, while null passes through.
   */
  public static void injectSetDetailsPageIntentProvider(AutoPlaybackService instance,
      Object detailsPageIntentProvider) {
    instance.setDetailsPageIntentProvider((IIntentFactory) detailsPageIntentProvider);
  }
}
