/*
 * Builds CSMContentAdvertiser instances for Dagger by holding one javax.inject Provider per
 * constructor dependency. The static create method only wraps the seven providers, and nothing is
 * resolved until get() is called. Each get() call pulls a value from every provider in constructor
 * order and passes them to newInstance, which calls the CSMContentAdvertiser constructor directly,
 * so every get() builds a new advertiser. newInstance can also be called on its own with
 * dependencies that already exist, bypassing the providers.
 */
package com.amazon.tv.csm;

import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CSMContentAdvertiser_Factory implements Factory<CSMContentAdvertiser> {
  /**
   * The seven Provider fields are kept unresolved. Their order matches the CSMContentAdvertiser
   * constructor parameters, and get() relies on that order.
   */
  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  private final Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider;

  private final Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider;

  private final Provider<UIControllerManagerClient> uiControllerManagerClientProvider;

  private final Provider<DirectiveNotificationManager> directiveNotificationManagerProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider;

  /**
   * Only stores the providers. No dependency is created at construction time.
   */
  public CSMContentAdvertiser_Factory(
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider,
      Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider,
      Provider<UIControllerManagerClient> uiControllerManagerClientProvider,
      Provider<DirectiveNotificationManager> directiveNotificationManagerProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider) {
    this.coroutineContextProvider = coroutineContextProvider;
    this.sisiNearFieldFeatureUtilProvider = sisiNearFieldFeatureUtilProvider;
    this.sisiFarFieldFeatureUtilProvider = sisiFarFieldFeatureUtilProvider;
    this.uiControllerManagerClientProvider = uiControllerManagerClientProvider;
    this.directiveNotificationManagerProvider = directiveNotificationManagerProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.simClientDataExtractorSelectorProvider = simClientDataExtractorSelectorProvider;
  }

  /**
   * Static entry point equivalent to the constructor. It adds no caching or validation.
   */
  public static CSMContentAdvertiser_Factory create(
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider,
      Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider,
      Provider<UIControllerManagerClient> uiControllerManagerClientProvider,
      Provider<DirectiveNotificationManager> directiveNotificationManagerProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider) {
    return new CSMContentAdvertiser_Factory(
        coroutineContextProvider,
        sisiNearFieldFeatureUtilProvider,
        sisiFarFieldFeatureUtilProvider,
        uiControllerManagerClientProvider,
        directiveNotificationManagerProvider,
        remoteSettingsProvider,
        simClientDataExtractorSelectorProvider);
  }

  /**
   * Arguments are passed to the CSMContentAdvertiser constructor by position. Adding, removing or
   * reordering a constructor parameter means changing this list, create, the constructor and get()
   * together.
   */
  public static CSMContentAdvertiser newInstance(
      CoroutineContextProvider coroutineContextProvider,
      SISINearFieldFeatureUtil sisiNearFieldFeatureUtil,
      SISIFarFieldFeatureUtil sisiFarFieldFeatureUtil,
      UIControllerManagerClient uiControllerManagerClient,
      DirectiveNotificationManager directiveNotificationManager,
      RemoteSettings remoteSettings,
      ISimClientDataExtractorSelector simClientDataExtractorSelector) {
    return new CSMContentAdvertiser(
        coroutineContextProvider,
        sisiNearFieldFeatureUtil,
        sisiFarFieldFeatureUtil,
        uiControllerManagerClient,
        directiveNotificationManager,
        remoteSettings,
        simClientDataExtractorSelector);
  }

  @Override
  public CSMContentAdvertiser get() {
    // Providers are queried in declaration order on every call, and nothing is memoized here. Two
    // get() calls build two advertisers, and whether they share dependencies depends only on what
    // each Provider returns.
    return newInstance(
        coroutineContextProvider.get(),
        sisiNearFieldFeatureUtilProvider.get(),
        sisiFarFieldFeatureUtilProvider.get(),
        uiControllerManagerClientProvider.get(),
        directiveNotificationManagerProvider.get(),
        remoteSettingsProvider.get(),
        simClientDataExtractorSelectorProvider.get());
  }
}
