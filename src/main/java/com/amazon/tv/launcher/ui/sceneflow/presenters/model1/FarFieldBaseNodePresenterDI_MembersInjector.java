/*
 * Fills the dependencies of an already constructed FarFieldBaseNodePresenterDI through Dagger's
 * MembersInjector contract. The constructor, or the static create factory, only stores one
 * javax.inject Provider per dependency, and nothing is resolved at that point. When injectMembers
 * runs, it asks each Provider for a value and hands it to a matching static inject helper. That
 * helper either writes one field on the presenter directly or calls one of the presenter's
 * setters. The helpers are public and static, so a single dependency can also be set on its own
 * without building the injector or resolving the other twenty-one.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.analytics.VoiceBrowseAnalyticsTracker;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.clickstream.IClickStreamReporter;
import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MBItemLaunchExecutorSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbFarFieldItemPresenterSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.FarfieldListViewFeature;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Its only state is twenty-two final Provider references, so one instance can inject any number of
 * presenters. Every injectMembers call invokes get() again on each Provider. Whether that yields a
 * new object or a shared one is decided by the Provider's binding, not by this class.
 */
public final class FarFieldBaseNodePresenterDI_MembersInjector implements MembersInjector<FarFieldBaseNodePresenterDI> {
  /**
   * Feeds the only dependency written straight into a presenter field rather than through a
   * setter. That field must therefore stay visible from this package, and no setter logic runs for
   * it.
   */
  private final Provider<ContextualHintsFeature> mContextualHintsFeatureProvider;

  private final Provider<FarfieldListViewFeature> farfieldListViewFeatureProvider;

  private final Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider;

  private final Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider;

  private final Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider;

  /**
   * Despite its generic name, this Provider feeds setContextMenuPresenterSelector and nothing
   * else.
   */
  private final Provider<ContextMenuPresenterSelector> selectorProvider;

  /**
   * Supplies a boxed Integer that is passed through as returned, with no default, range check or
   * unboxing here.
   */
  private final Provider<Integer> itemsPerPageProvider;

  private final Provider<LauncherViewFactory> launcherViewFactoryProvider;

  private final Provider<DataControllerFactory> dataControllerFactoryProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<AlexaClient> alexaClientProvider;

  private final Provider<VizziniClient> vizziniClientProvider;

  private final Provider<UIControllerManagerClient> uiControllerManagerClientProvider;

  private final Provider<DirectiveNotificationManager> directiveNotificationManagerProvider;

  private final Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  /**
   * Feeds setSelectorFactory. The similarly named mbItemLaunchExecutorSelectorFactoryProvider
   * feeds setItemSelectorFactory instead, so the two must not be swapped when editing.
   */
  private final Provider<MbFarFieldItemPresenterSelectorFactory> mbFarFieldItemPresenterSelectorFactoryProvider;

  private final Provider<MBItemLaunchExecutorSelectorFactory> mbItemLaunchExecutorSelectorFactoryProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<IClickStreamReporter> clickStreamReporterProvider;

  private final Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider;

  private final Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider;

  /**
   * Only stores references and does no null checks. A null Provider goes unnoticed here and fails
   * later with a NullPointerException when injectMembers calls get() on it. The parameter order
   * matches create and the field list.
   */
  public FarFieldBaseNodePresenterDI_MembersInjector(
      Provider<ContextualHintsFeature> mContextualHintsFeatureProvider,
      Provider<FarfieldListViewFeature> farfieldListViewFeatureProvider,
      Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider,
      Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider,
      Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider,
      Provider<ContextMenuPresenterSelector> selectorProvider,
      Provider<Integer> itemsPerPageProvider,
      Provider<LauncherViewFactory> launcherViewFactoryProvider,
      Provider<DataControllerFactory> dataControllerFactoryProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<AlexaClient> alexaClientProvider,
      Provider<VizziniClient> vizziniClientProvider,
      Provider<UIControllerManagerClient> uiControllerManagerClientProvider,
      Provider<DirectiveNotificationManager> directiveNotificationManagerProvider,
      Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<MbFarFieldItemPresenterSelectorFactory> mbFarFieldItemPresenterSelectorFactoryProvider,
      Provider<MBItemLaunchExecutorSelectorFactory> mbItemLaunchExecutorSelectorFactoryProvider,
      Provider<EventBus> eventBusProvider,
      Provider<IClickStreamReporter> clickStreamReporterProvider,
      Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider,
      Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider) {
    this.mContextualHintsFeatureProvider = mContextualHintsFeatureProvider;
    this.farfieldListViewFeatureProvider = farfieldListViewFeatureProvider;
    this.sisiOffScreenLaunchFeatureProvider = sisiOffScreenLaunchFeatureProvider;
    this.sisiNearFieldFeatureUtilProvider = sisiNearFieldFeatureUtilProvider;
    this.sisiFarFieldFeatureUtilProvider = sisiFarFieldFeatureUtilProvider;
    this.selectorProvider = selectorProvider;
    this.itemsPerPageProvider = itemsPerPageProvider;
    this.launcherViewFactoryProvider = launcherViewFactoryProvider;
    this.dataControllerFactoryProvider = dataControllerFactoryProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.alexaClientProvider = alexaClientProvider;
    this.vizziniClientProvider = vizziniClientProvider;
    this.uiControllerManagerClientProvider = uiControllerManagerClientProvider;
    this.directiveNotificationManagerProvider = directiveNotificationManagerProvider;
    this.voiceBrowseAnalyticsTrackerProvider = voiceBrowseAnalyticsTrackerProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.mbFarFieldItemPresenterSelectorFactoryProvider = mbFarFieldItemPresenterSelectorFactoryProvider;
    this.mbItemLaunchExecutorSelectorFactoryProvider = mbItemLaunchExecutorSelectorFactoryProvider;
    this.eventBusProvider = eventBusProvider;
    this.clickStreamReporterProvider = clickStreamReporterProvider;
    this.simClientDataExtractorSelectorProvider = simClientDataExtractorSelectorProvider;
    this.wcap2RefreshFeatureProvider = wcap2RefreshFeatureProvider;
  }

  /**
   * Static factory that forwards its arguments unchanged and in the same order to the constructor.
   * All twenty-two Provider type arguments are distinct, so swapping any two arguments fails to
   * compile instead of silently wiring the wrong dependency.
   */
  public static MembersInjector<FarFieldBaseNodePresenterDI> create(
      Provider<ContextualHintsFeature> mContextualHintsFeatureProvider,
      Provider<FarfieldListViewFeature> farfieldListViewFeatureProvider,
      Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider,
      Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider,
      Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider,
      Provider<ContextMenuPresenterSelector> selectorProvider,
      Provider<Integer> itemsPerPageProvider,
      Provider<LauncherViewFactory> launcherViewFactoryProvider,
      Provider<DataControllerFactory> dataControllerFactoryProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<AlexaClient> alexaClientProvider,
      Provider<VizziniClient> vizziniClientProvider,
      Provider<UIControllerManagerClient> uiControllerManagerClientProvider,
      Provider<DirectiveNotificationManager> directiveNotificationManagerProvider,
      Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<MbFarFieldItemPresenterSelectorFactory> mbFarFieldItemPresenterSelectorFactoryProvider,
      Provider<MBItemLaunchExecutorSelectorFactory> mbItemLaunchExecutorSelectorFactoryProvider,
      Provider<EventBus> eventBusProvider,
      Provider<IClickStreamReporter> clickStreamReporterProvider,
      Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider,
      Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider) {
    return new FarFieldBaseNodePresenterDI_MembersInjector(mContextualHintsFeatureProvider, farfieldListViewFeatureProvider, sisiOffScreenLaunchFeatureProvider, sisiNearFieldFeatureUtilProvider, sisiFarFieldFeatureUtilProvider, selectorProvider, itemsPerPageProvider, launcherViewFactoryProvider, dataControllerFactoryProvider, metricsReporterProvider, alexaClientProvider, vizziniClientProvider, uiControllerManagerClientProvider, directiveNotificationManagerProvider, voiceBrowseAnalyticsTrackerProvider, remoteSettingsProvider, mbFarFieldItemPresenterSelectorFactoryProvider, mbItemLaunchExecutorSelectorFactoryProvider, eventBusProvider, clickStreamReporterProvider, simClientDataExtractorSelectorProvider, wcap2RefreshFeatureProvider);
  }

  /**
   * Assigns the field directly instead of calling a setter. Any side effect a setter might carry
   * does not apply to this dependency.
   */
  public static void injectMContextualHintsFeature(FarFieldBaseNodePresenterDI instance,
      ContextualHintsFeature mContextualHintsFeature) {
    // Overwrites whatever value the field held before, including one set by an earlier injection
    // of the same instance.
    instance.mContextualHintsFeature = mContextualHintsFeature;
  }

  /**
   * Delegates to the presenter's own setter, so any logic inside setAlexaClient runs at injection
   * time. The same holds for every inject helper below that calls a setter.
   */
  public static void injectSetAlexaClient(FarFieldBaseNodePresenterDI instance,
      AlexaClient alexaClient) {
    instance.setAlexaClient(alexaClient);
  }

  public static void injectSetClickStreamReporter(FarFieldBaseNodePresenterDI instance,
      IClickStreamReporter clickStreamReporter) {
    instance.setClickStreamReporter(clickStreamReporter);
  }

  public static void injectSetContextMenuPresenterSelector(FarFieldBaseNodePresenterDI instance,
      ContextMenuPresenterSelector contextMenuPresenterSelector) {
    instance.setContextMenuPresenterSelector(contextMenuPresenterSelector);
  }

  public static void injectSetDataControllerFactory(FarFieldBaseNodePresenterDI instance,
      DataControllerFactory dataControllerFactory) {
    instance.setDataControllerFactory(dataControllerFactory);
  }

  public static void injectSetDirectiveNotificationManager(FarFieldBaseNodePresenterDI instance,
      DirectiveNotificationManager directiveNotificationManager) {
    instance.setDirectiveNotificationManager(directiveNotificationManager);
  }

  public static void injectSetEventBus(FarFieldBaseNodePresenterDI instance, EventBus eventBus) {
    instance.setEventBus(eventBus);
  }

  public static void injectSetFarfieldListViewFeature(FarFieldBaseNodePresenterDI instance,
      FarfieldListViewFeature farfieldListViewFeature) {
    instance.setFarfieldListViewFeature(farfieldListViewFeature);
  }

  /**
   * Receives the MBItemLaunchExecutorSelectorFactory, which the presenter stores through
   * setItemSelectorFactory, not through a method named after launch executors.
   */
  public static void injectSetItemSelectorFactory(FarFieldBaseNodePresenterDI instance,
      MBItemLaunchExecutorSelectorFactory itemSelectorFactory) {
    instance.setItemSelectorFactory(itemSelectorFactory);
  }

  /**
   * Takes Integer rather than int, so the value reaches setItemsPerPage exactly as the Provider
   * returned it.
   */
  public static void injectSetItemsPerPage(FarFieldBaseNodePresenterDI instance,
      Integer itemsPerPage) {
    instance.setItemsPerPage(itemsPerPage);
  }

  public static void injectSetLauncherViewFactory(FarFieldBaseNodePresenterDI instance,
      LauncherViewFactory launcherViewFactory) {
    instance.setLauncherViewFactory(launcherViewFactory);
  }

  public static void injectSetMetricsReporter(FarFieldBaseNodePresenterDI instance,
      IMetricsReporter metricsReporter) {
    instance.setMetricsReporter(metricsReporter);
  }

  public static void injectSetRemoteSettings(FarFieldBaseNodePresenterDI instance,
      RemoteSettings remoteSettings) {
    instance.setRemoteSettings(remoteSettings);
  }

  public static void injectSetSISIFarFieldFeatureUtil(FarFieldBaseNodePresenterDI instance,
      SISIFarFieldFeatureUtil sisiFarFieldFeatureUtil) {
    instance.setSISIFarFieldFeatureUtil(sisiFarFieldFeatureUtil);
  }

  public static void injectSetSISINearFieldFeatureUtil(FarFieldBaseNodePresenterDI instance,
      SISINearFieldFeatureUtil sisiNearFieldFeatureUtil) {
    instance.setSISINearFieldFeatureUtil(sisiNearFieldFeatureUtil);
  }

  public static void injectSetSISIOffScreenLaunchFeature(FarFieldBaseNodePresenterDI instance,
      SISIOffScreenLaunchFeature sisiOffScreenLaunchFeature) {
    instance.setSISIOffScreenLaunchFeature(sisiOffScreenLaunchFeature);
  }

  /**
   * Receives the MbFarFieldItemPresenterSelectorFactory, which the presenter stores through
   * setSelectorFactory.
   */
  public static void injectSetSelectorFactory(FarFieldBaseNodePresenterDI instance,
      MbFarFieldItemPresenterSelectorFactory selectorFactory) {
    instance.setSelectorFactory(selectorFactory);
  }

  public static void injectSetSimClientDataExtractorSelector(FarFieldBaseNodePresenterDI instance,
      ISimClientDataExtractorSelector simClientDataExtractorSelector) {
    instance.setSimClientDataExtractorSelector(simClientDataExtractorSelector);
  }

  public static void injectSetUiControllerManagerClient(FarFieldBaseNodePresenterDI instance,
      UIControllerManagerClient uiControllerManagerClient) {
    instance.setUiControllerManagerClient(uiControllerManagerClient);
  }

  public static void injectSetVizziniClient(FarFieldBaseNodePresenterDI instance,
      VizziniClient vizziniClient) {
    instance.setVizziniClient(vizziniClient);
  }

  public static void injectSetVoiceBrowseAnalyticsTracker(FarFieldBaseNodePresenterDI instance,
      VoiceBrowseAnalyticsTracker voiceBrowseAnalyticsTracker) {
    instance.setVoiceBrowseAnalyticsTracker(voiceBrowseAnalyticsTracker);
  }

  public static void injectSetWcap2RefreshFeature(FarFieldBaseNodePresenterDI instance,
      Wcap2RefreshFeature wcap2RefreshFeature) {
    instance.setWcap2RefreshFeature(wcap2RefreshFeature);
  }

  /**
   * Runs the twenty-two helpers in a fixed order. If one presenter setter reads another
   * dependency, it only sees those set earlier in this sequence. For example, setSelectorFactory
   * runs after setRemoteSettings but before setEventBus. An exception from any get() or setter
   * stops the sequence and leaves the presenter partly injected.
   */
  @Override
  public void injectMembers(FarFieldBaseNodePresenterDI instance) {
    // Runs first, so mContextualHintsFeature is already set when every setter below is called.
    injectMContextualHintsFeature(instance, mContextualHintsFeatureProvider.get());
    injectSetFarfieldListViewFeature(instance, farfieldListViewFeatureProvider.get());
    injectSetSISIOffScreenLaunchFeature(instance, sisiOffScreenLaunchFeatureProvider.get());
    injectSetSISINearFieldFeatureUtil(instance, sisiNearFieldFeatureUtilProvider.get());
    injectSetSISIFarFieldFeatureUtil(instance, sisiFarFieldFeatureUtilProvider.get());
    // Passes the value from selectorProvider on to setContextMenuPresenterSelector.
    injectSetContextMenuPresenterSelector(instance, selectorProvider.get());
    // Any null or out-of-range page size comes through here unchanged, because this class applies
    // no check.
    injectSetItemsPerPage(instance, itemsPerPageProvider.get());
    injectSetLauncherViewFactory(instance, launcherViewFactoryProvider.get());
    injectSetDataControllerFactory(instance, dataControllerFactoryProvider.get());
    injectSetMetricsReporter(instance, metricsReporterProvider.get());
    injectSetAlexaClient(instance, alexaClientProvider.get());
    injectSetVizziniClient(instance, vizziniClientProvider.get());
    injectSetUiControllerManagerClient(instance, uiControllerManagerClientProvider.get());
    injectSetDirectiveNotificationManager(instance, directiveNotificationManagerProvider.get());
    injectSetVoiceBrowseAnalyticsTracker(instance, voiceBrowseAnalyticsTrackerProvider.get());
    injectSetRemoteSettings(instance, remoteSettingsProvider.get());
    // Passes the value from mbFarFieldItemPresenterSelectorFactoryProvider on to
    // setSelectorFactory.
    injectSetSelectorFactory(instance, mbFarFieldItemPresenterSelectorFactoryProvider.get());
    // Passes the value from mbItemLaunchExecutorSelectorFactoryProvider on to
    // setItemSelectorFactory.
    injectSetItemSelectorFactory(instance, mbItemLaunchExecutorSelectorFactoryProvider.get());
    injectSetEventBus(instance, eventBusProvider.get());
    injectSetClickStreamReporter(instance, clickStreamReporterProvider.get());
    injectSetSimClientDataExtractorSelector(instance, simClientDataExtractorSelectorProvider.get());
    // Runs last, so setWcap2RefreshFeature can rely on every other dependency already being in
    // place.
    injectSetWcap2RefreshFeature(instance, wcap2RefreshFeatureProvider.get());
  }
}
