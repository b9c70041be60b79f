/*
 * Fills the dependencies of a FarFieldSeasonsListNodePresenterDI that already exists, using its
 * setters rather than its constructor. The injector is built once with twenty-seven Providers and
 * only stores them. Each call to injectMembers then asks every Provider for a value and hands that
 * value to a setter. The first twenty-two setters are reached through
 * FarFieldBaseNodePresenterDI_MembersInjector, the next two through
 * FarFieldHorizontalGridViewNodePresenterDI_MembersInjector, and the last three through this
 * class's own static inject methods. This class sets none of the values until injectMembers runs
 * on a presenter the caller has already constructed.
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
import com.amazon.tv.launcher.autoplay.AutoPlaybackUtils;
import com.amazon.tv.launcher.content.ComradeManager;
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
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the dagger MembersInjector contract. One instance can inject any number of
 * presenters. It keeps no per-presenter state, because its only fields are final Provider
 * references.
 */
public final class FarFieldSeasonsListNodePresenterDI_MembersInjector implements MembersInjector<FarFieldSeasonsListNodePresenterDI> {
    /**
     * Each field holds a Provider, not a value, so resolving the dependency waits until
     * injectMembers. Whether repeated get() calls return one shared object or a new one depends on
     * how the binding is scoped outside this class. The fields follow the same order as the
     * constructor parameters and the setter calls below.
     */
    private final Provider<ContextualHintsFeature> mContextualHintsFeatureProvider;
    private final Provider<FarfieldListViewFeature> farfieldListViewFeatureProvider;
    private final Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider;
    private final Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider;
    private final Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider;
    private final Provider<ContextMenuPresenterSelector> selectorProvider;
    /**
     * The page size arrives boxed as a Provider<Integer>. Its get() result is passed unchanged to
     * injectSetItemsPerPage, so this class does no range or null check on it.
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
    private final Provider<MbFarFieldItemPresenterSelectorFactory> mbFarFieldItemPresenterSelectorFactoryProvider;
    private final Provider<MBItemLaunchExecutorSelectorFactory> mbItemLaunchExecutorSelectorFactoryProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<IClickStreamReporter> reporterProvider;
    private final Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider;
    private final Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider;
    private final Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider;
    private final Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider;
    private final Provider<ServiceController> serviceControllerProvider;
    private final Provider<AutoPlaybackUtils> autoPlaybackUtilsProvider;
    private final Provider<ComradeManager> comradeManagerProvider;

    /**
     * Stores the twenty-seven providers by position, without calling any of them and without null
     * checks. A null provider therefore only shows up as a NullPointerException when injectMembers
     * calls get() on it. Each parameter has a distinct type argument, so two providers cannot be
     * swapped without a type error.
     */
    public FarFieldSeasonsListNodePresenterDI_MembersInjector(Provider<ContextualHintsFeature> contextualHintsFeatureProvider, Provider<FarfieldListViewFeature> farfieldListViewFeatureProvider, Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider, Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider, Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider, Provider<ContextMenuPresenterSelector> selectorProvider, Provider<Integer> itemsPerPageProvider, Provider<LauncherViewFactory> launcherViewFactoryProvider, Provider<DataControllerFactory> dataControllerFactoryProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<AlexaClient> alexaClientProvider, Provider<VizziniClient> vizziniClientProvider, Provider<UIControllerManagerClient> uiControllerManagerClientProvider, Provider<DirectiveNotificationManager> directiveNotificationManagerProvider, Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<MbFarFieldItemPresenterSelectorFactory> mbFarFieldItemPresenterSelectorFactoryProvider, Provider<MBItemLaunchExecutorSelectorFactory> mbItemLaunchExecutorSelectorFactoryProvider, Provider<EventBus> eventBusProvider, Provider<IClickStreamReporter> reporterProvider, Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider, Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider, Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider, Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider, Provider<ServiceController> serviceControllerProvider, Provider<AutoPlaybackUtils> autoPlaybackUtilsProvider, Provider<ComradeManager> comradeManagerProvider) {
        this.mContextualHintsFeatureProvider = contextualHintsFeatureProvider;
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
        this.reporterProvider = reporterProvider;
        this.simClientDataExtractorSelectorProvider = simClientDataExtractorSelectorProvider;
        this.wcap2RefreshFeatureProvider = wcap2RefreshFeatureProvider;
        this.referenceItemExecutorHelperProvider = referenceItemExecutorHelperProvider;
        this.pvChannelDeeplinkFeatureProvider = pvChannelDeeplinkFeatureProvider;
        this.serviceControllerProvider = serviceControllerProvider;
        this.autoPlaybackUtilsProvider = autoPlaybackUtilsProvider;
        this.comradeManagerProvider = comradeManagerProvider;
    }

    /**
     * Static factory that returns the injector typed as its MembersInjector interface. It forwards
     * the parameters to the constructor in the same order and adds no checks or caching, so each
     * call yields a separate injector over the same providers.
     */
    public static MembersInjector<FarFieldSeasonsListNodePresenterDI> create(Provider<ContextualHintsFeature> contextualHintsFeatureProvider, Provider<FarfieldListViewFeature> farfieldListViewFeatureProvider, Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider, Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider, Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider, Provider<ContextMenuPresenterSelector> selectorProvider, Provider<Integer> itemsPerPageProvider, Provider<LauncherViewFactory> launcherViewFactoryProvider, Provider<DataControllerFactory> dataControllerFactoryProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<AlexaClient> alexaClientProvider, Provider<VizziniClient> vizziniClientProvider, Provider<UIControllerManagerClient> uiControllerManagerClientProvider, Provider<DirectiveNotificationManager> directiveNotificationManagerProvider, Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<MbFarFieldItemPresenterSelectorFactory> mbFarFieldItemPresenterSelectorFactoryProvider, Provider<MBItemLaunchExecutorSelectorFactory> mbItemLaunchExecutorSelectorFactoryProvider, Provider<EventBus> eventBusProvider, Provider<IClickStreamReporter> reporterProvider, Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider, Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider, Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider, Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider, Provider<ServiceController> serviceControllerProvider, Provider<AutoPlaybackUtils> autoPlaybackUtilsProvider, Provider<ComradeManager> comradeManagerProvider) {
        return new FarFieldSeasonsListNodePresenterDI_MembersInjector(contextualHintsFeatureProvider, farfieldListViewFeatureProvider, sisiOffScreenLaunchFeatureProvider, sisiNearFieldFeatureUtilProvider, sisiFarFieldFeatureUtilProvider, selectorProvider, itemsPerPageProvider, launcherViewFactoryProvider, dataControllerFactoryProvider, metricsReporterProvider, alexaClientProvider, vizziniClientProvider, uiControllerManagerClientProvider, directiveNotificationManagerProvider, voiceBrowseAnalyticsTrackerProvider, remoteSettingsProvider, mbFarFieldItemPresenterSelectorFactoryProvider, mbItemLaunchExecutorSelectorFactoryProvider, eventBusProvider, reporterProvider, simClientDataExtractorSelectorProvider, wcap2RefreshFeatureProvider, referenceItemExecutorHelperProvider, pvChannelDeeplinkFeatureProvider, serviceControllerProvider, autoPlaybackUtilsProvider, comradeManagerProvider);
    }

    /**
     * Sets one member on an existing presenter using a value the caller already holds, bypassing
     * the providers. injectMembers uses this same path for the autoplay helper, so both routes end
     * in the same setter call.
     */
    public static void injectSetAutoPlaybackUtils(FarFieldSeasonsListNodePresenterDI instance, AutoPlaybackUtils autoPlaybackUtils) {
        instance.setAutoPlaybackUtils(autoPlaybackUtils);
    }

    /**
     * Same single-member path as above, here for the ComradeManager. It is the last setter
     * injectMembers calls.
     */
    public static void injectSetComradeManager(FarFieldSeasonsListNodePresenterDI instance, ComradeManager comradeManager) {
        instance.setComradeManager(comradeManager);
    }

    /**
     * Single-member path for the ServiceController. It is the first of this class's own three
     * setters in injectMembers and runs after the twenty-four reached through the other injectors.
     */
    public static void injectSetServiceController(FarFieldSeasonsListNodePresenterDI instance, ServiceController serviceController) {
        instance.setServiceController(serviceController);
    }

    /**
     * Calls each provider exactly once per invocation and passes the result straight to its
     * setter, in field order. The presenter is changed in place and nothing is returned. Calling
     * this twice on one presenter runs all twenty-seven setters again with newly fetched values.
     * If any get() or setter throws, the calls before it have already taken effect and the rest
     * are skipped, which leaves the presenter partly filled.
     */
    public void injectMembers(FarFieldSeasonsListNodePresenterDI instance) {
        // The first twenty-two calls go through static helpers on
        // FarFieldBaseNodePresenterDI_MembersInjector. If one of those helpers changes its name or
        // parameter type, the matching line here must change with it.
        FarFieldBaseNodePresenterDI_MembersInjector.injectMContextualHintsFeature(instance, this.mContextualHintsFeatureProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetFarfieldListViewFeature(instance, this.farfieldListViewFeatureProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(instance, this.sisiOffScreenLaunchFeatureProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(instance, this.sisiNearFieldFeatureUtilProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(instance, this.sisiFarFieldFeatureUtilProvider.get());
        // selectorProvider supplies the ContextMenuPresenterSelector. The field name does not say
        // which selector it is, but the setter name does.
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelector(instance, this.selectorProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetItemsPerPage(instance, this.itemsPerPageProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(instance, this.launcherViewFactoryProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetDataControllerFactory(instance, this.dataControllerFactoryProvider.get());
        // This is the IMetricsReporter. The IClickStreamReporter comes from the separate
        // reporterProvider below and goes to injectSetClickStreamReporter.
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, this.metricsReporterProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetAlexaClient(instance, this.alexaClientProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetVizziniClient(instance, this.vizziniClientProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetUiControllerManagerClient(instance, this.uiControllerManagerClientProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetDirectiveNotificationManager(instance, this.directiveNotificationManagerProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(instance, this.voiceBrowseAnalyticsTrackerProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, this.remoteSettingsProvider.get());
        // These two factories go to setters whose names differ from their fields. The
        // MbFarFieldItemPresenterSelectorFactory goes to injectSetSelectorFactory, and the
        // MBItemLaunchExecutorSelectorFactory goes to injectSetItemSelectorFactory. When renaming
        // either side, keep these pairs matched.
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetSelectorFactory(instance, this.mbFarFieldItemPresenterSelectorFactoryProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetItemSelectorFactory(instance, this.mbItemLaunchExecutorSelectorFactoryProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetEventBus(instance, this.eventBusProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetClickStreamReporter(instance, this.reporterProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(instance, this.simClientDataExtractorSelectorProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, this.wcap2RefreshFeatureProvider.get());
        // These two values are set through
        // FarFieldHorizontalGridViewNodePresenterDI_MembersInjector. They come after the
        // twenty-two above and before this class's own three setters.
        FarFieldHorizontalGridViewNodePresenterDI_MembersInjector.injectSetReferenceItemExecutorHelper(instance, this.referenceItemExecutorHelperProvider.get());
        FarFieldHorizontalGridViewNodePresenterDI_MembersInjector.injectSetPvChannelDeeplinkFeature(instance, this.pvChannelDeeplinkFeatureProvider.get());
        // The final three calls use this class's public static helpers. Because those helpers are
        // public and static, code holding only a presenter and a value can also call them without
        // an injector instance.
        injectSetServiceController(instance, this.serviceControllerProvider.get());
        injectSetAutoPlaybackUtils(instance, this.autoPlaybackUtilsProvider.get());
        injectSetComradeManager(instance, this.comradeManagerProvider.get());
    }
}
