/*
 * Sets the facade that CdaDiagProvider's query reads from; this must happen before any query runs.
 */
package com.amazon.firecard.deviceagent.provider;

import dagger.MembersInjector;

public abstract class CdaDiagProvider_MembersInjector implements MembersInjector<CdaDiagProvider> {
  public static void injectProviderDaoFacade(CdaDiagProvider instance,
      ProviderDaoFacade providerDaoFacade) {
    instance.providerDaoFacade = providerDaoFacade;
  }
}
