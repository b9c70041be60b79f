/*
 * Builds a fully wired FarFieldNavScreenHelper for Dagger from eleven providers. Eight of them
 * supply constructor arguments, and three supply values that are set through setters after
 * construction. Each get() call resolves every provider, constructs the helper through
 * newInstance, and then runs the three MembersInjector setters in a fixed order before returning
 * the helper. Because of this order, the helper is only complete once get() has returned. The
 * static create() only wraps the providers, and the static newInstance() builds a helper without
 * the setter step.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.analytics.VoiceBrowseAnalyticsTracker;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MBItemLaunchExecutorSelectorFactory;
import com.amazon.tv.launcher.weblab.FarfieldListViewFeature;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FarFieldNavScreenHelper_Factory implements Factory<FarFieldNavScreenHelper> {

    /**
     * The eight providers from here through farfieldListViewFeatureProvider feed the helper's
     * constructor, in the order their values are passed in get().
     */
    private final javax.inject.Provider<DirectiveNotificationManager>
            directiveNotificationManagerProvider;

    private final Provider<AlexaClient> alexaClientProvider;

    private final Provider<IMetricsReporter> metricsReporterProvider;

    private final Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider;

    private final Provider<VizziniClient> vizziniClientProvider;

    private final Provider<UIControllerManagerClient> uiControllerManagerClientProvider;

    private final Provider<EventBus> eventBusProvider;

    private final Provider<FarfieldListViewFeature> farfieldListViewFeatureProvider;

    /**
     * Unlike the fields above, this provider and the two after it are not constructor inputs.
     * Their values are applied through setters only after the helper has been created.
     */
    private final javax.inject.Provider<MBItemLaunchExecutorSelectorFactory>
            factoryProvider;

    private final javax.inject.Provider<ReferenceItemExecutorHelper>
            referenceItemExecutorHelperProvider;

    private final javax.inject.Provider<PvChannelDeeplinkFeature>
            pvChannelDeeplinkFeatureProvider;

    /**
     * Only stores the providers and resolves none of them, so no dependency is created until get()
     * is called.
     */
    public FarFieldNavScreenHelper_Factory(
            javax.inject.Provider<DirectiveNotificationManager> directiveNotificationManagerProvider,
            Provider<AlexaClient> alexaClientProvider,
            Provider<IMetricsReporter> metricsReporterProvider,
            Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider,
            Provider<VizziniClient> vizziniClientProvider,
            Provider<UIControllerManagerClient> uiControllerManagerClientProvider,
            Provider<EventBus> eventBusProvider,
            Provider<FarfieldListViewFeature> farfieldListViewFeatureProvider,
            javax.inject.Provider<MBItemLaunchExecutorSelectorFactory> factoryProvider,
            javax.inject.Provider<ReferenceItemExecutorHelper>
                    referenceItemExecutorHelperProvider,
            javax.inject.Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider) {
        this.directiveNotificationManagerProvider = directiveNotificationManagerProvider;
        this.alexaClientProvider = alexaClientProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.voiceBrowseAnalyticsTrackerProvider = voiceBrowseAnalyticsTrackerProvider;
        this.vizziniClientProvider = vizziniClientProvider;
        this.uiControllerManagerClientProvider = uiControllerManagerClientProvider;
        this.eventBusProvider = eventBusProvider;
        this.farfieldListViewFeatureProvider = farfieldListViewFeatureProvider;
        this.factoryProvider = factoryProvider;
        this.referenceItemExecutorHelperProvider = referenceItemExecutorHelperProvider;
        this.pvChannelDeeplinkFeatureProvider = pvChannelDeeplinkFeatureProvider;
    }

    @Override
    public FarFieldNavScreenHelper get() {
        // The argument order must match FarFieldNavScreenHelper's constructor parameters. The
        // providers are resolved again on every get() call, so whether two helpers share a
        // dependency depends on how that provider is scoped.
        FarFieldNavScreenHelper instance = newInstance(
                directiveNotificationManagerProvider.get(),
                alexaClientProvider.get(),
                metricsReporterProvider.get(),
                voiceBrowseAnalyticsTrackerProvider.get(),
                vizziniClientProvider.get(),
                uiControllerManagerClientProvider.get(),
                eventBusProvider.get(),
                farfieldListViewFeatureProvider.get());
        // Setter injection happens strictly after the constructor has run. On this path, any work
        // done inside the constructor cannot yet see the item selector factory, the reference item
        // executor helper or the deeplink feature.
        FarFieldNavScreenHelper_MembersInjector.injectSetItemSelectorFactory(instance,
                factoryProvider.get());
        FarFieldNavScreenHelper_MembersInjector.injectSetReferenceItemExecutorHelper(instance,
                referenceItemExecutorHelperProvider.get());
        FarFieldNavScreenHelper_MembersInjector.injectSetPvChannelDeeplinkFeature(instance,
                pvChannelDeeplinkFeatureProvider.get());
        // The helper is returned only after all three setters have run.
        return instance;
    }

    /**
     * Static entry point that wraps the eleven providers in a new factory without resolving any of
     * them.
     */
    public static FarFieldNavScreenHelper_Factory create(
            javax.inject.Provider<DirectiveNotificationManager> directiveNotificationManagerProvider,
            Provider<AlexaClient> alexaClientProvider,
            Provider<IMetricsReporter> metricsReporterProvider,
            Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider,
            Provider<VizziniClient> vizziniClientProvider,
            Provider<UIControllerManagerClient> uiControllerManagerClientProvider,
            Provider<EventBus> eventBusProvider,
            Provider<FarfieldListViewFeature> farfieldListViewFeatureProvider,
            javax.inject.Provider<MBItemLaunchExecutorSelectorFactory> factoryProvider,
            javax.inject.Provider<ReferenceItemExecutorHelper>
                    referenceItemExecutorHelperProvider,
            javax.inject.Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider) {
        return new FarFieldNavScreenHelper_Factory(
                directiveNotificationManagerProvider,
                alexaClientProvider,
                metricsReporterProvider,
                voiceBrowseAnalyticsTrackerProvider,
                vizziniClientProvider,
                uiControllerManagerClientProvider,
                eventBusProvider,
                farfieldListViewFeatureProvider,
                factoryProvider,
                referenceItemExecutorHelperProvider,
                pvChannelDeeplinkFeatureProvider);
    }

    /**
     * Builds the helper from already-resolved constructor values only. A caller who uses this
     * directly gets an instance without the three setter-injected values and has to apply them
     * separately.
     */
    public static FarFieldNavScreenHelper newInstance(
            DirectiveNotificationManager directiveNotificationManager,
            AlexaClient alexaClient,
            IMetricsReporter metricsReporter,
            VoiceBrowseAnalyticsTracker voiceBrowseAnalyticsTracker,
            VizziniClient vizziniClient,
            UIControllerManagerClient uiControllerManagerClient,
            EventBus eventBus,
            FarfieldListViewFeature farfieldListViewFeature) {
        return new FarFieldNavScreenHelper(
                directiveNotificationManager,
                alexaClient,
                metricsReporter,
                voiceBrowseAnalyticsTracker,
                vizziniClient,
                uiControllerManagerClient,
                eventBus,
                farfieldListViewFeature);
    }
}
