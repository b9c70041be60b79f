/*
 * Sets every dependency of a FarFieldEpisodesListNodePresenterDI instance through its setters,
 * following Dagger's MembersInjector contract. The constructor, or the static create factory,
 * stores one javax.inject Provider per dependency and calls none of them. injectMembers later
 * calls get() on each provider in a fixed sequence and passes each value to a static helper that
 * calls one setter on the instance. The first twenty-two helpers belong to
 * FarFieldBaseNodePresenterDI_MembersInjector, the next two to
 * FarFieldHorizontalGridViewNodePresenterDI_MembersInjector, and the last four are declared here.
 * The instance must already be constructed before injectMembers runs, and the only state kept
 * between calls is the set of provider references.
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
import com.amazon.tv.launcher.util.IUrlInstructionBuilder;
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
 * Holds twenty-eight final Provider fields, one for each setter that injectMembers reaches. The
 * fields are assigned once in the constructor and never reassigned. One injector can therefore
 * populate any number of presenter instances, and each one gets whatever its providers return at
 * the moment it is injected.
 */
public final class FarFieldEpisodesListNodePresenterDI_MembersInjector implements MembersInjector<FarFieldEpisodesListNodePresenterDI> {
    /**
     * Each provider field is read only inside injectMembers, so building a dependency is deferred
     * until injection time. Whether get() returns a new object or a shared one depends on how that
     * provider was bound, and this class does not control it.
     */
    private final Provider<ContextualHintsFeature> mContextualHintsFeatureProvider;

    private final Provider<FarfieldListViewFeature> farfieldListViewFeatureProvider;

    private final Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider;

    private final Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider;

    private final Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider;

    private final Provider<ContextMenuPresenterSelector> selectorProvider;

    /**
     * The only provider here that holds a boxed value rather than a service object. injectMembers
     * passes the Integer it gets straight to injectSetItemsPerPage, and this class does no range
     * checking or default handling on it.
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

    private final Provider<IUrlInstructionBuilder> instructionBuilderProvider;

    /**
     * Only copies references into fields and calls no provider, so constructing the injector has
     * no side effects on the dependency graph. Every parameter has a distinct type, so passing
     * arguments in the wrong order fails at compile time rather than wiring the wrong object into
     * a setter.
     */
    public FarFieldEpisodesListNodePresenterDI_MembersInjector(Provider<ContextualHintsFeature> mContextualHintsFeatureProvider, Provider<FarfieldListViewFeature> farfieldListViewFeatureProvider, Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider, Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider, Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider, Provider<ContextMenuPresenterSelector> selectorProvider, Provider<Integer> itemsPerPageProvider, Provider<LauncherViewFactory> launcherViewFactoryProvider, Provider<DataControllerFactory> dataControllerFactoryProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<AlexaClient> alexaClientProvider, Provider<VizziniClient> vizziniClientProvider, Provider<UIControllerManagerClient> uiControllerManagerClientProvider, Provider<DirectiveNotificationManager> directiveNotificationManagerProvider, Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<MbFarFieldItemPresenterSelectorFactory> mbFarFieldItemPresenterSelectorFactoryProvider, Provider<MBItemLaunchExecutorSelectorFactory> mbItemLaunchExecutorSelectorFactoryProvider, Provider<EventBus> eventBusProvider, Provider<IClickStreamReporter> reporterProvider, Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider, Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider, Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider, Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider, Provider<ServiceController> serviceControllerProvider, Provider<AutoPlaybackUtils> autoPlaybackUtilsProvider, Provider<ComradeManager> comradeManagerProvider, Provider<IUrlInstructionBuilder> instructionBuilderProvider) {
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
        this.reporterProvider = reporterProvider;
        this.simClientDataExtractorSelectorProvider = simClientDataExtractorSelectorProvider;
        this.wcap2RefreshFeatureProvider = wcap2RefreshFeatureProvider;
        this.referenceItemExecutorHelperProvider = referenceItemExecutorHelperProvider;
        this.pvChannelDeeplinkFeatureProvider = pvChannelDeeplinkFeatureProvider;
        this.serviceControllerProvider = serviceControllerProvider;
        this.autoPlaybackUtilsProvider = autoPlaybackUtilsProvider;
        this.comradeManagerProvider = comradeManagerProvider;
        this.instructionBuilderProvider = instructionBuilderProvider;
    }

    /**
     * Does exactly what the constructor does, with the same twenty-eight providers in the same
     * order. Its declared return type is the MembersInjector interface, so callers depend only on
     * injectMembers and not on this concrete class.
     */
    public static MembersInjector<FarFieldEpisodesListNodePresenterDI> create(Provider<ContextualHintsFeature> mContextualHintsFeatureProvider, Provider<FarfieldListViewFeature> farfieldListViewFeatureProvider, Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider, Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider, Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider, Provider<ContextMenuPresenterSelector> selectorProvider, Provider<Integer> itemsPerPageProvider, Provider<LauncherViewFactory> launcherViewFactoryProvider, Provider<DataControllerFactory> dataControllerFactoryProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<AlexaClient> alexaClientProvider, Provider<VizziniClient> vizziniClientProvider, Provider<UIControllerManagerClient> uiControllerManagerClientProvider, Provider<DirectiveNotificationManager> directiveNotificationManagerProvider, Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<MbFarFieldItemPresenterSelectorFactory> mbFarFieldItemPresenterSelectorFactoryProvider, Provider<MBItemLaunchExecutorSelectorFactory> mbItemLaunchExecutorSelectorFactoryProvider, Provider<EventBus> eventBusProvider, Provider<IClickStreamReporter> reporterProvider, Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider, Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider, Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider, Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider, Provider<ServiceController> serviceControllerProvider, Provider<AutoPlaybackUtils> autoPlaybackUtilsProvider, Provider<ComradeManager> comradeManagerProvider, Provider<IUrlInstructionBuilder> instructionBuilderProvider) {
        return new FarFieldEpisodesListNodePresenterDI_MembersInjector(mContextualHintsFeatureProvider, farfieldListViewFeatureProvider, sisiOffScreenLaunchFeatureProvider, sisiNearFieldFeatureUtilProvider, sisiFarFieldFeatureUtilProvider, selectorProvider, itemsPerPageProvider, launcherViewFactoryProvider, dataControllerFactoryProvider, metricsReporterProvider, alexaClientProvider, vizziniClientProvider, uiControllerManagerClientProvider, directiveNotificationManagerProvider, voiceBrowseAnalyticsTrackerProvider, remoteSettingsProvider, mbFarFieldItemPresenterSelectorFactoryProvider, mbItemLaunchExecutorSelectorFactoryProvider, eventBusProvider, reporterProvider, simClientDataExtractorSelectorProvider, wcap2RefreshFeatureProvider, referenceItemExecutorHelperProvider, pvChannelDeeplinkFeatureProvider, serviceControllerProvider, autoPlaybackUtilsProvider, comradeManagerProvider, instructionBuilderProvider);
    }

    /**
     * Static helper that forwards one value to setAutoPlaybackUtils, so the setter can be called
     * without an injector instance. It is written in the same shape as the
     * FarFieldBaseNodePresenterDI_MembersInjector helpers that injectMembers also calls. The value
     * is passed through without any check.
     */
    public static void injectSetAutoPlaybackUtils(FarFieldEpisodesListNodePresenterDI instance, AutoPlaybackUtils autoPlaybackUtils) {
        instance.setAutoPlaybackUtils(autoPlaybackUtils);
    }

    /**
     * Passes the given ComradeManager straight to setComradeManager. injectMembers calls this
     * helper third among the four local helpers, after the service controller and auto-playback
     * values have already been set.
     */
    public static void injectSetComradeManager(FarFieldEpisodesListNodePresenterDI instance, ComradeManager comradeManager) {
        instance.setComradeManager(comradeManager);
    }

    /**
     * Forwards the IUrlInstructionBuilder to setInstructionBuilder, which has a different name
     * from its parameter. This is the last setter injectMembers calls, so when it runs every other
     * dependency on the instance is already in place.
     */
    public static void injectSetInstructionBuilder(FarFieldEpisodesListNodePresenterDI instance, IUrlInstructionBuilder urlInstructionBuilder) {
        instance.setInstructionBuilder(urlInstructionBuilder);
    }

    /**
     * Forwards a ServiceController to setServiceController. Within injectMembers this is the first
     * setter declared by this class. It runs only after all twenty-four setters reached through
     * the other two injectors have finished.
     */
    public static void injectSetServiceController(FarFieldEpisodesListNodePresenterDI instance, ServiceController serviceController) {
        instance.setServiceController(serviceController);
    }

    /**
     * Runs twenty-eight provider-get-then-set steps in a fixed order, with no branching and no
     * checks on the values. Each provider's get() runs right before its own setter. If a provider
     * throws, every setter before it has already run and none after it has, which leaves the
     * instance only partly populated. Each call to this method calls every provider again. For
     * example, injecting two presenters calls each of the twenty-eight providers twice.
     */
    @Override
    public void injectMembers(FarFieldEpisodesListNodePresenterDI instance) {
        // The first twenty-two steps go through FarFieldBaseNodePresenterDI_MembersInjector's
        // static helpers, in the same order as the first twenty-two fields. Because of this, any
        // setter that reads a value set earlier can rely on that earlier value already being
        // present.
        FarFieldBaseNodePresenterDI_MembersInjector.injectMContextualHintsFeature(instance, this.mContextualHintsFeatureProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetFarfieldListViewFeature(instance, this.farfieldListViewFeatureProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(instance, this.sisiOffScreenLaunchFeatureProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(instance, this.sisiNearFieldFeatureUtilProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(instance, this.sisiFarFieldFeatureUtilProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelector(instance, this.selectorProvider.get());
        // The Integer from itemsPerPageProvider is set at this point. Only the setters above it,
        // the contextual hints through the context menu selector, have run before it.
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetItemsPerPage(instance, this.itemsPerPageProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(instance, this.launcherViewFactoryProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetDataControllerFactory(instance, this.dataControllerFactoryProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, this.metricsReporterProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetAlexaClient(instance, this.alexaClientProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetVizziniClient(instance, this.vizziniClientProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetUiControllerManagerClient(instance, this.uiControllerManagerClientProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetDirectiveNotificationManager(instance, this.directiveNotificationManagerProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(instance, this.voiceBrowseAnalyticsTrackerProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, this.remoteSettingsProvider.get());
        // The helper names here and on the next line differ from the provider names.
        // mbFarFieldItemPresenterSelectorFactoryProvider feeds injectSetSelectorFactory, and
        // mbItemLaunchExecutorSelectorFactoryProvider feeds injectSetItemSelectorFactory.
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetSelectorFactory(instance, this.mbFarFieldItemPresenterSelectorFactoryProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetItemSelectorFactory(instance, this.mbItemLaunchExecutorSelectorFactoryProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetEventBus(instance, this.eventBusProvider.get());
        // reporterProvider supplies the IClickStreamReporter that goes to
        // injectSetClickStreamReporter. This is separate from the IMetricsReporter set several
        // steps earlier through injectSetMetricsReporter.
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetClickStreamReporter(instance, this.reporterProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(instance, this.simClientDataExtractorSelectorProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, this.wcap2RefreshFeatureProvider.get());
        // The next two steps use FarFieldHorizontalGridViewNodePresenterDI_MembersInjector's
        // helpers and run only after all twenty-two FarFieldBaseNodePresenterDI_MembersInjector
        // steps have finished.
        FarFieldHorizontalGridViewNodePresenterDI_MembersInjector.injectSetReferenceItemExecutorHelper(instance, this.referenceItemExecutorHelperProvider.get());
        FarFieldHorizontalGridViewNodePresenterDI_MembersInjector.injectSetPvChannelDeeplinkFeature(instance, this.pvChannelDeeplinkFeatureProvider.get());
        // The last four steps use this class's own static helpers. Their order (service
        // controller, auto-playback utils, ComradeManager, instruction builder) does not match the
        // order of the provider fields or constructor parameters, so a setter relying on another
        // one must account for this sequence.
        injectSetServiceController(instance, this.serviceControllerProvider.get());
        injectSetAutoPlaybackUtils(instance, this.autoPlaybackUtilsProvider.get());
        injectSetComradeManager(instance, this.comradeManagerProvider.get());
        // After this call returns, all twenty-eight setters have run once on the instance, and the
        // injector keeps no reference to it.
        injectSetInstructionBuilder(instance, this.instructionBuilderProvider.get());
    }
}
