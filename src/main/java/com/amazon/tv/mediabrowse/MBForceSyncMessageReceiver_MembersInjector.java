/*
 * Static helpers that each hand one dependency to MBForceSyncMessageReceiver by calling its
 * package-private @Inject setters, which only code in the same package can reach. The class is
 * abstract and has no instance members, so only its static methods are used.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.mediabrowse.util.IMessageConstructor;

import dagger.MembersInjector;

public abstract class MBForceSyncMessageReceiver_MembersInjector implements MembersInjector<MBForceSyncMessageReceiver> {
  public static void injectSetForceSyncManager(MBForceSyncMessageReceiver instance,
      IMBForceSyncManager forceSyncManager) {
    instance.setForceSyncManager(forceSyncManager);
  }

  public static void injectSetMessageConstructor(MBForceSyncMessageReceiver instance,
      IMessageConstructor messageConstructor) {
    instance.setMessageConstructor(messageConstructor);
  }

  public static void injectSetMetricsReporter(MBForceSyncMessageReceiver instance,
      IMetricsReporter metricsReporter) {
    instance.setMetricsReporter(metricsReporter);
  }
}
