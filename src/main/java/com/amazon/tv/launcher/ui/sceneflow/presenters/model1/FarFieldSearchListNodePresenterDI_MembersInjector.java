/*
 * Fills the dependencies of a FarFieldSearchListNodePresenterDI after construction, using Dagger's
 * MembersInjector contract. The constructor, or the static create method, receives one
 * javax.inject Provider per dependency and only stores it. Each later injectMembers call pulls a
 * value from every provider and passes it to a setter on the target. The setters run in a fixed
 * sequence: first through the static helpers of FarFieldBaseNodePresenterDI_MembersInjector, then
 * through those of FarFieldDenseListNodePresenterDI_MembersInjector, and last through this class's
 * injectSetAnalytics. The stored providers are the injector's only state, and every injection made
 * with the same injector reads them.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.analytics.Analytics;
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
 * Holds 25 providers and makes 25 setter calls per injection, one for each provider, so adding a
 * dependency needs a field, a constructor and create parameter, an assignment and an injectMembers
 * line.
 */
public final class FarFieldSearchListNodePresenterDI_MembersInjector implements MembersInjector<FarFieldSearchListNodePresenterDI> {
    private final Provider<AlexaClient> alexaClientProvider;
    private final Provider<Analytics> analyticsProvider;
    private final Provider<DataControllerFactory> dataControllerFactoryProvider;
    private final Provider<DirectiveNotificationManager> directiveNotificationManagerProvider;
    private final Provider<EventBus> eventBusProvider;
    /**
     * Despite the generic name, this provider holds the FarfieldListViewFeature; featureProvider2
     * below holds the Wcap2RefreshFeature.
     */
    private final Provider<FarfieldListViewFeature> featureProvider;
    /**
     * Feeds injectSetSelectorFactory, while factoryProvider2 feeds injectSetItemSelectorFactory;
     * the numeric suffix is the only thing that tells the two factory providers apart by name.
     */
    private final Provider<MbFarFieldItemPresenterSelectorFactory> factoryProvider;
    private final Provider<MBItemLaunchExecutorSelectorFactory> factoryProvider2;
    /**
     * A boxed Integer comes from the graph on every injection rather than from a constant here;
     * its value is whatever the binding for this Provider returns.
     */
    private final Provider<Integer> itemsPerPageProvider;
    private final Provider<LauncherViewFactory> launcherViewFactoryProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<ContextualHintsFeature> mContextualHintsFeatureProvider;
    /**
     * Filled from the constructor parameter voiceBrowseAnalyticsTrackerProvider, whose name lacks
     * the m prefix.
     */
    private final Provider<VoiceBrowseAnalyticsTracker> mVoiceBrowseAnalyticsTrackerProvider;
    private final Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider;
    private final Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider;
    private final Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider;
    private final Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider;
    private final Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider;
    private final Provider<ContextMenuPresenterSelector> selectorProvider;
    private final Provider<IClickStreamReporter> clickStreamReporterProvider;
    private final Provider<UIControllerManagerClient> uiControllerManagerClientProvider;
    private final Provider<VizziniClient> vizziniClientProvider;
    /**
     * Filled from the constructor parameter wcap2RefreshFeatureProvider and applied through
     * injectSetWcap2RefreshFeature.
     */
    private final Provider<Wcap2RefreshFeature> featureProvider2;

    /**
     * Only stores references and calls no get(), so no dependency is created until injectMembers
     * runs. The parameter order matches the order in which injectMembers applies the values, not
     * the order in which the fields are declared.
     */
    public FarFieldSearchListNodePresenterDI_MembersInjector(Provider<ContextualHintsFeature> mContextualHintsFeatureProvider, Provider<FarfieldListViewFeature> featureProvider, Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider, Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider, Provider<ContextMenuPresenterSelector> selectorProvider, Provider<Integer> itemsPerPageProvider, Provider<LauncherViewFactory> launcherViewFactoryProvider, Provider<DataControllerFactory> dataControllerFactoryProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<AlexaClient> alexaClientProvider, Provider<VizziniClient> vizziniClientProvider, Provider<UIControllerManagerClient> uiControllerManagerClientProvider, Provider<DirectiveNotificationManager> directiveNotificationManagerProvider, Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<MbFarFieldItemPresenterSelectorFactory> factoryProvider, Provider<MBItemLaunchExecutorSelectorFactory> factoryProvider2, Provider<EventBus> eventBusProvider, Provider<IClickStreamReporter> clickStreamReporterProvider, Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider, Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider, Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider, Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider, Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider, Provider<Analytics> analyticsProvider) {
        // Nothing here checks for null: a null provider is accepted and only fails, with a
        // NullPointerException, when injectMembers calls get() on it.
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
        this.mVoiceBrowseAnalyticsTrackerProvider = voiceBrowseAnalyticsTrackerProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.factoryProvider = factoryProvider;
        this.factoryProvider2 = factoryProvider2;
        this.eventBusProvider = eventBusProvider;
        this.clickStreamReporterProvider = clickStreamReporterProvider;
        this.simClientDataExtractorSelectorProvider = simClientDataExtractorSelectorProvider;
        // This is where the Wcap2RefreshFeature provider is renamed to featureProvider2.
        this.featureProvider2 = wcap2RefreshFeatureProvider;
        this.referenceItemExecutorHelperProvider = referenceItemExecutorHelperProvider;
        this.sisiOffScreenLaunchFeatureProvider = sisiOffScreenLaunchFeatureProvider;
        this.pvChannelDeeplinkFeatureProvider = pvChannelDeeplinkFeatureProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Takes the same 25 providers in the same order as the constructor and returns the injector
     * typed as the MembersInjector interface, so callers see only injectMembers.
     */
    public static MembersInjector<FarFieldSearchListNodePresenterDI> create(Provider<ContextualHintsFeature> mContextualHintsFeatureProvider, Provider<FarfieldListViewFeature> featureProvider, Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider, Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider, Provider<ContextMenuPresenterSelector> selectorProvider, Provider<Integer> itemsPerPageProvider, Provider<LauncherViewFactory> launcherViewFactoryProvider, Provider<DataControllerFactory> dataControllerFactoryProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<AlexaClient> alexaClientProvider, Provider<VizziniClient> vizziniClientProvider, Provider<UIControllerManagerClient> uiControllerManagerClientProvider, Provider<DirectiveNotificationManager> directiveNotificationManagerProvider, Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<MbFarFieldItemPresenterSelectorFactory> factoryProvider, Provider<MBItemLaunchExecutorSelectorFactory> factoryProvider2, Provider<EventBus> eventBusProvider, Provider<IClickStreamReporter> clickStreamReporterProvider, Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider, Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider, Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider, Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider, Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider, Provider<Analytics> analyticsProvider) {
        return new FarFieldSearchListNodePresenterDI_MembersInjector(mContextualHintsFeatureProvider, featureProvider, sisiNearFieldFeatureUtilProvider, sisiFarFieldFeatureUtilProvider, selectorProvider, itemsPerPageProvider, launcherViewFactoryProvider, dataControllerFactoryProvider, metricsReporterProvider, alexaClientProvider, vizziniClientProvider, uiControllerManagerClientProvider, directiveNotificationManagerProvider, voiceBrowseAnalyticsTrackerProvider, remoteSettingsProvider, factoryProvider, factoryProvider2, eventBusProvider, clickStreamReporterProvider, simClientDataExtractorSelectorProvider, wcap2RefreshFeatureProvider, referenceItemExecutorHelperProvider, sisiOffScreenLaunchFeatureProvider, pvChannelDeeplinkFeatureProvider, analyticsProvider);
    }

    /**
     * Every call invokes get() on each provider at that moment. Whether the target receives a
     * shared object or a fresh one therefore depends on each provider's binding, not on this
     * class. If any get() or setter throws, the setters already called stay applied, and the
     * instance is left partly injected.
     */
    @Override
    public void injectMembers(FarFieldSearchListNodePresenterDI instance) {
        // The first 21 values go through FarFieldBaseNodePresenterDI_MembersInjector's static
        // helpers. The target is passed to each helper directly, so it must be assignable to the
        // type those helpers accept.
        FarFieldBaseNodePresenterDI_MembersInjector.injectMContextualHintsFeature(instance, this.mContextualHintsFeatureProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetFarfieldListViewFeature(instance, this.featureProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(instance, this.sisiNearFieldFeatureUtilProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(instance, this.sisiFarFieldFeatureUtilProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelector(instance, this.selectorProvider.get());
        // The Integer from the provider is handed over as returned; no default or range is applied
        // here.
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetItemsPerPage(instance, this.itemsPerPageProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(instance, this.launcherViewFactoryProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetDataControllerFactory(instance, this.dataControllerFactoryProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, this.metricsReporterProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetAlexaClient(instance, this.alexaClientProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetVizziniClient(instance, this.vizziniClientProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetUiControllerManagerClient(instance, this.uiControllerManagerClientProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetDirectiveNotificationManager(instance, this.directiveNotificationManagerProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(instance, this.mVoiceBrowseAnalyticsTrackerProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, this.remoteSettingsProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetSelectorFactory(instance, this.factoryProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetItemSelectorFactory(instance, this.factoryProvider2.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetEventBus(instance, this.eventBusProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetClickStreamReporter(instance, this.clickStreamReporterProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(instance, this.simClientDataExtractorSelectorProvider.get());
        // Last of the base-level setters: the Wcap2RefreshFeature stored under the name
        // featureProvider2.
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, this.featureProvider2.get());
        // The next three values go through FarFieldDenseListNodePresenterDI_MembersInjector's
        // static helpers and run only after every base-level setter has run.
        FarFieldDenseListNodePresenterDI_MembersInjector.injectSetReferenceItemExecutorHelper(instance, this.referenceItemExecutorHelperProvider.get());
        FarFieldDenseListNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(instance, this.sisiOffScreenLaunchFeatureProvider.get());
        FarFieldDenseListNodePresenterDI_MembersInjector.injectSetPvChannelDeeplinkFeature(instance, this.pvChannelDeeplinkFeatureProvider.get());
        // Analytics is the only dependency set through this class's own helper, and it is applied
        // last.
        injectSetAnalytics(instance, this.analyticsProvider.get());
    }

    /**
     * Public and static, so it can be called with a ready Analytics value and no injector or
     * providers; it only forwards the value to setAnalytics on the target.
     */
    public static void injectSetAnalytics(FarFieldSearchListNodePresenterDI instance, Analytics analytics) {
        instance.setAnalytics(analytics);
    }
}
