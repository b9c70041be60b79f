/*
 * Injects the collaborators of a far-field horizontal grid presenter by calling its setter methods
 * after the object already exists. The constructor stores one provider per member, and
 * injectMembers later asks each provider for a value and hands it to a setter on the given
 * presenter. Twenty-two members that the presenter inherits are set through the static helpers of
 * FarFieldBaseNodePresenterDI_MembersInjector. The two members the subclass declares itself are
 * set last, through this class's own static helpers. The object holds only final providers, so one
 * instance can inject any number of presenters.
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
 * Implements Dagger's MembersInjector contract, so the only required entry point is injectMembers
 * on an already-constructed presenter.
 */
public final class FarFieldHorizontalGridViewNodePresenterDI_MembersInjector implements MembersInjector<FarFieldHorizontalGridViewNodePresenterDI> {
    /**
     * Every provider field is final and assigned exactly once in the constructor. The declaration
     * order here differs from the constructor's parameter order, so fields are matched by name and
     * not by position.
     */
    private final Provider<ContextMenuPresenterSelector> selectorProvider;
    private final Provider<LauncherViewFactory> launcherViewFactoryProvider;
    private final Provider<DataControllerFactory> dataControllerFactoryProvider;
    private final Provider<VizziniClient> vizziniClientProvider;
    private final Provider<UIControllerManagerClient> uiControllerManagerClientProvider;
    private final Provider<ContextualHintsFeature> mContextualHintsFeatureProvider;
    private final Provider<FarfieldListViewFeature> farfieldListViewFeatureProvider;
    private final Provider<AlexaClient> alexaClientProvider;
    private final Provider<DirectiveNotificationManager> directiveNotificationManagerProvider;
    /**
     * Supplies a boxed Integer for the page size.
     * FarFieldHorizontalGridViewNodePresenterModule.provideItemsPerPage, for one, returns 3, and
     * its factory rejects null before the value reaches this provider.
     */
    private final Provider<Integer> itemsPerPageProvider;
    private final Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider;

    private final Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider;
    private final Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider;
    private final Provider<MbFarFieldItemPresenterSelectorFactory> mbFarFieldItemPresenterSelectorFactoryProvider;
    private final Provider<MBItemLaunchExecutorSelectorFactory> mbItemLaunchExecutorSelectorFactoryProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<IClickStreamReporter> reporterProvider;
    private final Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider;
    private final Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider;
    /**
     * These two providers feed the members that the subclass declares itself, unlike the inherited
     * members set by the other providers.
     */
    private final Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider;
    private final Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider;

    /**
     * The parameter order is the contract that create and any caller must follow. Each parameter
     * has a distinct Provider type argument, so passing arguments in the wrong order fails to
     * compile instead of silently swapping dependencies.
     */
    public FarFieldHorizontalGridViewNodePresenterDI_MembersInjector(Provider<ContextualHintsFeature> mContextualHintsFeatureProvider, Provider<FarfieldListViewFeature> farfieldListViewFeatureProvider, Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider, Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider, Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider, Provider<ContextMenuPresenterSelector> selectorProvider, Provider<Integer> itemsPerPageProvider, Provider<LauncherViewFactory> launcherViewFactoryProvider, Provider<DataControllerFactory> dataControllerFactoryProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<AlexaClient> alexaClientProvider, Provider<VizziniClient> vizziniClientProvider, Provider<UIControllerManagerClient> uiControllerManagerClientProvider, Provider<DirectiveNotificationManager> directiveNotificationManagerProvider, Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<MbFarFieldItemPresenterSelectorFactory> mbFarFieldItemPresenterSelectorFactoryProvider, Provider<MBItemLaunchExecutorSelectorFactory> mbItemLaunchExecutorSelectorFactoryProvider, Provider<EventBus> eventBusProvider, Provider<IClickStreamReporter> reporterProvider, Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider, Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider, Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider, Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider) {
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
    }

    /**
     * Static factory that forwards its arguments unchanged and in the same order to the
     * constructor. It returns the MembersInjector interface type, so callers do not depend on this
     * concrete class.
     */
    public static MembersInjector<FarFieldHorizontalGridViewNodePresenterDI> create(Provider<ContextualHintsFeature> mContextualHintsFeatureProvider, Provider<FarfieldListViewFeature> farfieldListViewFeatureProvider, Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider, Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider, Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider, Provider<ContextMenuPresenterSelector> selectorProvider, Provider<Integer> itemsPerPageProvider, Provider<LauncherViewFactory> launcherViewFactoryProvider, Provider<DataControllerFactory> dataControllerFactoryProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<AlexaClient> alexaClientProvider, Provider<VizziniClient> vizziniClientProvider, Provider<UIControllerManagerClient> uiControllerManagerClientProvider, Provider<DirectiveNotificationManager> directiveNotificationManagerProvider, Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<MbFarFieldItemPresenterSelectorFactory> mbFarFieldItemPresenterSelectorFactoryProvider, Provider<MBItemLaunchExecutorSelectorFactory> mbItemLaunchExecutorSelectorFactoryProvider, Provider<EventBus> eventBusProvider, Provider<IClickStreamReporter> reporterProvider, Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider, Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider, Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider, Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider) {
        return new FarFieldHorizontalGridViewNodePresenterDI_MembersInjector(mContextualHintsFeatureProvider, farfieldListViewFeatureProvider, sisiOffScreenLaunchFeatureProvider, sisiNearFieldFeatureUtilProvider, sisiFarFieldFeatureUtilProvider, selectorProvider, itemsPerPageProvider, launcherViewFactoryProvider, dataControllerFactoryProvider, metricsReporterProvider, alexaClientProvider, vizziniClientProvider, uiControllerManagerClientProvider, directiveNotificationManagerProvider, voiceBrowseAnalyticsTrackerProvider, remoteSettingsProvider, mbFarFieldItemPresenterSelectorFactoryProvider, mbItemLaunchExecutorSelectorFactoryProvider, eventBusProvider, reporterProvider, simClientDataExtractorSelectorProvider, wcap2RefreshFeatureProvider, referenceItemExecutorHelperProvider, pvChannelDeeplinkFeatureProvider);
    }

    /**
     * Sets the member through the presenter's setter and not by writing a field, so any logic in
     * setPvChannelDeeplinkFeature runs. Because it is static and takes the value directly, code
     * that already holds a value can call it without a provider.
     */
    public static void injectSetPvChannelDeeplinkFeature(FarFieldHorizontalGridViewNodePresenterDI farFieldHorizontalGridViewNodePresenterDI, PvChannelDeeplinkFeature pvChannelDeeplinkFeature) {
        farFieldHorizontalGridViewNodePresenterDI.setPvChannelDeeplinkFeature(pvChannelDeeplinkFeature);
    }

    /**
     * Same pattern as injectSetPvChannelDeeplinkFeature: it calls the presenter's own setter with
     * a value the caller already has, and it needs no provider instance.
     */
    public static void injectSetReferenceItemExecutorHelper(FarFieldHorizontalGridViewNodePresenterDI farFieldHorizontalGridViewNodePresenterDI, ReferenceItemExecutorHelper referenceItemExecutorHelper) {
        farFieldHorizontalGridViewNodePresenterDI.setReferenceItemExecutorHelper(referenceItemExecutorHelper);
    }

    /**
     * Each call invokes get() on every provider again, so an unscoped binding yields a fresh
     * object for each injected presenter, while a scoped binding hands every presenter the same
     * object. The setters run in the fixed order written below. If a provider's get() throws, the
     * setters before it have already been applied and the ones after it are never reached, which
     * leaves the presenter partially injected.
     */
    @Override // dagger.MembersInjector
    public void injectMembers(FarFieldHorizontalGridViewNodePresenterDI farFieldHorizontalGridViewNodePresenterDI) {
        // The inherited members are set first through the base-class injector's static helpers, so
        // they go through the same setter path as a plain base presenter.
        FarFieldBaseNodePresenterDI_MembersInjector.injectMContextualHintsFeature(farFieldHorizontalGridViewNodePresenterDI, this.mContextualHintsFeatureProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetFarfieldListViewFeature(farFieldHorizontalGridViewNodePresenterDI, this.farfieldListViewFeatureProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(farFieldHorizontalGridViewNodePresenterDI, this.sisiOffScreenLaunchFeatureProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(farFieldHorizontalGridViewNodePresenterDI, this.sisiNearFieldFeatureUtilProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(farFieldHorizontalGridViewNodePresenterDI, this.sisiFarFieldFeatureUtilProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelector(farFieldHorizontalGridViewNodePresenterDI, this.selectorProvider.get());
        // The Integer from the provider is passed as it is. The provider's own binding decides its
        // value, for example the 3 returned by the module in this package.
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetItemsPerPage(farFieldHorizontalGridViewNodePresenterDI, this.itemsPerPageProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(farFieldHorizontalGridViewNodePresenterDI, this.launcherViewFactoryProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetDataControllerFactory(farFieldHorizontalGridViewNodePresenterDI, this.dataControllerFactoryProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetMetricsReporter(farFieldHorizontalGridViewNodePresenterDI, this.metricsReporterProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetAlexaClient(farFieldHorizontalGridViewNodePresenterDI, this.alexaClientProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetVizziniClient(farFieldHorizontalGridViewNodePresenterDI, this.vizziniClientProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetUiControllerManagerClient(farFieldHorizontalGridViewNodePresenterDI, this.uiControllerManagerClientProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetDirectiveNotificationManager(farFieldHorizontalGridViewNodePresenterDI, this.directiveNotificationManagerProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(farFieldHorizontalGridViewNodePresenterDI, this.voiceBrowseAnalyticsTrackerProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetRemoteSettings(farFieldHorizontalGridViewNodePresenterDI, this.remoteSettingsProvider.get());
        // The two factory providers map onto differently named helpers: the item-presenter
        // selector factory goes to injectSetSelectorFactory, and the launch-executor selector
        // factory goes to injectSetItemSelectorFactory. Keep this pairing when editing.
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetSelectorFactory(farFieldHorizontalGridViewNodePresenterDI, this.mbFarFieldItemPresenterSelectorFactoryProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetItemSelectorFactory(farFieldHorizontalGridViewNodePresenterDI, this.mbItemLaunchExecutorSelectorFactoryProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetEventBus(farFieldHorizontalGridViewNodePresenterDI, this.eventBusProvider.get());
        // The field named reporterProvider carries the click-stream reporter, not the metrics
        // reporter, which was set earlier from metricsReporterProvider.
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetClickStreamReporter(farFieldHorizontalGridViewNodePresenterDI, this.reporterProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(farFieldHorizontalGridViewNodePresenterDI, this.simClientDataExtractorSelectorProvider.get());
        FarFieldBaseNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(farFieldHorizontalGridViewNodePresenterDI, this.wcap2RefreshFeatureProvider.get());
        // The subclass-specific members are set after every inherited member, through the static
        // helpers defined above.
        injectSetReferenceItemExecutorHelper(farFieldHorizontalGridViewNodePresenterDI, this.referenceItemExecutorHelperProvider.get());
        injectSetPvChannelDeeplinkFeature(farFieldHorizontalGridViewNodePresenterDI, this.pvChannelDeeplinkFeatureProvider.get());
    }
}
