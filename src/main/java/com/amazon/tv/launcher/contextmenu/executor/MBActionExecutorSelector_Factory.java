/*
 * Builds MBActionExecutorSelector instances from a ComradeManager provider and an
 * AivConnectorManager provider. Neither is read until get(), which asks for the ComradeManager
 * first and then the AivConnectorManager, and builds a new selector through newInstance. An
 * instance of this class can fill the MB action selector slot in
 * ContextMenuExecutorSelectorFactory_Factory.
 */
package com.amazon.tv.launcher.contextmenu.executor;

import com.amazon.tv.launcher.content.AivConnectorManager;
import com.amazon.tv.launcher.content.ComradeManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MBActionExecutorSelector_Factory implements Factory<MBActionExecutorSelector> {
  private final Provider<ComradeManager> comradeManagerProvider;

  private final Provider<AivConnectorManager> aivConnectorManagerProvider;

  public MBActionExecutorSelector_Factory(Provider<ComradeManager> comradeManagerProvider,
      Provider<AivConnectorManager> aivConnectorManagerProvider) {
    this.comradeManagerProvider = comradeManagerProvider;
    this.aivConnectorManagerProvider = aivConnectorManagerProvider;
  }

  @Override
  public MBActionExecutorSelector get() {
    return newInstance(comradeManagerProvider.get(), aivConnectorManagerProvider.get());
  }

  public static MBActionExecutorSelector_Factory create(
      Provider<ComradeManager> comradeManagerProvider,
      Provider<AivConnectorManager> aivConnectorManagerProvider) {
    return new MBActionExecutorSelector_Factory(comradeManagerProvider, aivConnectorManagerProvider);
  }

  /**
   * Arguments go by position: the comrade manager first and the connector manager second, in the
   * order of the selector's constructor.
   */
  public static MBActionExecutorSelector newInstance(ComradeManager comradeManager,
      AivConnectorManager aivConnectorManager) {
    return new MBActionExecutorSelector(comradeManager, aivConnectorManager);
  }
}
