/*
 * Copies dependencies from javax.inject Providers into the setters of an already constructed
 * FarFieldDenseListNodePresenterDI, as a Dagger MembersInjector. The constructor or create
 * receives the 24 providers in one fixed order and holds them in final fields. Nothing is fetched
 * until injectMembers runs. That method calls get() on each provider once and passes each result
 * on. The first 21 values go through the static helpers of
 * FarFieldBaseNodePresenterDI_MembersInjector for the inherited setters, and the last three go
 * through this class's own static helpers. Only setters are called, so the presenter's constructor
 * must already have run.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.analytics.VoiceBrowseAnalyticsTracker;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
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
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Apart from the provider fields the class holds no state, so one injector can fill any number of
 * presenters, and it reads every provider again for each one.
 */
public final class FarFieldDenseListNodePresenterDI_MembersInjector implements MembersInjector<FarFieldDenseListNodePresenterDI> {
  /**
   * Each field holds a provider rather than a value. Whether two injections receive the same
   * object or distinct ones depends on how that provider was bound, not on this class.
   */
  private final Provider<ContextualHintsFeature> mContextualHintsFeatureProvider;

  private final Provider<FarfieldListViewFeature> featureProvider;

  private final Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider;

  private final Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider;

  private final Provider<ContextMenuPresenterSelector> selectorProvider;

  /**
   * This boxed count is handed on unchanged. The injector supplies no default, so whatever Integer
   * the bound provider returns, including null, reaches the base injector's injectSetItemsPerPage
   * as is.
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

  private final Provider<MbFarFieldItemPresenterSelectorFactory> selectorFactoryProvider;

  private final Provider<MBItemLaunchExecutorSelectorFactory> itemSelectorFactoryProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<IClickStreamReporter> clickStreamReporterProvider;

  private final Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider;

  private final Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider;

  /**
   * The last three providers feed setters declared on the dense list presenter itself. They are
   * therefore wired through the static helpers at the bottom of this class rather than through the
   * base injector.
   */
  private final Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider;

  private final Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider;

  private final Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider;

  /**
   * Stores the providers without calling get() and without null checks. A null provider only
   * surfaces as a NullPointerException on the first injectMembers call, not here. Each parameter
   * maps one-to-one onto the field of the same name.
   */
  public FarFieldDenseListNodePresenterDI_MembersInjector(Provider<ContextualHintsFeature> mContextualHintsFeatureProvider, Provider<FarfieldListViewFeature> featureProvider, Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider, Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider, Provider<ContextMenuPresenterSelector> selectorProvider, Provider<Integer> itemsPerPageProvider, Provider<LauncherViewFactory> launcherViewFactoryProvider, Provider<DataControllerFactory> dataControllerFactoryProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<AlexaClient> alexaClientProvider, Provider<VizziniClient> vizziniClientProvider, Provider<UIControllerManagerClient> uiControllerManagerClientProvider, Provider<DirectiveNotificationManager> directiveNotificationManagerProvider, Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<MbFarFieldItemPresenterSelectorFactory> selectorFactoryProvider, Provider<MBItemLaunchExecutorSelectorFactory> itemSelectorFactoryProvider, Provider<EventBus> eventBusProvider, Provider<IClickStreamReporter> clickStreamReporterProvider, Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider, Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider, Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider, Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider, Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider) {
    this.mContextualHintsFeatureProvider = mContextualHintsFeatureProvider;
    this.featureProvider = featureProvider;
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
    this.selectorFactoryProvider = selectorFactoryProvider;
    this.itemSelectorFactoryProvider = itemSelectorFactoryProvider;
    this.eventBusProvider = eventBusProvider;
    this.clickStreamReporterProvider = clickStreamReporterProvider;
    this.simClientDataExtractorSelectorProvider = simClientDataExtractorSelectorProvider;
    this.wcap2RefreshFeatureProvider = wcap2RefreshFeatureProvider;
    this.referenceItemExecutorHelperProvider = referenceItemExecutorHelperProvider;
    this.sisiOffScreenLaunchFeatureProvider = sisiOffScreenLaunchFeatureProvider;
    this.pvChannelDeeplinkFeatureProvider = pvChannelDeeplinkFeatureProvider;
  }

  /**
   * Static entry point taking the providers in exactly the constructor's order. Its return type is
   * the MembersInjector interface, so callers depend only on injectMembers and not on this
   * concrete class.
   */
  public static MembersInjector<FarFieldDenseListNodePresenterDI> create(
      Provider<ContextualHintsFeature> mContextualHintsFeatureProvider,
      Provider<FarfieldListViewFeature> featureProvider,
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
      Provider<MbFarFieldItemPresenterSelectorFactory> selectorFactoryProvider,
      Provider<MBItemLaunchExecutorSelectorFactory> itemSelectorFactoryProvider,
      Provider<EventBus> eventBusProvider,
      Provider<IClickStreamReporter> clickStreamReporterProvider,
      Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider,
      Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider,
      Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider,
      Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider,
      Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider) {
    return new FarFieldDenseListNodePresenterDI_MembersInjector(mContextualHintsFeatureProvider, featureProvider, sisiNearFieldFeatureUtilProvider, sisiFarFieldFeatureUtilProvider, selectorProvider, itemsPerPageProvider, launcherViewFactoryProvider, dataControllerFactoryProvider, metricsReporterProvider, alexaClientProvider, vizziniClientProvider, uiControllerManagerClientProvider, directiveNotificationManagerProvider, voiceBrowseAnalyticsTrackerProvider, remoteSettingsProvider, selectorFactoryProvider, itemSelectorFactoryProvider, eventBusProvider, clickStreamReporterProvider, simClientDataExtractorSelectorProvider, wcap2RefreshFeatureProvider, referenceItemExecutorHelperProvider, sisiOffScreenLaunchFeatureProvider, pvChannelDeeplinkFeatureProvider);
  }

  /**
   * Sets the members in a fixed order: every inherited member first, then the three dense-list
   * members. Each provider's get() runs once per call, so two presenters injected one after the
   * other may receive distinct objects for unscoped bindings. If a get() or a setter throws, the
   * setters before it have already run and the instance is left partly injected.
   */
  @Override
  public void injectMembers(FarFieldDenseListNodePresenterDI instance) {
    // The inherited setters are filled through the base injector's static helpers, so a dense list
    // presenter receives those members exactly as a base presenter would. A member added to the
    // base type is set here only if a matching provider, constructor parameter and line are added
    // as well.
    FarFieldBaseNodePresenterDI_MembersInjector.injectMContextualHintsFeature(instance, mContextualHintsFeatureProvider.get());
    FarFieldBaseNodePresenterDI_MembersInjector.injectSetFarfieldListViewFeature(instance, featureProvider.get());
    FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(instance, sisiNearFieldFeatureUtilProvider.get());
    FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(instance, sisiFarFieldFeatureUtilProvider.get());
    FarFieldBaseNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelector(instance, selectorProvider.get());
    FarFieldBaseNodePresenterDI_MembersInjector.injectSetItemsPerPage(instance, itemsPerPageProvider.get());
    FarFieldBaseNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(instance, launcherViewFactoryProvider.get());
    FarFieldBaseNodePresenterDI_MembersInjector.injectSetDataControllerFactory(instance, dataControllerFactoryProvider.get());
    FarFieldBaseNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, metricsReporterProvider.get());
    FarFieldBaseNodePresenterDI_MembersInjector.injectSetAlexaClient(instance, alexaClientProvider.get());
    FarFieldBaseNodePresenterDI_MembersInjector.injectSetVizziniClient(instance, vizziniClientProvider.get());
    FarFieldBaseNodePresenterDI_MembersInjector.injectSetUiControllerManagerClient(instance, uiControllerManagerClientProvider.get());
    FarFieldBaseNodePresenterDI_MembersInjector.injectSetDirectiveNotificationManager(instance, directiveNotificationManagerProvider.get());
    FarFieldBaseNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(instance, voiceBrowseAnalyticsTrackerProvider.get());
    FarFieldBaseNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, remoteSettingsProvider.get());
    FarFieldBaseNodePresenterDI_MembersInjector.injectSetSelectorFactory(instance, selectorFactoryProvider.get());
    FarFieldBaseNodePresenterDI_MembersInjector.injectSetItemSelectorFactory(instance, itemSelectorFactoryProvider.get());
    FarFieldBaseNodePresenterDI_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
    FarFieldBaseNodePresenterDI_MembersInjector.injectSetClickStreamReporter(instance, clickStreamReporterProvider.get());
    FarFieldBaseNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(instance, simClientDataExtractorSelectorProvider.get());
    FarFieldBaseNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, wcap2RefreshFeatureProvider.get());
    // The dense-list-specific members are set only after all 21 inherited members are in place.
    // Their setters can therefore rely on the base values already being assigned to the instance.
    injectSetReferenceItemExecutorHelper(instance, referenceItemExecutorHelperProvider.get());
    injectSetSISIOffScreenLaunchFeature(instance, sisiOffScreenLaunchFeatureProvider.get());
    injectSetPvChannelDeeplinkFeature(instance, pvChannelDeeplinkFeatureProvider.get());
  }

  /**
   * Public and static, so a single member can be set on an existing instance without building the
   * whole injector. It forwards the value to setReferenceItemExecutorHelper with no null check or
   * conversion, so null reaches the setter as is.
   */
  public static void injectSetReferenceItemExecutorHelper(
      FarFieldDenseListNodePresenterDI instance,
      ReferenceItemExecutorHelper referenceItemExecutorHelper) {
    instance.setReferenceItemExecutorHelper(referenceItemExecutorHelper);
  }

  /**
   * Same forwarding pattern for the SISIOffScreenLaunchFeature value. The helper adds no logic of
   * its own, so any checks belong in the presenter's setter.
   */
  public static void injectSetSISIOffScreenLaunchFeature(
      FarFieldDenseListNodePresenterDI instance,
      SISIOffScreenLaunchFeature sisiOffScreenLaunchFeature) {
    instance.setSISIOffScreenLaunchFeature(sisiOffScreenLaunchFeature);
  }

  /**
   * injectMembers calls this helper last, so the PvChannelDeeplinkFeature value is the final
   * member set on each instance.
   */
  public static void injectSetPvChannelDeeplinkFeature(
      FarFieldDenseListNodePresenterDI instance,
      PvChannelDeeplinkFeature pvChannelDeeplinkFeature) {
    instance.setPvChannelDeeplinkFeature(pvChannelDeeplinkFeature);
  }
}
